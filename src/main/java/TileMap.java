/*
 * Loads a 24-pixel tileset and a map stored as one byte per cell, turns cells marked 74 into
 * Sprite entities, and draws the tiles inside the window MapScreen defines. mapWidth and mapHeight
 * must be set before loadMap, which sizes its array from them.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap {

    public static int mapWidth, mapHeight;
    private static byte[] tileIds;
    public static int tileSize = 24;
    public static int tileCount = 0;
    private static Sprite spawn;
    private static Image tileImage;
    private static int tileWidth, tileHeight;

    public static final void loadTileImage(String filename) {

        try {
            tileImage = Image.createImage(filename);
            // Tiles are 24x24 and stacked vertically, so tile id n is read from source y (n - 1) *
            // 24.
            tileWidth = 24;
            tileHeight = 24;
        } catch (Exception e) {
            System.out.println("Error load tile");
            e.printStackTrace();
        }
    }

    public static void loadMap(String filename) {
        try {
            // Entities from an earlier map are removed before the new spawns are added.
            GameScreen.entities.removeAllElements();
            InputStream is = "".getClass().getResourceAsStream(filename);
            tileIds = new byte[mapWidth * mapHeight];
            int i = 0;
            for (i = 0; i < mapWidth * mapHeight; i++) {
                // Cells are read row by row. With mapWidth 50, index 123 is column 23 and row 2,
                // so its spawn lands at (552, 52).
                tileIds[i] = (byte) is.read();

                if (tileIds[i] == 74) {
                    //Ô có giá trị 74 đánh dấu vị trí đặt một đối tượng; ô đó được xoá về 0.
                    spawn = new Sprite(((int) i % mapWidth) * tileSize,
                            ((int) i / mapWidth) * tileSize + 4, 1);
                    GameScreen.entities.addElement(spawn);
                    tileIds[i] = 0;
                }//end if
            }//end for



        } catch (Exception ex) {
            System.out.println("Error Load Map " + ex.toString());
            ex.printStackTrace();
        }
    }

    public static void drawMap(Graphics g) {
        try {
            // Two extra columns and rows past MapScreen's end are visited. Cells outside the
            // array, and id 0 cells whose source row would be negative, throw an exception that
            // the inner catch absorbs, so those cells draw nothing.
            for (int i = MapScreen.startCol; i < MapScreen.endCol + 2; i++) {
                for (int j = MapScreen.startRow; j < MapScreen.endRow + 2; j++) {
                    try {
                        int index = 0;

                        if ((index = tileIds[j * mapWidth + i] - 1) >= -1) {
                            g.drawRegion(tileImage, 0, index * tileHeight, tileWidth, tileHeight, 0, i * tileSize, j * tileSize, 0);
                        }

                    } catch (Exception e1) {
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("loi neeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
        }

    }
}
