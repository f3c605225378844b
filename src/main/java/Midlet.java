/*
 * MIDlet entry point: the constructor builds one shared GameCanvas, shows it and starts its game
 * thread. The lifecycle callbacks do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet {

    public static Midlet instance;
    private static GameCanvas canvas;

    public Midlet() {
        instance = this;
        // canvas is static, so a later construction reuses the existing canvas.
        if (canvas == null) {
            canvas = new GameCanvas();
        }
        Display.getDisplay(this).setCurrent(canvas);
        canvas.startGameThread();
    }

    protected void startApp() {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
