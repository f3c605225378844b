/*
 * Represents a map object of kind 1 to 5, each using its own sheet of frames stacked vertically:
 * four frames for kinds 1 and 2, two for kinds 3 to 5. update() only animates: kinds 1, 3 and 4
 * loop on a timer, kind 5 shows the frame selected by variant, and kind 2 keeps its current frame.
 * overlaps() gives a loose per-axis box test and paint() draws the current frame centered on the
 * position.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Obstacle extends Entity {
    /**
     * Loop orders for kinds 1, 3 and 4.
     */
    private static int[]   type1Frames = { 0, 1, 2, 3 };
    private static int[]   type3Frames = { 0, 1 };
    private static int[]   type4Frames = { 0, 1 };
    /**
     * Rows indexed by variant, each holding one frame, so kind 5 must keep frameIndex at 0.
     */
    private static int[][] frameTable;
    private Image          image;
    /**
     * Selects kind 5's frame: 0 shows frame 0, 1 shows frame 1; starts at 0.
     */
    public int             variant;
    
    public static Image    typeImage4;
    public static Image    typeImage5;
    public static Image    typeImage3;
    public static Image    typeImage2;
    public static Image    typeImage1;
    
    static {
        Obstacle.frameTable = new int[][] {
            new int[] {
                0
            }, new int[] {
                1
            }
        };
    }
    
    /**
     * Kinds outside 1 to 5 get no image or size; a missing sheet throws inside the try and is
     * swallowed, leaving the obstacle without a size.
     */
    public Obstacle(final int n, final int n2, final int n3) {
        this.posX = n;
        this.posY = n2;
        this.kind = n3;
        this.variant = 0;
        try {
            if (this.image != null) {
                return;
            }
            switch (this.kind) {
                case 1: {
                    this.image = Obstacle.typeImage1;
                    this.height = this.image.getHeight() / 4;
                    this.width = this.image.getWidth();
                    break;
                }
                case 2: {
                    this.image = Obstacle.typeImage2;
                    this.height = this.image.getHeight() / 4;
                    this.width = this.image.getWidth();
                    break;
                }
                case 3: {
                    this.image = Obstacle.typeImage3;
                    this.height = this.image.getHeight() / 2;
                    this.width = this.image.getWidth();
                    break;
                }
                case 4: {
                    this.image = Obstacle.typeImage4;
                    this.height = this.image.getHeight() / 2;
                    this.width = this.image.getWidth();
                    break;
                }
                case 5: {
                    this.image = Obstacle.typeImage5;
                    this.height = this.image.getHeight() / 2;
                    this.width = this.image.getWidth();
                    break;
                }
            }
        }
        catch (Exception ex) {}
    }
    
    public final void update() {
        final Obstacle obstacle;
        switch ((obstacle = this).kind) {
            case 1: {
                // Kind 1 cycles its four frames, advancing on every third game frame.
                if (GameScreen2.frameCounter % 3 == 0) {
                    ++obstacle.frameIndex;
                    if (obstacle.frameIndex > type1Frames.length - 1) {
                        obstacle.frameIndex = 0;
                    }
                }
                obstacle.frame = type1Frames[obstacle.frameIndex];
                break;
            }
            case 3: {
                // Kinds 3 and 4 alternate their two frames every second game frame.
                if (GameScreen2.frameCounter % 2 == 0) {
                    ++obstacle.frameIndex;
                    if (obstacle.frameIndex > type3Frames.length - 1) {
                        obstacle.frameIndex = 0;
                    }
                }
                obstacle.frame = type3Frames[obstacle.frameIndex];
                break;
            }
            case 4: {
                if (GameScreen2.frameCounter % 2 == 0) {
                    ++obstacle.frameIndex;
                    if (obstacle.frameIndex > type4Frames.length - 1) {
                        obstacle.frameIndex = 0;
                    }
                }
                obstacle.frame = type4Frames[obstacle.frameIndex];
                break;
            }
            case 5: {
                obstacle.frame = Obstacle.frameTable[obstacle.variant][obstacle.frameIndex];
                break;
            }
        }
    }
    
    /**
     * Tests the box (n, n2, n3 wide, n4 tall) per axis: an axis matches if this obstacle's center
     * lies in the box's span, its near edge does, or its far edge lies in the span's second half.
     * Example: posX 10 and width 20 give center 20, which lies within n 15, n3 10 (15 to 25), so
     * the x axis matches.
     */
    public final boolean overlaps(final int n, final int n2, final int n3, final int n4) {
        return ((this.posX + this.width / 2 >= n && this.posX + this.width / 2 <= n + n3) || (this.posX >= n && this.posX <= n + n3) || (this.posX + this.width >= n + n3 / 2 && this.posX + this.width <= n + n3)) && ((this.posY + this.height / 2 >= n2 && this.posY + this.height / 2 <= n2 + n4) || (this.posY >= n2 && this.posY <= n2 + n4) || (this.posY + this.height >= n2 + n4 / 2 && this.posY + this.height <= n2 + n4));
    }
    
    /**
     * Cuts row frame × height from this obstacle's sheet and centers it on posX, posY.
     */
    public final void paint(final Graphics graphics) {
        graphics.drawRegion(this.image, 0, this.frame * this.height, this.width, this.height, 0, this.posX, this.posY, 3);
    }
}
