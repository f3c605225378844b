/*
 * Moves a two-frame sprite horizontally at a fixed speed chosen at construction, heading right if
 * it starts in the left half of the camera view and left otherwise. Each update also prunes
 * GameScreen2.monsters of entries lying entirely beyond the map's left or right edge; every
 * element there is cast to Walker.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Walker extends Entity {
    /**
     * Frame order 0, 1, 1, so frame 1 shows twice as long.
     */
    private static int[]  frameSequence = {
        0, 1, 1
    };
    private int           frame;
    /**
     * Sprite transform: 0 when moving right, 2 (mirror) when moving left.
     */
    private int           flip;
    private int           animCounter;
    
    public static Image   spriteSheet;
    
    /**
     * Type is always 1, and the size, half the sheet height by its full width, is set only when
     * the sheet is loaded.
     */
    public Walker(final int n, final int n2, final int n3) {
        this.posX = n;
        this.posY = n2;
        this.type = 1;
        this.animDelay = 5;
        final int type = this.type;
        switch (type) {
            case 1: {
                try {
                    if (Walker.spriteSheet != null) {
                        switch (type) {
                            case 1: {
                                this.height = Walker.spriteSheet.getHeight() / 2;
                                this.width = Walker.spriteSheet.getWidth();
                                break;
                            }
                        }
                    }
                }
                catch (Exception ex) {}
                // 3 × nextInt(6) yields 0 to 15 in steps of 3, and the floor of 10 turns 0, 3, 6
                // and 9 into 10, so the speed is 10, 12 or 15.
                this.speed = 3 * this.random.nextInt(6);
                if (this.speed < 10) {
                    this.speed = 10;
                }
                // side 1 moves right, side 2 moves left.
                if (this.posX < Hero.cameraX + Hero.viewWidth / 2) {
                    this.side = 1;
                    return;
                }
                this.side = 2;
            }
        }
    }
    
    public final void update() {
        // The animation advances every second game frame.
        if (GameScreen2.frameCounter % 2 == 0) {
            ++this.animCounter;
            if (this.animCounter > Walker.frameSequence.length - 1) {
                this.animCounter = 0;
            }
        }
        this.frame = Walker.frameSequence[this.animCounter];
        switch (this.type) {
            case 1: {
                if (this.side == 1) {
                    this.flip = 0;
                    this.posX += this.speed;
                }
                else if (this.side == 2) {
                    this.flip = 2;
                    this.posX -= this.speed;
                }
                for (int i = 0; i < GameScreen2.monsters.size(); ++i) {
                    final Entity entity;
                    if ((entity = (Walker)GameScreen2.monsters.elementAt(i)).posX + entity.width < 0 || entity.posX > TileMap2.pixelWidth) {
                        GameScreen2.monsters.removeElement(entity);
                    }
                }
                break;
            }
        }
    }
    
    /**
     * True when this walker's center lies inside the box, inclusive on x and strict on y. Example:
     * posX 15 and width 20 give center x 25, within a box from 20 spanning 10.
     */
    public final boolean hits(final int n, final int n2, final int n3, final int n4) {
        return this.posX + this.width / 2 >= n && this.posX + this.width / 2 <= n + n3 && this.posY + this.height / 2 > n2 && this.posY + this.height / 2 < n2 + n4;
    }
    
    /**
     * Anchor 20 places posX, posY at the frame's top-left corner.
     */
    public final void paint(final Graphics graphics) {
        graphics.drawRegion(Walker.spriteSheet, 0, this.frame * this.height, this.width, this.height, this.flip, this.posX, this.posY, 20);
    }
}
