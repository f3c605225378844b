/*
 * Splash screen that fills the display with colour 0 and centres the logo. Counting up from 0,
 * frameTick reaches 40 on the 40th update, which switches to GameCanvas.soundOptionScreen. Key
 * input is discarded on every update.
 */
import javax.microedition.lcdui.Graphics;

public final class SplashScreen extends GameScreen {

    public final void update() {
        frameTick = (frameTick + 1) % 100;
        if (frameTick % 40 == 0) {
            GameCanvas.soundOptionScreen.makeCurrent();
            frameTick = 0;
        }
        GameCanvas.clearAllKeys();
    }

    public final void render(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.drawImage(Resources.logo, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 10, 3);
    }
}
