/*
 * Works on a stage-1 game whose loop is stopped, so every update here is called directly through
 * Phone. It writes tiles into TileMap2.tiles and reads their collision class. It loads each
 * stage's map and counts the objects that the markers create. It drives bosses and their shots by
 * invoking update in loops capped at a fixed number of frames. The floor test moves the hero
 * through GameCanvas.keyHeldFlags. After each walk it checks that his feet rest on a solid tile's
 * top with Hero.state 0. All the tests share one phone and its loaded map, so each one sets
 * Hero.stage and loads its own map first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the stages rest on: tile collision classes, the map markers that spawn objects, a boss for
 * every stage whose princess waits for one, its health taken bar by bar, its rising shots stopped by the
 * top row of stages 10 and 11, and on every stage a floor under the hero from one end of the map (or of the
 * arena of a boss that charges along it) to the other.
 * The game loop is stopped, so the test alone drives the hero.
 */
public class MapsTest {
    /**
     * This one phone serves the whole class: it is started once in stage1 and is not turned off
     * here, since the class does not extend OnPhone.
     */
    private static Phone phone;

    @BeforeClass
    public static void stage1() throws Exception {
        phone = Phone.stoppedInStage1();
    }

    /**
     * Writes tile into row 2, column 3 of the grid, then asks for the collision at pixel (95, 58).
     * That pixel lies inside the cell near its right edge, so the answer comes from this tile
     * alone.
     */
    private static int collision(int tile) throws Exception {
        byte[] tiles = (byte[]) phone.get("TileMap2.tiles");
        tiles[2 * phone.num("TileMap2.mapWidth") + 3] = (byte) tile;
        return (Integer) phone.call("TileMap2.tileCollisionAt", 3 * 24 + 23, 2 * 24 + 10);
    }

    @Test
    public void tileCollisionClasses() throws Exception {
        // A fresh map1 is loaded first, so the writes in collision index a grid of this map's
        // width.
        phone.call("TileMap2.loadMap", "/map1");
        assertEquals("empty", 0, collision(0));
        for (int solid : new int[] {7, 19, 33, 48, 62, 13}) {
            assertEquals("solid " + solid, 1, collision(solid));
        }
        assertEquals("ice", 2, collision(65));
        assertEquals("wall", 3, collision(31));
        assertEquals("deadly", 5, collision(59));
        assertEquals("a plain picture", 0, collision(1));
        // x = 96 is the first pixel of column 4, which collision never writes, so it must read 0
        // at row 2 of map1.
        assertEquals("the next column is another tile", 0, (int) (Integer) phone.call("TileMap2.tileCollisionAt", 4 * 24, 2 * 24 + 10));
    }

    private static Vector<?> list(String name) throws Exception {
        return (Vector<?>) phone.get("GameScreen2." + name);
    }

    private static int field(Object o, String name) throws Exception {
        // The spawned objects keep these fields in their superclass, so reflection looks there
        // rather than on the object's own class.
        return o.getClass().getSuperclass().getDeclaredField(name).getInt(o);
    }

    @Test
    public void markersSpawnTheirObjectsAndLeaveTheGrid() throws Exception {
        phone.set("Hero.stage", 1);
        phone.call("TileMap2.loadMap", "/map1");
        assertEquals("the water", 1, list("triggers").size());
        assertEquals(1, field(list("triggers").elementAt(0), "kind"));
        assertEquals("the enemy", 1, list("turrets").size());
        Vector<?> pickups = list("pickups");
        assertEquals(3, pickups.size());
        assertEquals("coin, key, chest", "1 4 5", field(pickups.elementAt(0), "kind") + " " + field(pickups.elementAt(1), "kind") + " " + field(pickups.elementAt(2), "kind"));
        // Every value of 74 or above counts as a marker, and after loading none may remain in the
        // grid.
        for (byte tile : (byte[]) phone.get("TileMap2.tiles")) {
            assertTrue("no marker stays in the grid", tile < 74);
        }
    }

