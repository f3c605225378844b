/*
 * Base screen class. A subclass overrides update and render, and makeCurrent installs the instance
 * as GameCanvas.currentScreen. reset() derives a centred panel's geometry from
 * GameCanvas.screenWidth and screenHeight, and the default render draws that panel from those
 * fields, so reset must run before render. The static runPendingActions turns key flags into calls
 * on ChoiceDialog's callbacks. The static paused flag and entities vector are shared by every
 * screen.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GameScreen {
    public boolean hasFired = false;
    public boolean hasMoved = false;
    public boolean hasLanded = false;
    public int score;
    public int elapsed;
    public int frameIndex;
    public int lowerTrackY;
    public int middleY;
    public int frameTick;
    public int centerY;
    public int powerLevel;
    public int maxLives;
    public String[] menuItems;
    public int baseY;
    public int barTopY;
    public int barBottomY;
    public int barHeight;
    public int barLeft;
    public int barRight;
    public int barWidth;
    public int centerOffset;
    public int tileStartX;
    public int columnCount;
    /**
     * Seeded from the clock, so each run gives a different sequence.
     */
    public Random random = new Random(System.currentTimeMillis());
    public static boolean paused;
    public static Vector entities = new Vector<>();

    public GameScreen() {
        new Vector<>();
    }

    public void update() {
    }

    /**
     * Draws a bordered panel in this order: end caps, edge strips above and below, side lines,
     * then the filled interior with a corner image in each inner corner. The clip set last is
     * still in force on return, so later drawing through the same Graphics lands only inside the
     * panel.
     */
    public void render(Graphics graphics) {
        // Anchor 36 is BOTTOM|LEFT, so the cap sits above barTopY; transform 2 mirrors the copy
        // drawn at barRight.
        graphics.drawImage(Resources.c1Image, 15, barTopY, 36);
        graphics.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(), Resources.c1Image.getHeight(), 2, barRight, barTopY, 36);
        graphics.drawImage(Resources.c1Image, 15, barBottomY, 20);
        graphics.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(), Resources.c1Image.getHeight(), 2, barRight, barBottomY, 20);
        graphics.setColor(9973544);
        graphics.drawRect(barLeft + 14, barTopY, 1, barHeight);
        graphics.drawRect(barRight - 2, barTopY, 1, barHeight);
        // The upper strip fills the 15 pixels above barTopY. The loop draws screenWidth/14 copies
        // side by side (17 on a 240-wide screen), and the clip trims them to barWidth+1.
        graphics.setClip(barLeft + 14, barTopY - 15, barWidth + 1, 15);
        for (int i = 0; i < GameCanvas.screenWidth / 14; i++) {
            graphics.drawImage(Resources.c0Image, barLeft + 14 + i * Resources.c0Image.getWidth(), barTopY, 36);
        }
        // The lower strip lies in the 15 pixels below barBottomY, and transform 1 flips each copy
        // vertically.
        graphics.setClip(barLeft + 14, barBottomY, barWidth + 1, 15);
        for (int i = 0; i < GameCanvas.screenWidth / 14; i++) {
            graphics.drawRegion(Resources.c0Image, 0, 0, Resources.c0Image.getWidth(), Resources.c0Image.getHeight(), 1, barLeft + 14 + i * Resources.c0Image.getWidth(), barBottomY, 20);
        }
        graphics.setClip(barLeft + 15, barTopY, barWidth - 1, barHeight);
        graphics.setColor(15252323);
        graphics.fillRect(barLeft + 15, barTopY, barWidth - 1, barHeight);
        graphics.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 0, barLeft + 15, barTopY, 20);
        graphics.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 2, barRight - 1, barTopY, 24);
        graphics.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 6, barLeft + 15, barBottomY, 36);
        graphics.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 3, barRight - 1, barBottomY, 40);
    }

    /**
     * Checks key flags 12, 13 and 5 in that order. For each flag that is set and has a non-null
     * callback, it clears the flag first so one press runs the callback once, runs the callback,
     * then sets ChoiceDialog.active. Several callbacks can run in one call.
     */
    public static void runPendingActions() {
        if (ChoiceDialog.yesAction != null && GameCanvas.keyPressedFlags[12]) {
            GameCanvas.keyPressedFlags[12] = false;
            ChoiceDialog.yesAction.update();
            ChoiceDialog.active = true;
        }
        if (ChoiceDialog.noAction != null && GameCanvas.keyPressedFlags[13]) {
            GameCanvas.keyPressedFlags[13] = false;
            ChoiceDialog.noAction.update();
            ChoiceDialog.active = true;
        }
        if (ChoiceDialog.closeAction != null && GameCanvas.keyPressedFlags[5]) {
            GameCanvas.keyPressedFlags[5] = false;
            ChoiceDialog.closeAction.update();
            ChoiceDialog.active = true;
        }
    }

    /**
     * For a 240x320 screen: barRight 210, barHeight 80, barWidth 180, barTopY and baseY 120,
     * barBottomY 200, centerOffset 110.
     */
    public void reset() {
        hasLanded = false;
        hasMoved = false;
        hasFired = false;
        barLeft = 15;
        barRight = GameCanvas.screenWidth - 30;
        barHeight = GameCanvas.screenHeight / 4;
        barWidth = GameCanvas.screenWidth - 60;
        baseY = barTopY = GameCanvas.screenHeight / 2 - barHeight / 2;
        barBottomY = barTopY + barHeight;
        if (GameCanvas.screenWidth < 200) {
            centerOffset = GameCanvas.screenWidth / 2 - 5;
        } else if (GameCanvas.screenWidth < 320) {
            centerOffset = GameCanvas.screenWidth / 2 - 10;
        } else {
            centerOffset = GameCanvas.screenWidth / 2 - 20;
        }
        elapsed = 0;
        maxLives = 5;
    }

    public final void resetCounters() {
        frameIndex = 0;
        lowerTrackY = GameCanvas.screenHeight / 2 + 2;
        middleY = GameCanvas.screenHeight / 2;
        centerY = GameCanvas.screenHeight / 2;
        powerLevel = 10;
    }

    public final void makeCurrent() {
        GameCanvas.currentScreen = this;
    }
}
