/*
 * The game's full-screen canvas: it loads every shared sprite image into static fields, builds all
 * screens, starts on the splash screen, and then drives a loop that updates currentScreen and
 * synchronously repaints it about every 50 ms. Key events are folded into two 21-slot flag arrays
 * that screens read. keyHeldFlags tracks whether a key is down and is cleared on release.
 * keyPressedFlags is set on press and stays set until clearPressedKeys or clearAllKeys runs.
 * Switching screens means assigning currentScreen, which both the loop and paint read.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Set only by keyPressed and cleared only by the two clear methods, so a screen sees a press
     * once per clear however long the key is held. Slots 10 and 11 are never set in this array.
     */
    public static boolean[] keyPressedFlags = new boolean[21];
    /**
     * True from press to release; both arrays use the same slot numbering, with the digits in
     * slots 0 to 9.
     */
    public static boolean[] keyHeldFlags = new boolean[21];
    /**
     * Read once, just after full-screen mode is requested, and used by other classes as layout and
     * visibility bounds.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * The screen that run updates and paint renders; assigning a new one switches screens from the
     * next tick on.
     */
    public static GameScreen currentScreen;
    private static GameScreen splashScreen;
    public static GameScreen soundOptionScreen;
    public static GameScreen helpScreen;
    public static GameScreen mainMenu;
    public static GameScreen gameScreen2;
    public static GameScreen scoreScreen;
    public static GameScreen menuScreen;
    public static GameScreen promptScreen;
    public static GameScreen messageScreen;
    public static GameScreen mapScreen;

    public GameCanvas() {
        this.setFullScreenMode(true);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        Resources.loadImages();
        // One failed load jumps straight to the catch, so every later image in this block stays
        // unassigned; the trace is printed and construction carries on.
        try {
            Enemy3.spriteSheet = Image.createImage("/boss.png");
            Hero.itemSheet = Image.createImage("/item.png");
            Hero.idleSheet = Image.createImage("/tchieu.png");
            Enemy.sprite = Image.createImage("/quai.png");
            Obstacle.typeImage4 = Image.createImage("/key.png");
            Obstacle.typeImage5 = Image.createImage("/box.png");
            Obstacle.typeImage3 = Image.createImage("/princes.png");
            Obstacle.typeImage2 = Image.createImage("/item.png");
            Sprite.imageA = Image.createImage("/vatcan1.png");
            Sprite.imageC = Image.createImage("/song.png");
            Sprite.imageB = Image.createImage("/bien.png");
            Obstacle.typeImage1 = Image.createImage("/tien.png");
            FloatingSprite.spriteImage = Image.createImage("/bongbong.png");
            Monster.sheet = Image.createImage("/la_roi.png");
            Effect.image = Image.createImage("/hieu_ung.png");
            Projectile.imageLarge = Image.createImage("/lua_vang.png");
            Projectile.imageMedium = Image.createImage("/nuoc.png");
            Projectile.imageBoss = Image.createImage("/sao.png");
            Projectile.imageSmall = Image.createImage("/tchieu.png");
            Projectile.imageSpecial = Image.createImage("/bang_tuyet.png");
            Walker.spriteSheet = Image.createImage("/tenlua1.png");
            Bullet.imageStanding = Image.createImage("/may1.png");
            Bullet.imageMoving = Image.createImage("/may2.png");
            Fireball.image = Image.createImage("/item.png");
            AnimatedSprite.sheet = Image.createImage("/q_chieu.png");
            Enemy2.sheetType1 = Image.createImage("/bchieu1.png");
            Enemy2.sheetType2 = Image.createImage("/bchieu2.png");
            Enemy2.sheetType3 = Image.createImage("/bchieu3.png");
            Enemy2.sheetType6 = Image.createImage("/bchieu5.png");
            Enemy2.sheetType7 = Image.createImage("/bchieu6.png");
            Enemy2.sheetType8 = Image.createImage("/bchieu7.png");
            Enemy2.sheetType5 = Image.createImage("/bchieu8.png");
            Enemy2.sheetType10 = Image.createImage("/bchieu9.png");
            Enemy2.sheetType11 = Image.createImage("/bchieu10.png");
            Enemy2.sheetType12 = Image.createImage("/bchieu13.png");
            Enemy2.sheetType13 = Image.createImage("/bang_tuyet.png");
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // Screens are built after the loads, so any image they read from these static fields while
        // constructing is already assigned; the splash screen is shown first.
        gameScreen2 = new GameScreen2();
        splashScreen = new SplashScreen();
        soundOptionScreen = new SoundOptionScreen();
        helpScreen = new HelpScreen();
        mainMenu = new MainMenu();
        scoreScreen = new ScoreScreen();
        menuScreen = new MenuScreen();
        promptScreen = new ReviveScreen();
        messageScreen = new MessageScreen();
        mapScreen = new MapScreen();
        currentScreen = splashScreen;
    }

    /**
     * Starts run on a new thread; each call starts another endless loop, so it should be called
     * once.
     */
    public final void startGameThread() {
        (new Thread(this)).start();
    }

    /**
     * Three switches run in sequence: two for typed characters, then one for soft and device codes
     * with a game-action fallback. Every match returns, so the first switch that lists a code
     * decides it.
     */
    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            // '*' (42) only marks held, so it never reaches keyPressedFlags.
            case 42:
                keyHeldFlags[10] = true;
                return;
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                // The character codes '0' to '9' are 48 to 57, so '7' (55) lands in slot 7.
                keyHeldFlags[keyCode - 48] = true;
                keyPressedFlags[keyCode - 48] = true;
                return;
            // Letters come in upper/lower-case pairs and map onto digit slots; for example, W/w
            // goes to 1, E/e to 2, S/s to 4 and D/d to 5.
            case 67:
            case 99:
                keyHeldFlags[9] = true;
                keyPressedFlags[9] = true;
                return;
            case 68:
            case 100:
                keyHeldFlags[5] = true;
                keyPressedFlags[5] = true;
                return;
            case 69:
            case 101:
                keyHeldFlags[2] = true;
                keyPressedFlags[2] = true;
                return;
            case 70:
            case 102:
                keyHeldFlags[6] = true;
                keyPressedFlags[6] = true;
                return;
            case 82:
            case 114:
                keyHeldFlags[3] = true;
                keyPressedFlags[3] = true;
                return;
            case 83:
            case 115:
                keyHeldFlags[4] = true;
                keyPressedFlags[4] = true;
                return;
            case 87:
            case 119:
                keyHeldFlags[1] = true;
                keyPressedFlags[1] = true;
                return;
            case 88:
            case 120:
                keyHeldFlags[8] = true;
                keyPressedFlags[8] = true;
                return;
            case 90:
            case 122:
                keyHeldFlags[7] = true;
                keyPressedFlags[7] = true;
                return;
        }

        // More lower-case letters: 'h' goes to 6, 'n' to 9, 't' to 2 and 'v' to 7.
        switch (keyCode) {
            case 104:
                keyHeldFlags[6] = true;
                keyPressedFlags[6] = true;
                return;
            case 110:
                keyHeldFlags[9] = true;
                keyPressedFlags[9] = true;
                return;
            case 116:
                keyHeldFlags[2] = true;
                keyPressedFlags[2] = true;
                return;
            case 118:
                keyHeldFlags[7] = true;
                keyPressedFlags[7] = true;
                return;
            case 102:
                keyHeldFlags[4] = true;
                keyPressedFlags[4] = true;
                return;
        }

        switch (keyCode) {
            // Negative device codes -7 and -6 get slots 13 and 12; -5, 10 and 'g' (103) share slot
            // 5 with the digit 5.
            case -7:
                keyHeldFlags[13] = true;
                keyPressedFlags[13] = true;
                return;
            case -6:
                keyHeldFlags[12] = true;
                keyPressedFlags[12] = true;
                return;
            case -5:
            case 10:
            case 103:
                keyHeldFlags[5] = true;
                keyPressedFlags[5] = true;
                return;
            case '#':
                keyHeldFlags[11] = true;
                return;
            default:
                // Codes not listed above fall back to MIDP game actions, mapped like a phone
                // keypad: UP to 2, LEFT to 4, RIGHT to 6, DOWN to 8, FIRE to 5. A device's up key
                // therefore reads the same as '2'.
                switch (this.getGameAction(keyCode)) {
                    case 1:
                        keyHeldFlags[2] = true;
                        keyPressedFlags[2] = true;
                        return;
                    case 2:
                        keyHeldFlags[4] = true;
                        keyPressedFlags[4] = true;
                        return;
                    case 5:
                        keyHeldFlags[6] = true;
                        keyPressedFlags[6] = true;
                        return;
                    case 6:
                        keyHeldFlags[8] = true;
                        keyPressedFlags[8] = true;
                        return;
                    case 8:
                        keyHeldFlags[5] = true;
                        keyPressedFlags[5] = true;
                        return;
                    default:
                }
        }
    }

    /**
     * Mirrors keyPressed case by case but clears only keyHeldFlags, so a press latched in
     * keyPressedFlags survives the release.
     */
    protected final void keyReleased(int keyCode) {
        switch (keyCode) {
            case 42:
                keyHeldFlags[10] = false;
                return;
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                keyHeldFlags[keyCode - 48] = false;
                return;
            case 67:
            case 99:
                keyHeldFlags[9] = false;
                return;
            case 68:
            case 100:
                keyHeldFlags[5] = false;
                return;
            case 69:
            case 101:
                keyHeldFlags[2] = false;
                return;
            case 70:
            case 102:
                keyHeldFlags[6] = false;
                return;
            case 82:
            case 114:
                keyHeldFlags[3] = false;
                return;
            case 83:
            case 115:
                keyHeldFlags[4] = false;
                return;
            case 87:
            case 119:
                keyHeldFlags[1] = false;
                return;
            case 88:
            case 120:
                keyHeldFlags[8] = false;
                return;
            case 90:
            case 122:
                keyHeldFlags[7] = false;
                return;
        }

        switch (keyCode) {
            case 104:
                keyHeldFlags[6] = false;
                return;
            case 110:
                keyHeldFlags[9] = false;
                return;
            case 116:
                keyHeldFlags[2] = false;
                return;
            case 118:
                keyHeldFlags[7] = false;
                return;
            case 102:
                keyHeldFlags[4] = false;
                return;
        }

        switch (keyCode) {
            case -7:
                keyHeldFlags[13] = false;
                return;
            case -6:
                keyHeldFlags[12] = false;
                return;
            case -5:
            case 10:
            case 103:
                keyHeldFlags[5] = false;
                return;
            case '#':
                keyHeldFlags[11] = false;
                return;
            default:
                switch (this.getGameAction(keyCode)) {
                    case 1:
                        keyHeldFlags[2] = false;
                        return;
                    case 2:
                        keyHeldFlags[4] = false;
                        return;
                    case 5:
                        keyHeldFlags[6] = false;
                        return;
                    case 6:
                        keyHeldFlags[8] = false;
                        return;
                    case 8:
                        keyHeldFlags[5] = false;
                        return;
                    default:
                }
        }
    }

    /**
     * Clears both arrays over all 21 slots; a key that is still physically down reads as up until
     * its next press event.
     */
    public static void clearAllKeys() {
        for (int keyIndex = 0; keyIndex < 21; ++keyIndex) {
            keyHeldFlags[keyIndex] = false;
            keyPressedFlags[keyIndex] = false;
        }

    }

    /**
     * Consumes all latched presses while leaving held state alone, so ongoing holds still read as
     * down.
     */
    public static void clearPressedKeys() {
        for (int keyIndex = 0; keyIndex < 21; ++keyIndex) {
            keyPressedFlags[keyIndex] = false;
        }

    }

    /**
     * Never exits. serviceRepaints blocks until the pending paint has run, so drawing counts
     * inside each 50 ms budget. For example, a tick that takes 30 ms yields for about 20 ms more,
     * while one over 50 ms starts the next tick at once, giving at most about 20 ticks per second.
     */
    public final void run() {
        while (true) {
            long startTime = System.currentTimeMillis();
            currentScreen.update();
            this.repaint();
            this.serviceRepaints();

            while (System.currentTimeMillis() - startTime < 50L) {
                Thread.yield();
            }
        }
    }

    /**
     * Delegates all drawing to the current screen, so if update just replaced currentScreen, the
     * new screen is the one drawn.
     */
    protected final void paint(Graphics graphics) {
        currentScreen.render(graphics);
    }
}
