/*
 * Drives one animated hazard drawn from the shared sheet, which holds eleven frames stacked
 * vertically. update() first moves it by type: types 0 to 3 fall through the camera view, while
 * types 4 and 5 bounce inside it with velocities that decay by one per frame, and leaving the
 * allowed area switches mode to 1. The second stage advances the animation for the current mode
 * from frameTable; mode 0 loops, while mode 1 plays once and marks loops as maxLoops, which
 * removes the monster from GameScreen2.bullets.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Monster extends Entity {
    public static Image        sheet;
    /**
     * 0 while active, 1 while playing the closing animation; changed only together with frameIndex
     * reset to 0, because the mode 1 frame lists are shorter.
     */
    private int                mode;
    private int                lastMode;
    /**
     * Always 1; copied into side when a bouncing monster stops at the right edge.
     */
    private int                direction;
    private int                stepPick;
    private int                hopPick;
    /**
     * Horizontal step choices indexed by side: row 0 moves right, row 1 moves left.
     */
    private static int[][]     stepTable;
    /**
     * Vertical start speeds; positive is downward since posY grows by velocityY.
     */
    private static int[]       hopTable;
    /**
     * Indexed [type][mode]; for type 0 in mode 0, each of frames 0 to 2 shows for two advances.
     */
    private static int[][][]   frameTable;
    
    static {
        Monster.stepTable = new int[][] {
            new int[] {
                4, 9, 2, 7
            }, new int[] {
                -3, -9, -7, -5
            }
        };
        Monster.hopTable = new int[] {
            6, -6, 3, -3, 5, -5
        };
        Monster.frameTable = new int[][][] {
                new int[][] { new int[] { 0, 0, 1, 1, 2, 2 }, new int[] { 2 } }, new int[][] { new int[] { 3 }, new int[] { 3 } }, new int[][] { new int[] { 4 }, new int[] { 4 } },
                new int[][] { new int[] { 5, 6 }, new int[] { 6 } }, new int[][] { new int[] { 7, 8 }, new int[] { 8 } }, new int[][] { new int[] { 9, 10 }, new int[] { 10 } }
        };
    }
    
    /**
     * The vertical velocity always starts at 0, and type must be 0 to 5 for the size to be set;
     * each frame is the full sheet width and one eleventh of its height.
     */
    public Monster(final int n, final int n2, final int velocityX, final int velocityY, final int type) {
        this.direction = 1;
        this.posX = n;
        this.posY = n2;
        this.velocityX = velocityX;
        this.velocityY = 0;
        this.type = type;
        // If the sheet is not loaded the exception is swallowed and width and height stay unset.
        try {
            switch (this.type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5: {
                    this.width = Monster.sheet.getWidth();
                    this.height = Monster.sheet.getHeight() / 11;
                    break;
                }
            }
        }
        catch (Exception ex) {}
        this.mode = 0;
    }
    
    public final void update() {
        final Monster monster;
        switch ((monster = this).type) {
            case 0: {
                if (monster.posX > 0 && monster.posX + monster.width < TileMap2.pixelWidth && monster.posY + monster.height <= Hero.cameraY + Hero.viewHeight - 10) {
                    monster.posY += 2 + monster.random.nextInt(2);
                    ++monster.velocityX;
                    if (monster.velocityX >= 0) {
                        monster.posX += 2 + monster.random.nextInt(3);
                    }
                    break;
                }
                // Outside that area it switches to the closing animation once; the mode check
                // keeps frameIndex from being reset every frame.
                if (monster.mode != 1) {
                    monster.frameIndex = 0;
                    monster.mode = 1;
                    break;
                }
                break;
            }
            case 1:
            case 2: {
                if (monster.posX > 0 && monster.posX + monster.width < TileMap2.pixelWidth && monster.posY + monster.height <= Hero.cameraY + Hero.viewHeight - 10) {
                    monster.posY += 2 + monster.random.nextInt(2);
                    break;
                }
                if (monster.mode != 1) {
                    monster.frameIndex = 0;
                    monster.mode = 1;
                    break;
                }
                break;
            }
            // Falls 3 to 5 pixels and moves left by velocityX while left of the view's right edge;
            // it is always drawn mirrored.
            case 3: {
                if (monster.posX < Hero.cameraX + Hero.viewWidth && monster.posX + monster.width < TileMap2.pixelWidth && monster.posY + monster.height <= Hero.cameraY + Hero.viewHeight - 10) {
                    monster.posY += 3 + monster.random.nextInt(3);
                    monster.posX -= monster.velocityX;
                }
                else if (monster.mode != 1) {
                    monster.frameIndex = 0;
                    monster.mode = 1;
                }
                monster.transform = 2;
                break;
            }
            // Type 4 runs type 5's bounce logic. age counts frames since the last end; going off
            // screen ends the monster at once, while hitting a horizontal view edge only ends it
            // after 200 frames.
            case 4: {}
            case 5: {
                ++monster.age;
                if (!Hero.isOnScreen(monster.posX, monster.posY, monster.width)) {
                    monster.frameIndex = 0;
                    monster.mode = 1;
                    monster.age = 0;
                    break;
                }
                if (monster.posX >= TileMap2.pixelWidth) {
                    monster.frameIndex = 0;
                    monster.mode = 1;
                    monster.age = 0;
                }
                // Moving down, speed drops by one per frame, reversing when the bottom reaches 30
                // pixels above the view's bottom.
                if (monster.velocityY > 0) {
                    if (monster.posY + monster.height >= Hero.cameraY + Hero.viewHeight - 30) {
                        monster.velocityY = -monster.velocityY;
                    }
                    else {
                        --monster.velocityY;
                    }
                }
                else if (monster.velocityY < 0) {
                    if (monster.posY > 0 && monster.posY > Hero.cameraY) {
                        ++monster.velocityY;
                    }
                    else if (!GameScreen2.loaded) {
                        monster.frameIndex = 0;
                        monster.mode = 1;
                        monster.age = 0;
                    }
                    else {
                        monster.velocityY = -monster.velocityY;
                    }
                }
                // At the view's right edge a young monster stops and turns mirrored with side 1,
                // so its next step comes from the leftward row; the left edge does the opposite
                // with side 0.
                if (monster.velocityX > 0) {
                    if (monster.posX >= Hero.cameraX + Hero.viewWidth) {
                        if (monster.age >= 200) {
                            monster.frameIndex = 0;
                            monster.mode = 1;
                            monster.age = 0;
                        }
                        else {
                            monster.velocityX = 0;
                            monster.transform = 2;
                            monster.side = monster.direction;
                        }
                    }
                    else {
                        --monster.velocityX;
                    }
                }
                else if (monster.velocityX < 0) {
                    if (monster.posX + monster.width > 0 && monster.posX + monster.width > Hero.cameraX) {
                        ++monster.velocityX;
                    }
                    else if (monster.age >= 200) {
                        monster.frameIndex = 0;
                        monster.mode = 1;
                        monster.age = 0;
                    }
                    else {
                        monster.velocityX = 0;
                        monster.transform = 0;
                        monster.side = 0;
                    }
                }
                else {
                    monster.stepPick = monster.random.nextInt(4);
                    monster.velocityX = Monster.stepTable[monster.side][monster.stepPick];
                    monster.hopPick = monster.random.nextInt(5);
                    monster.velocityY = Monster.hopTable[monster.hopPick];
                }
                // Velocities are applied after the adjustments, so a fresh pick moves the monster
                // on the same frame.
                monster.posY += monster.velocityY;
                monster.posX += monster.velocityX;
                break;
            }
        }
        final Monster monster2;
        // Frames advance every second game frame. In mode 0 the list loops; in mode 1 wrapping
        // also sets loops to maxLoops, which ends the monster below.
        switch ((monster2 = this).mode) {
            case 0: {
                if (GameScreen2.frameCounter % 2 == 0) {
                    ++monster2.frameIndex;
                    if (monster2.frameIndex > monster2.frameTable[monster2.type][monster2.mode].length - 1) {
                        monster2.frameIndex = 0;
                    }
                }
                monster2.frame = monster2.frameTable[monster2.type][monster2.mode][monster2.frameIndex];
                break;
            }
            case 1: {
                if (GameScreen2.frameCounter % 2 == 0) {
                    ++monster2.frameIndex;
                    if (monster2.frameIndex > monster2.frameTable[monster2.type][monster2.mode].length - 1) {
                        monster2.frameIndex = 0;
                        monster2.loops = monster2.maxLoops;
                    }
                }
                monster2.frame = monster2.frameTable[monster2.type][monster2.mode][monster2.frameIndex];
                break;
            }
        }
        final Monster monster3;
        // Once finished it removes itself from GameScreen2.bullets; when that list is then empty,
        // its frame index, velocities and loop count are cleared.
        if (this.loops == (monster3 = this).maxLoops) {
            GameScreen2.bullets.removeElement(monster3);
            if (GameScreen2.bullets.size() <= 0) {
                monster3.frameIndex = 0;
                monster3.velocityX = 0;
                monster3.velocityY = 0;
                monster3.loops = 0;
            }
        }
    }
    
    /**
     * Draws frame row frame centered on posX, posY (anchor 3), with transform 2 mirroring
     * horizontally.
     */
    public final void paint(final Graphics graphics) {
        graphics.drawRegion(Monster.sheet, 0, this.frame * this.height, this.width, this.height, this.transform, this.posX, this.posY, 3);
    }
}
