/*
 * Paged help screen that shows one help line at a time, word-wrapped to the screen width minus 80.
 * Key flags 4 and 6 step through the pages, and the inherited score holds the page index. It runs
 * in three stages on shared inherited fields. First comes an opening animation in which two black
 * bands shrink toward the top and bottom bars. The page view follows once middleY reaches 30 or
 * less and hasMoved is set. Last, key 13 starts a closing animation that returns to the main menu.
 */
import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends GameScreen {

    public static HelpScreen instance;
    private String helpLines[] = {"Dùng phím mũi tên để di chuyển nhân vật.", "Dùng phím số(5) để tấn công.",
        "Chọn (Kỹ năng) để mở chiêu. Dùng phím số(7) để xuất chiêu.",
        "Khi hết số chiêu, chọn nạp tiền để nhận được 10 lần xuất chiêu.",
        "Khi hết mạng, chọn nạp tiền để nhận được 10 mạng.",
        "Xem nhiệm vụ, chọn phím số (9).", "Game được phát triển bởi :",
        " - Phạm Quốc Bảo ", " - Lê Hoàng Sơn",
        "Để tải thêm game, truy cập vào :", "wap.gameportal.example"};
    private int blinkPhase;
    private int lineOffset;

    public HelpScreen() {
        instance = this;
        // tileStartX, the horizontal center of the screen, is the x used for every text line.
        tileStartX = GameCanvas.screenWidth / 2;
        baseY = GameCanvas.screenHeight / 2;

        menuItems = TextRenderer.small.wrap(helpLines[0], GameCanvas.screenWidth - 80);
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
            g.drawImage(Resources.helpImage, GameCanvas.screenWidth / 2, 5, Graphics.HCENTER | Graphics.TOP);
            // blinkPhase cycles from 0 to 4, so on two ticks out of every five the mountain images
            // are drawn 2 pixels further apart and appear to twitch.
            if (blinkPhase > 2) {
                g.drawRegion(Resources.mountain, 0, 0, Resources.mountain.getWidth(),
                        Resources.mountain.getHeight(), 4, GameCanvas.screenWidth / 2 - 2 - Resources.mountain.getWidth(),
                        GameCanvas.screenHeight - 40, Graphics.HCENTER | Graphics.VCENTER);
                g.drawRegion(Resources.mountain, 0, 0, Resources.mountain.getWidth(),
                        Resources.mountain.getHeight(), 5, GameCanvas.screenWidth / 2 + Resources.mountain.getWidth() / 2 + 7,
                        GameCanvas.screenHeight - 40, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                g.drawRegion(Resources.mountain, 0, 0, Resources.mountain.getWidth(),
                        Resources.mountain.getHeight(), 4, GameCanvas.screenWidth / 2 - Resources.mountain.getWidth(),
                        GameCanvas.screenHeight - 40, Graphics.HCENTER | Graphics.VCENTER);
                g.drawRegion(Resources.mountain, 0, 0, Resources.mountain.getWidth(),
                        Resources.mountain.getHeight(), 5, GameCanvas.screenWidth / 2 + Resources.mountain.getWidth() / 2 + 5,
                        GameCanvas.screenHeight - 40, Graphics.HCENTER | Graphics.VCENTER);
            }

            g.setColor(0x0B343F);
            g.fillRect(0, GameCanvas.screenHeight - 30, GameCanvas.screenWidth, 30);
            g.setColor(0xF1F67F);
            g.fillRect(0, GameCanvas.screenHeight - 30, GameCanvas.screenWidth, 2);
            // On screens 180 pixels wide or less, the Back label sits 5 pixels further right.
            if (GameCanvas.screenWidth <= 180) {
                TextRenderer.large.drawText(g, "Quay lại", GameCanvas.screenWidth - 25,
                        GameCanvas.screenHeight - TextRenderer.large.getHeight() - 7, 2);
            } else {
                TextRenderer.large.drawText(g, "Quay lại", GameCanvas.screenWidth - 30, GameCanvas.screenHeight
                        - TextRenderer.large.getHeight() - 7, 2);
            }
            super.render(g);
            // Each wrapped line sits 16 pixels (i << 4) below the previous one, pushed down by the
            // per-page lineOffset chosen in update.
            for (int i = 0; i < menuItems.length; i++) {
                TextRenderer.small.drawText(g, menuItems[i], tileStartX, barTopY + (i << 4) + lineOffset,
                        2);
            }
            return;
        }
        // Opening view: a black band starts at frameIndex with height middleY, and another starts
        // at lowerTrackY with height centerY. Each has a 2-pixel yellow edge on the side facing
        // the center.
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
        blinkPhase++;
        if (blinkPhase > 4) {
            blinkPhase = 0;
        }
        if (!hasMoved) {
            // The step grows by one each tick, so the bands speed up; steps of 1, 2 and 3 move
            // them 6 pixels over three ticks.
            powerLevel++;
            centerY -= powerLevel;
            middleY -= powerLevel;

            // The upper band's top stops at the 30-pixel header, and the lower band's top stops at
            // the footer line screenHeight - 30.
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
            // Opening ends when the upper band is 30 pixels tall or less; setting hasMoved
            // switches both render and update to the page view.
            if (middleY <= 30) {
                hasMoved = true;
                resetCounters();
            }

        } else {
            if (hasLanded) {
                // Closing: barBottomY moves up by a step that grows each tick until it is within 7
                // pixels of barTopY. The page index is then reset to 0 and the main menu is shown.
                if (barBottomY <= barTopY + 7) {
                    maxLives = 0;
                    barBottomY = barBottomY;
                    score = 0;
                    GameCanvas.mainMenu.makeCurrent();
                    score = 0;
                } else {
                    barBottomY -= maxLives;
                    maxLives++;
                }
                barHeight -= (maxLives - 1);
            }
            // Key flags 4 and 6 move back and forward, clamped to pages 0 through 10, and the new
            // line is wrapped again.
            if (GameCanvas.keyPressedFlags[4]) {
                score--;
                if (score < 0) {
                    score = 0;
                }
                menuItems = TextRenderer.small.wrap(helpLines[score], GameCanvas.screenWidth - 80);
            }
            if (GameCanvas.keyPressedFlags[6]) {
                score++;
                if (score > helpLines.length - 1) {
                    score = helpLines.length - 1;
                }
                menuItems = TextRenderer.small.wrap(helpLines[score], GameCanvas.screenWidth - 80);
            }
            if (GameCanvas.keyPressedFlags[13]) {

                hasLanded = true;
            }

            // lineOffset shifts the text down by an amount chosen from the screen size and the
            // page. For example, a 176x208 screen is not under 200 high but is under 300 wide, so
            // page 7 gets 30 and page 3 gets 20.
            if (GameCanvas.screenHeight < 200) {
                switch (score) {
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                        lineOffset = 0;
                        break;
                    case 1:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                        lineOffset = 10;
                        break;
                    case 7:
                    case 10:
                        lineOffset = 15;
                        break;
                }
            } else if (GameCanvas.screenWidth < 300) {
                if (score > 5) {
                    lineOffset = 30;
                } else {
                    lineOffset = 20;
                }
            } else if (GameCanvas.screenWidth < 320) {
                if (score == 2 || score == 3 || score == 4) {
                    lineOffset = 20;
                } else {
                    lineOffset = 30;
                }
            } else {
                lineOffset = 20;
            }

            // All key flags are cleared every tick, so one press turns exactly one page.
            GameCanvas.clearAllKeys();
        }
    }
}
