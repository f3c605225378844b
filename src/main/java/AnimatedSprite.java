/*
 * Short-lived effect drawn from a four-frame vertical sheet. update plays phase 0, then phase 1,
 * and the end of phase 1 removes the sprite from GameScreen2.animatedSprites. Kind 1 also slides
 * sideways. It jumps to phase 1 when it reaches the world's left edge, either edge of the camera
 * view, or the map's right edge.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedSprite extends Entity {

    private int phase = 0;

    public static Image sheet;

    public AnimatedSprite(int x, int y, int dx, int dy, int kind) {
        this.x = x;
        this.y = y;
        speedX = dx;
        speedY = 0;
        this.kind = kind;
        try {
            width = sheet.getWidth();

            // Each frame is a quarter of the sheet's height, so the frame value used by paint
            // picks one of four horizontal strips.
            height = sheet.getHeight() / 4;

            switch (this.kind) {
                case 1:
                    lifetime = 20;
                default:
            }
        } catch (Exception e) {
        }
        // kind must be 0 or 1, since frameTable has only those two rows.
        frame = frameTable[kind][phase][frameIndex];
    }

    public final void update() {

        switch (kind) {
            case 1:
                x += speedX;
                if (x <= 0 || x <= Hero.cameraX || x + width >= Hero.cameraX + Hero.viewWidth || x + width >= TileMap2.pixelWidth) {
                    frameIndex = 0;
                    phase = 1;
                }

        }
        switch (phase) {
            case 0:
                // Frames advance only on even ticks, so the four-entry intro of kind 0 lasts about
                // eight ticks. Kind 1 loops its intro until it hits one of the bounds above.
                if (GameScreen2.frameCounter % 2 == 0) {
                    frameIndex++;
                    if (frameIndex > frameTable[kind][phase].length - 1) {
                        frameIndex = 0;

                        if (kind != 1) {
                            phase = 1;
                        }
                    }
                }
                frame = frameTable[kind][phase][frameIndex];
                break;
            case 1:
                if (GameScreen2.frameCounter % 2 == 0) {
                    frameIndex++;
                    if (frameIndex > frameTable[kind][phase].length - 1) {
                        frameIndex = 0;
                        cycles = 0;
                        GameScreen2.animatedSprites.removeElement(this);
                    }
                }
                frame = frameTable[kind][phase][frameIndex];
                break;
        }
    }

    public final boolean hitTest(int x, int y, int w, int h) {
        // Overlap needs two things. Horizontally, this sprite's right edge must lie in the right
        // half of the box, or its left edge in the left half. Vertically, its middle, top or
        // bottom must fall within the box height, with the lower bounds shifted down by a quarter
        // of this sprite's height.
        if ((this.x + this.width >= x + w / 2 && this.x + this.width <= x + w
                || this.x <= x + w / 2 && this.x >= x) && (this.y + this.height / 2 >= y + this.height / 4 && this.y + this.height / 2 <= y + h
                || this.y >= y && this.y <= y + h
                || this.y + this.height >= y + this.height / 4 && this.y + this.height <= y + h)) {
            return true;
        }
        return false;
    }

    public final void paint(Graphics g) {
        // Source y is frame * height, so frame 3 reads the bottom strip; the result is centered on
        // x, y.
        g.drawRegion(sheet, 0, frame * height, width, height, transform, x, y, Graphics.VCENTER | Graphics.HCENTER);
    }
    // frame indices by kind, then by phase
    private static int[][][] frameTable = {
        new int[][]{
            new int[]{0, 0, 1, 1},
            new int[]{2, 2}
        },
        new int[][]{
            new int[]{3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3},
            new int[]{3}
        }
    };
}
