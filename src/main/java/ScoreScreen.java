/*
 * High-score screen that lists three rows of Hero.topScores under a title image. It uses the same
 * opening bands, score view and closing animation as the other menu screens. The constructor also
 * starts a StorageLoader built with this screen. Key flag 13 starts the closing animation, which
 * returns to the game screen if GameScreen2 is loaded; otherwise it restarts the menu music and
 * shows the main menu.
 */
import javax.microedition.lcdui.Graphics;

public final class ScoreScreen extends GameScreen {

    public static ScoreScreen instance;
    private int tick, timer;
    /**
     * Only this array's length is read. It fixes the row count at three, so Hero.topScores needs
     * at least three entries.
     */
    private static int[] playerScores = new int[3];

    public ScoreScreen() {
        instance = this;
        resetCounters();
        new StorageLoader(this).start();
    }

    public final void render(Graphics g) {
        if (hasMoved) {
            g.setColor(0x04A2E5);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.setColor(0x0B343F);
            g.fillRect(0, 0, GameCanvas.screenWidth, 30);
            g.setColor(0xF1F67F);
            g.fillRect(0, 28, GameCanvas.screenWidth, 2);
            g.drawImage(Resources.highImage, GameCanvas.screenWidth / 2, 5, Graphics.HCENTER | Graphics.TOP);

            g.setColor(0x0B343F);
            g.fillRect(0, GameCanvas.screenHeight - 30, GameCanvas.screenWidth, 30);
            g.setColor(0xF1F67F);
            g.fillRect(0, GameCanvas.screenHeight - 30, GameCanvas.screenWidth, 2);
            if (GameCanvas.screenWidth <= 180) {
                TextRenderer.large.drawText(g, "Quay lại", GameCanvas.screenWidth - 25,
                        GameCanvas.screenHeight - TextRenderer.large.getHeight() - 7, 2);
            } else {
                TextRenderer.large.drawText(g, "Quay lại", GameCanvas.screenWidth - 30, GameCanvas.screenHeight
                        - TextRenderer.large.getHeight() - 7, 2);
            }
            super.render(g);
            // Row spacing depends on screen height: 16 pixels below 200, 20 pixels up to 240, and
            // 20 pixels plus an extra 8-pixel top margin above that. For example, row 2 on a
            // 320-high screen sits at barTopY + 50.
            if (GameCanvas.screenHeight < 200) {
                for (int i = 0; i < playerScores.length; i++) {
                    TextRenderer.small.drawText(g, "Player " + i, barLeft + 55, barTopY + (i << 4) + 2,
                            2);
                    TextRenderer.small.drawText(g, String.valueOf(Hero.topScores[i]), barRight - 20, barTopY
                            + (i << 4) + 2, 1);
                }
            } else if (GameCanvas.screenHeight <= 240) {
                for (int i = 0; i < playerScores.length; i++) {
                    TextRenderer.small.drawText(g, "Player " + i, barLeft + 55, barTopY + i * 20 + 2,
                            2);
                    TextRenderer.small.drawText(g, String.valueOf(Hero.topScores[i]), barRight - 20, barTopY
                            + i * 20 + 2, 1);
                }
            } else {
                for (int i = 0; i < playerScores.length; i++) {
                    TextRenderer.small.drawText(g, "Player " + i, barLeft + 55, barTopY + i * 20 + 10,
                            2);
                    TextRenderer.small.drawText(g, String.valueOf(Hero.topScores[i]), barRight - 20, barTopY
                            + i * 20 + 10, 1);
                }
            }
            return;
        }
        g.setColor(0x04A2E5);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0);
        g.fillRect(0, frameIndex, GameCanvas.screenWidth, middleY);
        g.setColor(0);
        g.fillRect(0, lowerTrackY, GameCanvas.screenWidth, centerY);
        g.setColor(0xF1F67F);
        g.fillRect(0, frameIndex + middleY - 2, GameCanvas.screenWidth, 2);
        g.setColor(0xF1F67F);
        g.fillRect(0, lowerTrackY, GameCanvas.screenWidth, 2);

    }

    public final void update() {
        timer = (timer + 1) % 100;

        // tick rises by one each time timer is a multiple of 3 and is capped at 3.
        if (timer % 3 == 0) {
            tick++;
            if (tick > 3) {
                tick = 3;
            }
        }

        if (!hasMoved) {
            // Opening: the step grows each tick, so the upper band's height middleY falls by 1,
            // then 2, then 3 pixels, until it is 30 or less.
            powerLevel++;
            centerY -= powerLevel;
            middleY -= powerLevel;

            if (frameIndex <= 30) {
                frameIndex = frameIndex;
            } else {
                frameIndex -= powerLevel;
            }
            if (lowerTrackY >= GameCanvas.screenHeight - 30) {
                lowerTrackY = lowerTrackY;
            } else {
                lowerTrackY += powerLevel;
            }
            if (middleY <= 30) {
                hasMoved = true;
                resetCounters();
            }

        } else {
            if (hasLanded) {
                // Closing: barBottomY climbs by a step that grows each tick until it is within 7
                // pixels of barTopY, and barHeight shrinks along with it.
                if (barBottomY <= barTopY + 7) {
                    maxLives = 0;
                    barBottomY = barBottomY;

                    if (GameScreen2.loaded) {
                        GameCanvas.gameScreen2.makeCurrent();
                    } else {
                        // Music is stopped before the menu appears and /m0.mid is started after
                        // it, so playback begins fresh on the main menu.
                        MusicPlayer.stop();
                        GameCanvas.mainMenu.makeCurrent();
                        MusicPlayer.play("/m0.mid");
                    }
                } else {
                    barBottomY -= maxLives;
                    maxLives++;
                }
                barHeight -= (maxLives - 1);
            }
            if (GameCanvas.keyPressedFlags[13]) {
                GameCanvas.keyPressedFlags[13] = false;
                hasLanded = true;
            }
            // All key flags are cleared each tick, so a press is acted on only in the tick it
            // arrives.
            GameCanvas.clearAllKeys();
        }
    }
}
