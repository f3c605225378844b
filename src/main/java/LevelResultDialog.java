/*
 * An end-of-level panel drawn in world coordinates at the centre of the camera view. reset picks
 * and wraps the message from the player's stunned and frozen flags, lays out the edges and leaves
 * the panel inactive. While active, update closes both side edges toward the centre by a growing
 * step each tick. On the second tick with the gap at or below 20, it sets GameScreen2.state to 0
 * and, if continueOnEnd is set, advances the stage and reloads the level.
 */
import javax.microedition.lcdui.Graphics;

public final class LevelResultDialog extends Entity {
    private String[] lines;
    /**
     * Closing step per tick; reset starts it at 7, update adds 1 before using it, and it drops to
     * 0 when an edge nears the centre.
     */
    private int timer;
    public int choice;
    private int totalHeight;
    private int halfWidth;
    private int centerY;
    private int bottomY;
    private int blockHeight;
    private int innerWidth;
    private int leftX;
    private int rightX;
    public boolean active = false;
    public boolean continueOnEnd = false;
    private String hintText = "Nhấn phím số (9) để xem lại nhiệm vụ !";
    private String freedText = "Bạn đã giải thoát một phần linh hồn của công chúa nhỏ !";
    private static String[] menuItems = new String[]{"Qua Màn", "Số điểm :"};

    public final void update() {
        if (this.active) {
            this.timer++;
            // Edges stop within 5 pixels of the view centre; stopping also zeroes the step, so the
            // next tick restarts from a step of 1.
            if (this.rightX - 5 <= Hero.cameraX + Hero.viewWidth / 2) {
                this.timer = 0;
                this.rightX = this.rightX;
            } else {
                this.rightX -= this.timer;
            }

            if (this.leftX + 5 >= Hero.cameraX + Hero.viewWidth / 2) {
                this.timer = 0;
                this.leftX = this.leftX;
            } else {
                this.leftX += this.timer;
            }

            // Starting from reset's timer of 7, the first ticks shrink the width by 16, then 18,
            // then 20, and so on.
            this.innerWidth -= 2 * this.timer;
            System.out.println(this.innerWidth);
            // GameScreen2.timer counts only ticks with the gap at or below 20; reset zeroed it, so
            // the finish runs on the second such tick, when it reaches 2.
            if (this.innerWidth <= 20 && ++GameScreen2.timer > 1) {
                GameScreen2.state = 0;
                if (this.continueOnEnd) {
                    GameScreen2.player.nextStage();
                    GameScreen2.loadLevel();
                }
            }

        }
    }

    public final void reset() {
        // Stunned shows the title, frozen shows freedText, and otherwise hintText appears. The
        // wrap width is the screen width less 90, 80 or 160 depending on size; for example, a
        // 240-pixel screen gives 160.
        if (!GameScreen2.player.stunned) {
            if (GameScreen2.player.frozen) {
                if (GameCanvas.screenWidth < 200) {
                    this.lines = TextRenderer.font1.wrap(this.freedText, GameCanvas.screenWidth - 90);
                } else if (GameCanvas.screenWidth < 300) {
                    this.lines = TextRenderer.font1.wrap(this.freedText, GameCanvas.screenWidth - 80);
                } else {
                    this.lines = TextRenderer.font1.wrap(this.freedText, GameCanvas.screenWidth - 160);
                }
            } else if (GameCanvas.screenWidth < 200) {
                this.lines = TextRenderer.font1.wrap(this.hintText, GameCanvas.screenWidth - 90);
            } else if (GameCanvas.screenWidth < 300) {
                this.lines = TextRenderer.font1.wrap(this.hintText, GameCanvas.screenWidth - 80);
            } else {
                this.lines = TextRenderer.font1.wrap(this.hintText, GameCanvas.screenWidth - 160);
            }
        } else {
            // The wrap width here is menuItems[0].length() / 4, which is 1 for the 7-character
            // title.
            this.lines = TextRenderer.font1.wrap(menuItems[0], menuItems[0].length() / 4);
        }

        // Taken from hintText's width in every branch and divided by the line count; the panel
        // then spans the view centre plus or minus halfWidth.
        this.halfWidth = TextRenderer.font1.textWidth(this.hintText) / this.lines.length;
        this.totalHeight = TextRenderer.font1.getHeight() * this.lines.length;
        this.active = false;
        // Only the hint case, with the player neither stunned nor frozen, closes without moving to
        // the next stage.
        this.continueOnEnd = GameScreen2.player.stunned || GameScreen2.player.frozen;
        this.leftX = Hero.cameraX + Hero.viewWidth / 2 - this.halfWidth;
        this.rightX = Hero.cameraX + Hero.viewWidth / 2 + this.halfWidth - 14;
        this.blockHeight = this.totalHeight;
        // This equals 2 * halfWidth - 28; for example, a halfWidth of 60 gives 92.
        this.innerWidth = this.rightX - this.leftX - 14;
        // render's frame runs from centerY - blockHeight down to bottomY - 15, so the panel is
        // twice the text height less 15.
        this.y = this.centerY = Hero.cameraY + Hero.viewHeight / 2;
        this.bottomY = this.centerY + this.blockHeight;
        this.bottomMargin = 0;
        this.timer = 7;
        GameScreen2.timer = 0;
    }

