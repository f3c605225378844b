/*
 * Each test walks the hero to a tile with standAt and closes the result dialog with closeResult.
 * It then reads Hero.stage to see whether the stage changed. Stages are reached either by playing
 * through them or with goToStage.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** A stage's goal met ends it with the result dialog and loads the next stage; a hint does not. */
public class StageTest extends OnPhone {
    @Before
    public void play() throws Exception {
        phone = Phone.inStage1();
    }

    private void closeResult() throws Exception {
        // State 3 is the result dialog and state 0 is play; the right soft key takes one to the
        // other.
        phone.until("the result dialog", () -> phone.num("GameScreen2.state") == 3);
        phone.key(Phone.SOFT_RIGHT);
        phone.until("the result dialog to close", () -> phone.num("GameScreen2.state") == 0);
    }

    @Test
    public void theChestWithoutTheKeyOnlyHintsWithTheKeyItEndsTheStage() throws Exception {
        phone.standAt(19);
        closeResult();
        // The pause gives a stage change that should not happen time to show before the stage is
        // checked.
        Thread.sleep(500);
        assertEquals("a hint does not end the stage", 1, phone.get("Hero.stage"));
        assertFalse(phone.is("GameScreen2.player.unlocked"));

        phone.standAt(16);
        phone.until("the key", () -> phone.is("GameScreen2.player.unlocked"));
        phone.standAt(19);
        closeResult();
        phone.until("stage 2 and its mission", () -> (Integer) phone.get("Hero.stage") == 2 && phone.is("GameScreen.paused"));
        assertEquals(1, ((Vector<?>) phone.get("GameScreen2.hazards")).size());
        // Stage 2 begins with a single hazard, the boss, and the hero at x 48.
        assertEquals(48, phone.num("GameScreen2.player.posX"));
        phone.key(Phone.FIRE);
        phone.until("the hero on stage 2's floor", () -> phone.feet() == 11 * 24);

        phone.goToStage(3);
        phone.standAt(96); // the chest, without the 30 kills
        closeResult();
        Thread.sleep(500);
        assertEquals("after a chest win, a hint still does not end the stage", 3, phone.get("Hero.stage"));
    }

    @Test
    public void thePrincessAfterTheBossEndsTheStage() throws Exception {
        phone.goToStage(2);

        phone.standAt(16);
        Thread.sleep(1000);
        assertEquals("the princess waits for the boss", 2, phone.get("Hero.stage"));
        assertEquals(0, phone.num("GameScreen2.state"));

        Object boss = ((Vector<?>) phone.get("GameScreen2.hazards")).elementAt(0);
        // Setting the boss's health to zero through the superclass field; the loop holds the hero
        // at 9 * 24 = 216 while the fall plays out.
        boss.getClass().getSuperclass().getDeclaredField("health").setInt(boss, 0);
        phone.until("the boss to fall", () -> {
            phone.set("GameScreen2.player.posX", 9 * 24);
            return phone.is("Enemy3.finished");
        });
        // Full health so the hero lasts the walk back to column 16.
        phone.set("GameScreen2.player.health", 200);
        phone.standAt(16);
        closeResult();
        phone.until("stage 3", () -> (Integer) phone.get("Hero.stage") == 3);
    }
}
