/*
 * Holds one static tile map as a row-major byte grid. loadTileImage loads the tileset. loadMap
 * sizes the grid from Hero.stage, reads one byte per cell from a resource, turns marker bytes into
 * objects added to GameScreen2's vectors, and zeroes those cells. drawMap paints the cells in
 * Hero's visible column and row range, and tileCollisionAt maps a pixel position to a class code.
 * All state is static, so both loaders must run before any drawing or collision test.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap2 {
    /**
     * Cell bytes in row-major order at index row*mapWidth+column. 0 is an empty cell, and marker
     * bytes are reset to 0 once their object is made.
     */
    private static byte[] tiles;
    public static int mapWidth;
    public static int mapHeight;
    /**
     * Side of one map cell in world pixels, used for placement, drawing and collision.
     */
    public static int tileSize = 24;
    /**
     * Map size in pixels, set by loadMap to mapWidth*tileSize and mapHeight*tileSize.
     */
    public static int pixelWidth;
    public static int pixelHeight;
    /**
     * These four hold the most recent object of each kind made by loadMap; the objects themselves
     * live in GameScreen2's vectors.
     */
    private static Sprite lastItem;
    private static Obstacle lastPickup;
    /**
     * tileHeight and tileWidth give the size of one source frame in tileImage; they are set only
     * after the image loads and are 0 until then.
     */
    private static int tileHeight;
    /**
     * Per-stage value subtracted from a tile's frame number when picking its source region in
     * tileImage.
     */
    private static int tileOffset;
    private static Image tileImage;
    private static int tileWidth;
    private static Enemy3 lastTurret;
    private static Enemy lastMonster;

    /**
     * Loads the tileset image from a resource path. On failure it prints the error, and tileImage
     * and the frame size keep their earlier values, since the sizes are assigned only after
     * createImage succeeds.
     */
    public static final void loadTileImage(String path) {
        try {
            tileImage = Image.createImage(path);
            tileWidth = 24;
            tileHeight = 24;
        } catch (Exception e) {
            System.out.println("Error load tile");
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the map for the current Hero.stage from a resource of mapWidth*mapHeight bytes. Any
     * exception is printed and ends loading early, leaving whatever was read so far.
     */
    public static void loadMap(String path) {
        try {
            // All twelve object vectors are emptied first, so nothing from the previous map
            // carries into this one.
            GameScreen2.monsters.removeAllElements();
            GameScreen2.turrets.removeAllElements();
            GameScreen2.hazards.removeAllElements();
            GameScreen2.drops.removeAllElements();
            GameScreen2.animatedSprites.removeAllElements();
            GameScreen2.blocks.removeAllElements();
            GameScreen2.effects.removeAllElements();
            GameScreen2.triggers.removeAllElements();
            GameScreen2.pickups.removeAllElements();
            GameScreen2.coins.removeAllElements();
            GameScreen2.projectiles.removeAllElements();
            GameScreen2.bullets.removeAllElements();
            // Stages 1 to 17 each fix the grid size and tile offset; any other stage keeps the
            // values from the previous load.
            switch (Hero.stage) {
                case 1:
                    tileOffset = 0;
                    mapWidth = 191;
                    mapHeight = 13;
                    break;
                case 2:
                    tileOffset = 0;
                    mapWidth = 288;
                    mapHeight = 14;
                    break;
                case 3:
                    tileOffset = 32;
                    mapWidth = 269;
                    mapHeight = 15;
                    break;
                case 4:
                    tileOffset = 32;
                    mapWidth = 250;
                    mapHeight = 15;
                    break;
                case 5:
                    tileOffset = 18;
                    mapWidth = 40;
                    mapHeight = 69;
                    break;
                case 6:
                    tileOffset = 18;
                    mapWidth = 40;
                    mapHeight = 32;
                    break;
                case 7:
                    tileOffset = 18;
                    mapWidth = 50;
                    mapHeight = 83;
                    break;
                case 8:
                    tileOffset = 18;
                    mapWidth = 45;
                    mapHeight = 65;
                    break;
                case 9:
                    tileOffset = 18;
                    mapWidth = 166;
                    mapHeight = 9;
                    break;
                case 10:
                    tileOffset = 47;
                    mapWidth = 168;
                    mapHeight = 9;
                    break;
                case 11:
                    tileOffset = 47;
                    mapWidth = 160;
                    mapHeight = 9;
                    break;
                case 12:
                    tileOffset = 47;
                    mapWidth = 160;
                    mapHeight = 8;
                    break;
                case 13:
                    tileOffset = 61;
                    mapWidth = 160;
                    mapHeight = 8;
                    break;
                case 14:
                    tileOffset = 61;
                    mapWidth = 40;
                    mapHeight = 60;
                    break;
                case 15:
                    tileOffset = 61;
                    mapWidth = 40;
                    mapHeight = 67;
                    break;
                case 16:
                    tileOffset = 61;
                    mapWidth = 40;
                    mapHeight = 60;
                    break;
                case 17:
                    tileOffset = 61;
                    mapWidth = 40;
                    mapHeight = 66;
                    break;
            }
            // Stage 3, for example, gives a 269x15 grid, so pixelWidth is 6456 and pixelHeight
            // 360.
            pixelHeight = mapHeight * tileSize;
            pixelWidth = mapWidth * tileSize;
            // If the resource is missing, the stream is null and the first read throws, which is
            // caught below; tiles is already allocated by then and stays all zero.
            InputStream resourceAsStream = "".getClass().getResourceAsStream(path);
            tiles = new byte[mapWidth * mapHeight];
            // Cells are read row by row. read() returns -1 at end of stream, so a short resource
            // fills the remaining cells with byte -1.
            for (int index = 0; index < mapWidth * mapHeight; index++) {
                tiles[index] = (byte)resourceAsStream.read();
                // Marker tiles spawn objects and are then cleared from the grid
                if (tiles[index] != 0) {
                    switch (tiles[index]) {
                        case 74:
                            // Markers 74 and 61 add a trigger Sprite of type 1 or 2 at column
                            // index % mapWidth and row index / mapWidth, times tileSize, raised a
                            // quarter tile. With mapWidth 191, index 400 is column 18, row 2,
                            // giving x 432 and y 48 - 6 = 42.
                            lastItem = new Sprite(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize / 4, 1);
                            GameScreen2.triggers.addElement(lastItem);
                            tiles[index] = 0;
                            break;
                        case 61:
                            lastItem = new Sprite(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize / 4, 2);
                            GameScreen2.triggers.addElement(lastItem);
                            tiles[index] = 0;
                            break;
                        case 76:
                            // Pickups sit half a tile right of the cell's left edge. Here y is the
                            // cell top; markers 79 and 89 place it mid-cell, and marker 80 places
                            // it 5 pixels down.
                            lastPickup = new Obstacle(index % mapWidth * tileSize + tileSize / 2, index / mapWidth * tileSize, 1);
                            GameScreen2.pickups.addElement(lastPickup);
                            tiles[index] = 0;
                            break;
                        case 77:
                            // Markers 77 and 81 to 88 share this position, a quarter tile plus one
                            // pixel above the cell top, and are added to GameScreen2.turrets with
                            // type 0 to 8.
                            lastMonster = new Enemy(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize / 4 - 1, 0);
                            GameScreen2.turrets.addElement(lastMonster);
                            tiles[index] = 0;
                            break;
                        case 78:
                            // The Enemy3 type depends on the stage, and the object sits one tile
                            // up, plus 5 pixels for stages 1 and 2 and plus 1 otherwise. For
                            // stages 3, 5, 8 or any unlisted stage no object is made, though the
                            // cell is still cleared.
                            switch (Hero.stage) {
                                case 1:
                                case 2:
                                    lastTurret = new Enemy3(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize + 5, 0);
                                    GameScreen2.hazards.addElement(lastTurret);
                                    break;
                                case 4:
                                    lastTurret = new Enemy3(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize + 1, 5);
                                    GameScreen2.hazards.addElement(lastTurret);
                                    break;
                                case 6:
                                case 7:
                                case 9:
                                    lastTurret = new Enemy3(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize + 1, 3);
                                    GameScreen2.hazards.addElement(lastTurret);
                                    break;
                                case 10:
                                case 11:
                                    lastTurret = new Enemy3(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize + 1, 2);
                                    GameScreen2.hazards.addElement(lastTurret);
                                    break;
                                case 12:
                                    lastTurret = new Enemy3(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize + 1, 1);
                                    GameScreen2.hazards.addElement(lastTurret);
                                    break;
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                    lastTurret = new Enemy3(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize + 1, 6);
                                    GameScreen2.hazards.addElement(lastTurret);
                                    break;
                            }
                            tiles[index] = 0;
                            break;
                        case 79:
                            lastPickup = new Obstacle(index % mapWidth * tileSize + tileSize / 2, index / mapWidth * tileSize + tileSize / 2, 4);
                            GameScreen2.pickups.addElement(lastPickup);
                            tiles[index] = 0;
                            break;
                        case 80:
                            lastPickup = new Obstacle(index % mapWidth * tileSize + tileSize / 2, index / mapWidth * tileSize + 5, 3);
                            GameScreen2.pickups.addElement(lastPickup);
                            tiles[index] = 0;
                            break;
                        case 81:
                            lastMonster = new Enemy(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize / 4 - 1, 1);
                            GameScreen2.turrets.addElement(lastMonster);
                            tiles[index] = 0;
                            break;
                        case 82:
                            lastMonster = new Enemy(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize / 4 - 1, 2);
                            GameScreen2.turrets.addElement(lastMonster);
                            tiles[index] = 0;
                            break;
                        case 83:
                            lastMonster = new Enemy(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize / 4 - 1, 3);
                            GameScreen2.turrets.addElement(lastMonster);
                            tiles[index] = 0;
                            break;
                        case 84:
                            lastMonster = new Enemy(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize / 4 - 1, 4);
                            GameScreen2.turrets.addElement(lastMonster);
                            tiles[index] = 0;
                            break;
                        case 85:
                            lastMonster = new Enemy(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize / 4 - 1, 5);
                            GameScreen2.turrets.addElement(lastMonster);
                            tiles[index] = 0;
                            break;
                        case 86:
                            lastMonster = new Enemy(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize / 4 - 1, 6);
                            GameScreen2.turrets.addElement(lastMonster);
                            tiles[index] = 0;
                            break;
                        case 87:
                            lastMonster = new Enemy(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize / 4 - 1, 7);
                            GameScreen2.turrets.addElement(lastMonster);
                            tiles[index] = 0;
                            break;
                        case 88:
                            lastMonster = new Enemy(index % mapWidth * tileSize, index / mapWidth * tileSize - tileSize / 4 - 1, 8);
                            GameScreen2.turrets.addElement(lastMonster);
                            tiles[index] = 0;
                            break;
                        case 89:
                            lastPickup = new Obstacle(index % mapWidth * tileSize + tileSize / 2, index / mapWidth * tileSize + tileSize / 2, 5);
                            GameScreen2.pickups.addElement(lastPickup);
                            tiles[index] = 0;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer("Error Load Map ").append(e.toString()).toString());
            e.printStackTrace();
        }
    }

    /**
     * Paints every cell from Hero.firstTileColumn to lastTileColumn+1 and from firstTileRow to
     * lastTileRow+1. Cells go at map pixel positions (column*tileSize, row*tileSize-4), not screen
     * positions.
     */
    public static void drawMap(Graphics graphics) {
        try {
            int column;
            int row;
            for (column = Hero.firstTileColumn; column < Hero.lastTileColumn + 2; column++) {
                for (row = Hero.firstTileRow; row < Hero.lastTileRow + 2; row++) {
                    // An exception for one cell, such as an index beyond the array or a source
                    // region outside tileImage, is dropped so the other cells still draw.
                    try {
                        int tileIndex;
                        // Only cells holding a byte of 0 or more pass, so the -1 bytes from a
                        // short resource are skipped. The frame number is the byte minus 1 minus
                        // tileOffset, read from a vertical strip of tileWidth-wide frames. In
                        // stage 3 (offset 32), byte 40 takes the frame at y 7*24 = 168.
                        if ((tileIndex = tiles[row * mapWidth + column] - 1) >= -1) {
                            graphics.drawRegion(tileImage, 0, (tileIndex - tileOffset) * tileHeight, tileWidth, tileHeight, 0, column * tileSize, row * tileSize - 4, 0);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("loi neeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
        }
    }

    /**
     * Returns 0, 1, 2, 3 or 5 for the cell under pixel (x, y); empty cells and bytes in no list
     * give 0. x and y must lie inside the map, since the index is not range-checked.
     */
    public static int tileCollisionAt(int x, int y) {
        // With mapWidth 191, pixel (50, 100) is row 4, column 2, index 766.
        int index = y / tileSize * mapWidth + x / tileSize;
        if (tiles[index] == 0) {
            return 0;
        }
        // The lists are tested in this order and the first match wins, so 13 and 15, which also
        // appear in the code-3 list, return 1.
        if (tiles[index] == 7 || tiles[index] == 8 || tiles[index] == 9 || tiles[index] == 10 || tiles[index] == 13 || tiles[index] == 14 || tiles[index] == 15 || tiles[index] == 11 || tiles[index] == 12 || tiles[index] == 19 || tiles[index] == 20 || tiles[index] == 21 || tiles[index] == 22 || tiles[index] == 27 || tiles[index] == 28 || tiles[index] == 29 || tiles[index] == 30 || tiles[index] == 33 || tiles[index] == 34 || tiles[index] == 39 || tiles[index] == 40 || tiles[index] == 48 || tiles[index] == 49 || tiles[index] == 50 || tiles[index] == 51 || tiles[index] == 52 || tiles[index] == 53 || tiles[index] == 62 || tiles[index] == 63 || tiles[index] == 64) {
            return 1;
        }
        if (tiles[index] == 65 || tiles[index] == 66 || tiles[index] == 67) {
            return 2;
        }
        if (tiles[index] == 13 || tiles[index] == 15 || tiles[index] == 31 || tiles[index] == 32 || tiles[index] == 35 || tiles[index] == 36 || tiles[index] == 37 || tiles[index] == 38 || tiles[index] == 41 || tiles[index] == 54 || tiles[index] == 55 || tiles[index] == 56 || tiles[index] == 57 || tiles[index] == 58) {
            return 3;
        }
        if (tiles[index] == 59 || tiles[index] == 60 || tiles[index] == 61) {
            return 5;
        }
        return 0;
    }
}