    @Test
    public void everyPrincessStageHasItsTilesetsBoss() throws Exception {
        // Each pair gives a stage and the type its single boss must have; for example, stage 2 has
        // type 0 and stages 13 to 17 have type 6.
        int[][] bosses = {{2, 0}, {4, 5}, {6, 3}, {7, 3}, {9, 3}, {10, 2}, {11, 2}, {12, 1}, {13, 6}, {14, 6}, {15, 6}, {16, 6}, {17, 6}};
        for (int[] boss : bosses) {
            phone.set("Hero.stage", boss[0]);
            phone.call("TileMap2.loadMap", "/map" + boss[0]);
            assertEquals("stage " + boss[0], 1, list("hazards").size());
            assertEquals("stage " + boss[0], boss[1], field(list("hazards").elementAt(0), "type"));
        }
    }

    @Test
    public void theChargingBossesStayInTheirArena() throws Exception {
        for (int stage : new int[] {2, 12}) {
            phone.set("Hero.stage", stage);
            phone.call("TileMap2.loadMap", "/map" + stage);
            Object boss = list("hazards").elementAt(0);
            // While the boss charges, the hero stands 48 pixels, two tiles, short of the map's
            // right end.
            phone.set("GameScreen2.player.posX", phone.num("TileMap2.pixelWidth") - 48);
            boss.getClass().getDeclaredField("state").setInt(boss, 2); // its charge along the floor
            for (int frame = 0; frame < 300; frame++) {
                phone.set("Enemy2.idle", true); // its falling blocks are gone: it charges again
                Phone.invoke(boss.getClass(), boss, "update");
            }
            // The boss must move past column 12 (x > 288), yet its right edge must stay within 19
            // * 24 = 456 pixels.
            assertTrue("stage " + stage + " charged", field(boss, "x") > 12 * 24);
            assertTrue("stage " + stage + " stopped at its arena's end", field(boss, "x") + field(boss, "width") <= 19 * 24);
        }
    }

    @Test
    public void theRisingShotsOfStages10And11EndOnTheMapsTopRow() throws Exception {
        for (int stage : new int[] {10, 11}) {
            // Setting the stage one lower and calling nextStage loads the stage through the game's
            // own next-stage step, as goToStage does.
            phone.set("Hero.stage", stage - 1);
            phone.call("GameScreen2.player.nextStage");
            phone.call("GameScreen2.loadLevel");
            standsOnTheFloor("stage " + stage); // the camera has come to him
            Object boss = list("hazards").elementAt(0);
            boss.getClass().getDeclaredField("state").setInt(boss, 3); // its attack of four rising shots
            list("effects").removeAllElements();
            // Frames are fed to frameCounter until the shots appear in blocks. The 100-frame cap
            // makes a boss that never fires fail the count below instead of hanging.
            for (int frame = 0; list("blocks").isEmpty() && frame < 100; frame++) {
                phone.set("GameScreen2.frameCounter", frame);
                Phone.invoke(boss.getClass(), boss, "update");
            }
            assertEquals("stage " + stage + " the boss shot", 4, list("blocks").size());
            for (int frame = 0; !list("blocks").isEmpty() && frame < 100; frame++) {
                phone.set("GameScreen2.frameCounter", frame);
                // A shot's update may take it out of blocks, so the loop runs over a copy made by
                // toArray.
                for (Object shot : list("blocks").toArray()) {
                    Phone.invoke(shot.getClass(), shot, "update");
                }
            }
            assertTrue("stage " + stage + " its shots are gone", list("blocks").isEmpty());
            assertFalse("stage " + stage + " a shot met the top before it left the view", list("effects").isEmpty());
            for (Object burst : list("effects")) {
                // A posY / 24 of 0 places each burst in the map's top row.
                assertEquals("stage " + stage + " the burst's row", 0, field(burst, "posY") / 24);
            }
        }
    }

