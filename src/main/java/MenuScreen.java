/*
 * Options screen whose only setting is music volume. The volume shows as six slots,
 * MusicPlayer.volume of them filled, and key flags 4 and 6 change it. It uses the same three
 * stages on inherited fields: opening bands, the settings view once hasMoved is set, and a closing
 * animation after key 13. The closing animation returns to the game screen if GameScreen2 is
 * loaded, or to the main menu otherwise.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends GameScreen {

    public static MenuScreen instance;
    private int counter = 0;
    private int timer, animStep, blinkFrame, wheelPhase, bobOffset;

    public MenuScreen() {
        instance = this;
        resetCounters();

        reset();

    }

    public final void render(Graphics g) {
        if (hasMoved) {
            g.setColor(0x04A2E5);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            g.setColor(0x0B343F);
            g.fillRect(0, 0, GameCanvas.screenWidth, 30);
            g.setColor(0xF1F67F);
            g.fillRect(0, 28, GameCanvas.screenWidth, 2);
            g.drawImage(Resources.optionImage, GameCanvas.screenWidth / 2, 5, Graphics.HCENTER | Graphics.TOP);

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

            // temp is three slot widths, half the six-slot bar, so the bar starts at the panel
            // center minus temp plus 5.
            int temp = 3 * Resources.soundWidths[0];
            int temp2 = blinkFrame;
            // The two mountain images sit on either side of the bar and shift by bobOffset in
            // opposite directions, so at 3 both move inward.
            g.drawRegion(Resources.mountain, 0, 0, Resources.mountain.getWidth(),
                    Resources.mountain.getHeight(), 7, (barRight + barLeft) / 2 - 2 - temp + bobOffset,
                    barTopY + barHeight / 2 - 10 + 1, Graphics.TOP | Graphics.RIGHT);
            g.drawRegion(Resources.mountain, 0, 0, Resources.mountain.getWidth(),
                    Resources.mountain.getHeight(), 4, (barRight + barLeft) / 2 + 2 * temp - 10 - bobOffset,
                    barTopY + barHeight / 2 - 10 + 1, Graphics.TOP | Graphics.RIGHT);

            for (int i = 0; i < 6; i++) {
                g.drawRegion(Resources.soundIcons[0], 0, 0, Resources.soundWidths[0],
                        Resources.soundHeights[0], 0, (barRight + barLeft) / 2 - temp + 5 + i * Resources.soundWidths[0],
                        barTopY + barHeight / 2 - 10 + Resources.mountain.getHeight(), Graphics.VCENTER | Graphics.LEFT);
            }

            // Filled slots are drawn over the empty ones, one for each volume step from 0 to 6.
            for (int i = 0; i < MusicPlayer.volume; i++) {
                g.drawRegion(Resources.soundIcons[1], 0, 0, Resources.soundWidths[1],
                        Resources.soundHeights[1], 0, (barRight + barLeft) / 2 - temp + 5 + i * Resources.soundWidths[1],
                        barTopY + barHeight / 2 - 10 + Resources.mountain.getHeight(), Graphics.VCENTER | Graphics.LEFT);
            }

            return;
        }
        g.setColor(0x04A2E5);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0);
        // These are the same opening bands that update shrinks; they are drawn until hasMoved is
        // set.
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

        // animStep starts at 0, so score takes the values 0 to 3 over the first four ticks and
        // then stays at 3; animStep itself stops at 6.
        if (animStep < 4) {
            score = animStep;
        }

        if (animStep < 6) {
            animStep++;
        }

        wheelPhase++;
        if (wheelPhase == 100) {
            wheelPhase = 0;
        }

        // bobOffset flips between 0 and 3 on every third wheelPhase value, including 0 after each
        // wrap at 100.
        if (wheelPhase % 3 == 0) {
            if (bobOffset == 3) {
                bobOffset = 0;
            } else {
                bobOffset = 3;
            }
        }

        blinkFrame++;
        if (blinkFrame > 4) {
            blinkFrame = 0;
        }

        // Opening: the bands shrink by a step that grows each tick, until middleY is 30 or less.
        if (!hasMoved) {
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
            // When closing finishes, a loaded game resumes with its state and selected row reset
            // to 0. Otherwise the volume is applied again and the main menu is shown.
            if (hasLanded) {
                if (barBottomY <= barTopY + 7) {
                    maxLives = 0;
                    barBottomY = barBottomY;
                    if (GameScreen2.loaded) {
                        GameCanvas.gameScreen2.makeCurrent();
                        GameScreen2.state = 0;
                        GameScreen2.instance.selectedRow = 0;
                    } else {
                        MusicPlayer.setVolume(MusicPlayer.volume);
                        GameCanvas.mainMenu.makeCurrent();
                    }
                } else {
                    barBottomY -= maxLives;
                    maxLives++;
                }
                barHeight -= (maxLives - 1);
            }
            // Each handled key flag is cleared right away, so one press changes the volume by
            // exactly one step.
            if (GameCanvas.keyPressedFlags[13]) {
                GameCanvas.keyPressedFlags[13] = false;
                hasLanded = true;
            }
            if (GameCanvas.keyPressedFlags[4]) {
                GameCanvas.keyPressedFlags[4] = false;
                if (MusicPlayer.volume > 0) {
                    MusicPlayer.volume--;
                }
            }
            if (GameCanvas.keyPressedFlags[6]) {
                GameCanvas.keyPressedFlags[6] = false;
                if (MusicPlayer.volume < 6) {
                    MusicPlayer.volume++;
                }
            }
            // The volume is pushed to MusicPlayer every tick, so changes are heard while the
            // screen is open.
            MusicPlayer.setVolume(MusicPlayer.volume);

            GameCanvas.clearPressedKeys();
        }
    }
}
