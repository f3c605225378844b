/*
 * End screen that scrolls a fixed wrapped message upward over a blue background with dark bands at
 * the top and bottom. The constructor wraps the message to a width that depends on the screen
 * width. update moves the text one pixel per tick. Once key flag 5 is seen, it sets hasLanded,
 * which hides the text and shrinks barBottomY by a growing step until it meets barTopY; the screen
 * then hands over to the main menu.
 */
import javax.microedition.lcdui.Graphics;

public final class MessageScreen extends GameScreen {
    private String message =
            "Chúc mừng bạn! Giờ đây, Công chúa đã được an toàn. Nhưng cuộc phiêu lưu của "
                    + "chàng cận vệ chưa dừng lại tại đây. "
                    + "Chúng ta hãy chờ đợi những điều bất ngờ, "
                    + "những thử thách mới.";

    public MessageScreen() {
        // Wrap width is 100 for screens up to 180 wide, 120 below 300, and 200 otherwise.
        if (GameCanvas.screenWidth <= 180) {
            this.menuItems = TextRenderer.layoutFont.wrap(message, 100);
        } else if (GameCanvas.screenWidth < 300) {
            this.menuItems = TextRenderer.layoutFont.wrap(message, 120);
        } else {
            this.menuItems = TextRenderer.layoutFont.wrap(message, 200);
        }
        reset();
    }

    public final void render(Graphics graphics) {
        graphics.setColor(0x04A2E5); // background
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setColor(0x0B343F); // hàng rào trên
        graphics.fillRect(0, 0, GameCanvas.screenWidth, 30);
        graphics.setColor(0xF1F67F); // đường nối giữa dưới
        graphics.fillRect(0, 30 - 2, GameCanvas.screenWidth, 2);
        graphics.drawImage(
                Resources.winImage,
                GameCanvas.screenWidth / 2,
                5,
                Graphics.HCENTER | Graphics.TOP);

        graphics.setColor(0x0B343F); // hàng rào dưới
        graphics.fillRect(0, GameCanvas.screenHeight - 30, GameCanvas.screenWidth, 30);
        graphics.setColor(0xF1F67F); // đường nối giữa dưới
        graphics.fillRect(0, GameCanvas.screenHeight - 30, GameCanvas.screenWidth, 2);
        int footerY = GameCanvas.screenHeight - TextRenderer.buttonFont.getHeight() - 5;
        TextRenderer.buttonFont.drawText(graphics, "Trở về", GameCanvas.screenWidth / 2, footerY, 2);

        // The base screen draws after the bands and footer, so its content lies over them. The
        // message lines then go on top, 20 pixels apart, starting 20 below baseY.
        super.render(graphics);

        if (!hasLanded) {
            for (int i = 0; i < menuItems.length; i++) {
                TextRenderer.textFont.drawText(
                        graphics,
                        menuItems[i],
                        centerOffset,
                        baseY + 20 + i * 20,
                        2);
            }
        }
    }

    public final void update() {
        if (!hasLanded) {
            // elapsed is forced to -1 on each tick, so baseY rises one pixel per tick. Once the
            // block of lines has passed barTopY - 20, it restarts near the bottom; with 5 lines
            // and barTopY 120, this happens when baseY reaches 0.
            this.elapsed = -1;
            this.baseY += elapsed;
            if (this.baseY + menuItems.length * 20 <= barTopY - 20) {
                this.baseY = GameCanvas.screenHeight - 10;
                this.elapsed = 0;
                this.reset();
            }
        }
        if (hasLanded) {
            // When the bar meets barTopY, the screen switches to the main menu and its music, then
            // rewraps and recentres the text for its next showing.
            if (barBottomY <= barTopY) {
                maxLives = 0;
                barBottomY = barBottomY;
                GameScreen2.loaded = false;
                MainMenu.state = 0;
                MusicPlayer.stop();
                GameCanvas.mainMenu.makeCurrent();
                MusicPlayer.play("/m0.mid");

                if (GameCanvas.screenWidth <= 180) {
                    this.menuItems = TextRenderer.layoutFont.wrap(message, 100);
                } else if (GameCanvas.screenWidth < 300) {
                    this.menuItems = TextRenderer.layoutFont.wrap(message, 120);
                } else {
                    this.menuItems = TextRenderer.layoutFont.wrap(message, 200);
                }
                this.barTopY = GameCanvas.screenHeight / 2;
                this.baseY = GameCanvas.screenHeight / 2;
                this.centerOffset = GameCanvas.screenWidth / 2;
                this.elapsed = 0;
            } else {
                // The step grows by one on each tick, so with maxLives at 1 the bar moves 1, 2, 3
                // pixels and closes faster each time.
                barBottomY -= (maxLives++);
            }
            barHeight -= maxLives - 1;
        }
        if (GameCanvas.keyPressedFlags[5]) {
            hasLanded = true;
        }
        // Keys are cleared on every tick, so a press is seen by one update only.
        GameCanvas.clearAllKeys();
    }
}