    @Test
    public void theBossLosesItsSecondBarHitByHit() throws Exception {
        phone.set("Hero.stage", 2);
        phone.call("TileMap2.loadMap", "/map2");
        Object boss = list("hazards").elementAt(0);
        // Six hits of 150 are aimed at a boss health of 600, which is shown in two bars of 300.
        int[] barWidths = new int[6];
        for (int hit = 0; hit < 6; hit++) {
            boss.getClass().getDeclaredField("state").setInt(boss, 0); // standing, open to a hit
            @SuppressWarnings("unchecked")
            Vector<Object> drops = (Vector<Object>) list("drops");
            // The shot is placed at the boss's centre so that it overlaps the boss on the next
            // update.
            drops.addElement(phone.newObject("Projectile", field(boss, "x") + field(boss, "width") / 2,
                    field(boss, "y") + field(boss, "height") / 2, 0, 0, 1, 150, -1)); // a shot of 150
            Phone.invoke(boss.getClass(), boss, "update");
            barWidths[hit] = field(boss, "barWidth");
        }
        // 600 in two bars of 300: the hit after an empty bar takes the bar, the next bars are full again
        assertEquals("20 0 40 20 0 0", barWidths[0] + " " + barWidths[1] + " " + barWidths[2] + " " + barWidths[3] + " "
                + barWidths[4] + " " + barWidths[5]);
        assertEquals("the last hit ends it", 0, field(boss, "health"));
    }

    @Test
    public void everyStageHoldsTheHeroOnItsFloorFromEndToEnd() throws Exception {
        // Each stage is reached from the one before it through nextStage and loadLevel, as in the
        // shots test.
        for (int stage = 1; stage <= 17; stage++) {
            phone.set("Hero.stage", stage - 1);
            phone.call("GameScreen2.player.nextStage");
            phone.call("GameScreen2.loadLevel");
            standsOnTheFloor("stage " + stage);
            // walked to either end of the map (or of a boss's arena) and back, past every goal, he stays on the floor
            walk(6, "stage " + stage + " at the right end");
            int x = phone.num("GameScreen2.player.posX");
            // The right end counts as reached when the hero is within 48 pixels of the map's
            // width. It also counts when he is past column 16 and the tile one column ahead, 16
            // pixels above his feet, is solid, which is the end of a boss's arena.
            assertTrue("stage " + stage + " reached the right end", x + 48 > phone.num("TileMap2.pixelWidth")
                    || x > 16 * 24 && (Integer) phone.call("TileMap2.tileCollisionAt", x + 24, phone.feet() - 16) == 1);
            walk(4, "stage " + stage + " at the left end");
            // Under 24 pixels means he stands in column 0.
            assertTrue("stage " + stage + " reached the left end", phone.num("GameScreen2.player.posX") < 24);
        }
    }

    private static void walk(int direction, String where) throws Exception {
        // The array is the canvas's own, so setting an entry holds that key down for every update
        // until it is cleared.
        boolean[] held = (boolean[]) phone.get("GameCanvas.keyHeldFlags");
        held[direction] = true;
        // The walk is a fixed 1000 updates with no check in between, so it ends wherever the map
        // or the arena stops him.
        for (int frame = 0; frame < 1000; frame++) {
            phone.call("GameScreen2.player.update");
        }
        held[direction] = false;
        standsOnTheFloor(where);
    }

    private static void standsOnTheFloor(String where) throws Exception {
        // Sixty updates let the hero fall and settle before his feet are checked.
        for (int frame = 0; frame < 60; frame++) {
            phone.call("GameScreen2.player.update");
        }
        int feet = phone.feet();
        assertEquals(where + " stands on a tile's top", 0, feet % 24);
        // The probe sits 12 pixels into the hero at the height of his feet, which is the top row
        // of the tile below him.
        assertEquals(where, 1, (int) (Integer) phone.call("TileMap2.tileCollisionAt", phone.num("GameScreen2.player.posX") + 12, feet));
        assertEquals(where + " hero alive", 0, phone.num("Hero.state"));
    }
}
