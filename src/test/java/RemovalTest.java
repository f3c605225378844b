import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Objects leave their lists when their state reaches a removal marker (resetIndex, stateDead,
 * restartValue, maxLoops), never on their first update; falling monsters spawn where the game updates
 * them, so that they can. The game loop is stopped; the test updates them.
 */
public class RemovalTest {
    /**
     * Shared by both tests; with the loop stopped, nothing moves unless a test updates it.
     */
    private static Phone phone;

    @BeforeClass
    public static void stage1() throws Exception {
        phone = Phone.stoppedInStage1();
        phone.set("GameScreen2.frameCounter", 0); // animations step on even frames
    }

    /** Adds a new object to a list, updates it once, then until it goes; returns the updates it lasted. */
    private static int lifetime(String list, String className, Object... args) throws Exception {
        Object object = phone.newObject(className, args);
        @SuppressWarnings("unchecked")
        Vector<Object> objects = (Vector<Object>) phone.get(list);
        objects.addElement(object);
        int updates = 0;
        // The 500-update bound turns an object that never leaves into a failed assert instead of a
        // hang.
        while (objects.contains(object) && updates < 500) {
            // update is called directly because the game loop is stopped; the first call counts,
            // so a result of 1 means it left at once.
            Phone.invoke(object.getClass(), object, "update");
            updates++;
        }
        assertFalse(className + " goes in the end", objects.contains(object));
        return updates;
    }

    private int cameraX() throws Exception {
        return phone.num("Hero.cameraX");
    }

    private int cameraY() throws Exception {
        return phone.num("Hero.cameraY");
    }

    @Test
    public void eachKindOfObjectStaysUntilItsEnd() throws Exception {
        // Each lifetime must exceed 1, since leaving on the first update is what the class rules
        // out.
        assertTrue("an effect plays its frames first (resetIndex)", lifetime("GameScreen2.effects", "Effect", 100, 100, 0, 0) > 1);
        assertTrue("a boss's shot flies until it leaves the view (stateDead)",
                lifetime("GameScreen2.blocks", "Enemy2", cameraX() + 80, cameraY() + 20, 0, 0, 1, 1) > 1);
        assertTrue("a menu bubble rises off the screen (restartValue)",
                lifetime("MainMenu.effects", "FloatingSprite", 50, phone.num("GameCanvas.screenHeight") - 10, 0, 0, 0) > 1);
        assertTrue("a falling leaf lands, then fades (maxLoops)",
                lifetime("GameScreen2.bullets", "Monster", cameraX() + 50, cameraY() + 10, 0, 0, 1) > 1);
    }

    @Test
    public void fallingMonstersSpawnWhereTheGameUpdatesThem() throws Exception {
        int cameraX = cameraX();
        phone.set("Hero.cameraX", 3000); // far along the stage
        Object game = phone.get("GameScreen2.instance");
        Vector<?> monsters = (Vector<?>) phone.get("GameScreen2.bullets");
        for (int kind = 0; kind < 4; kind++) {
            for (int i = 0; i < 20; i++) {
                // Twenty calls for each of the kinds 0 to 3; every new monster is checked, not
                // just one per kind.
                Phone.invoke(game.getClass(), game, "spawn", kind);
                // The monster just spawned is taken as the list's last element.
                Object monster = monsters.lastElement();
                int x = monster.getClass().getSuperclass().getDeclaredField("posX").getInt(monster);
                // off the screen it would never be updated, so never fall and go
                assertTrue("kind " + kind + " at " + x, (Boolean) phone.call("Hero.isOnScreen", x, cameraY(), 24));
            }
        }
        // The stage is shared with the other test, so the spawned monsters are cleared and the
        // camera restored.
        monsters.removeAllElements();
        phone.set("Hero.cameraX", cameraX);
    }
}