    public final void render(Graphics graphics) {
        TextRenderer.font2.drawText(graphics, "Tiếp Tục", Hero.cameraX + Hero.viewWidth - 30, Hero.cameraY + Hero.viewHeight - TextRenderer.font2.getHeight() - 2, 2);
        graphics.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(), Resources.c1Image.getHeight(), 4, this.leftX, this.centerY - this.blockHeight, 36);
        graphics.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(), Resources.c1Image.getHeight(), 5, this.rightX, this.centerY - this.blockHeight, 36);
        graphics.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(), Resources.c1Image.getHeight(), 6, this.leftX, this.bottomY - 15, 20);
        graphics.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(), Resources.c1Image.getHeight(), 7, this.rightX, this.bottomY - 15, 20);
        // Each side column is clipped to 14 pixels wide and the panel height, with c0Image tiles
        // stacked every 14 pixels; screenHeight / 14 tiles cover any panel shorter than the
        // screen, and the clip trims the rest.
        graphics.setClip(this.leftX, this.centerY - this.blockHeight, 14, this.bottomY - 15 - (this.centerY - this.blockHeight));

        int arrayIndex;
        for (arrayIndex = 0; arrayIndex < GameCanvas.screenHeight / 14; ++arrayIndex) {
            graphics.drawRegion(Resources.c0Image, 0, 0, Resources.c0Image.getWidth(), Resources.c0Image.getHeight(), 6, this.leftX, this.centerY - this.blockHeight + arrayIndex * 14, 20);
        }

        graphics.setClip(this.rightX, this.centerY - this.blockHeight, 14, this.bottomY - 15 - (this.centerY - this.blockHeight));

        for (arrayIndex = 0; arrayIndex < GameCanvas.screenHeight / 14; ++arrayIndex) {
            graphics.drawRegion(Resources.c0Image, 0, 0, Resources.c0Image.getWidth(), Resources.c0Image.getHeight(), 5, this.rightX, this.centerY - this.blockHeight + arrayIndex * 14, 20);
        }

        // The fill is clipped to innerWidth, so it narrows as update closes the edges. The 2-pixel
        // top and bottom strips keep the first colour as a border, and this clip is still set when
        // render returns.
        graphics.setClip(this.leftX + 14, this.centerY - this.blockHeight, this.innerWidth, this.bottomY - 15 - (this.centerY - this.blockHeight));
        graphics.setColor(9973544);
        graphics.fillRect(this.leftX + 14, this.centerY - this.blockHeight, this.innerWidth, this.bottomY - 15 - (this.centerY - this.blockHeight));
        graphics.setColor(15252323);
        graphics.fillRect(this.leftX + 14, this.centerY - this.blockHeight + 2, this.innerWidth, this.bottomY - 15 - (this.centerY - this.blockHeight) - 4);
        graphics.setColor(9973544);
        graphics.drawRect(this.leftX + 14, this.centerY - this.blockHeight, 1, this.bottomY - 15 - (this.centerY - this.blockHeight));
        graphics.drawRect(this.rightX - 2, this.centerY - this.blockHeight, 1, this.bottomY - 15 - (this.centerY - this.blockHeight));
        graphics.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 0, this.leftX + 15, this.centerY - this.blockHeight, 20);
        graphics.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 2, this.rightX, this.centerY - this.blockHeight, 24);
        graphics.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 6, this.leftX + 15, this.bottomY - 15, 36);
        graphics.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 3, this.rightX, this.bottomY - 15, 40);
        if (GameScreen2.player.stunned) {
            // The title and score show only while the gap is wider than 20, with rows 16 pixels
            // apart (index << 4).
            if (this.innerWidth > 20) {
                for (arrayIndex = 0; arrayIndex < menuItems.length; ++arrayIndex) {
                    if (arrayIndex == 0) {
                        TextRenderer.font2.drawText(graphics, menuItems[arrayIndex], this.leftX + this.halfWidth, this.centerY - this.blockHeight / 2 - this.blockHeight / 4 + TextRenderer.font2.getHeight() / 42 + (arrayIndex << 4) + 3, 2);
                    } else {
                        TextRenderer.font1.drawText(graphics, menuItems[arrayIndex] + "  " + GameScreen2.player.score, this.leftX + this.halfWidth, this.centerY - this.blockHeight / 4 - TextRenderer.font1.getHeight() / 4 + (arrayIndex << 4) - 3, 2);
                    }
                }

                return;
            }
        } else if (this.choice <= 1) {
            for (arrayIndex = 0; arrayIndex < this.lines.length; ++arrayIndex) {
                TextRenderer.font1.drawText(graphics, this.lines[arrayIndex], this.leftX + this.halfWidth, this.centerY - this.blockHeight / 2 - TextRenderer.font1.getHeight() / 2 + (arrayIndex << 4), 2);
            }

            return;
        }

    }
}
