/*
 * Jumps to stage 17, empties its single boss's health and keeps the hero near it until the boss
 * finishes. It then stands him on the object at column 30 and expects the ending message screen,
 * whose text scrolls upward. Fire returns to the main menu, which must drop the loaded game and
 * stay in its first state rather than move on by itself.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** Stage 17's princess, once its boss has fallen, shows the ending; fire returns to the idle menu. */
public class EndingTest extends OnPhone {
    @Before
    public void play() throws Exception {
        phone = Phone.inStage1();
        phone.goToStage(17);
    }

    @Test
    public void thePrincessAfterTheBossShowsTheEndingThenTheIdleMenu() throws Exception {
        Vector<?> bosses = (Vector<?>) phone.get("GameScreen2.hazards");
        assertEquals("stage 17 has its boss", 1, bosses.size());
        Object boss = bosses.elementAt(0);
        // The boss's x and health are declared on its superclass, so reflection looks them up
        // there.
        int bossX = boss.getClass().getSuperclass().getDeclaredField("x").getInt(boss);
        boss.getClass().getSuperclass().getDeclaredField("health").setInt(boss, 0);
        phone.until("the boss to fall", () -> {
            // On each poll the hero is put back 50 pixels left of where the boss started, so he
            // stays close while it falls.
            phone.set("GameScreen2.player.posX", bossX - 50);
            return phone.is("Enemy3.finished");
        });
        // These values are in place before the hero steps onto column 30, where the ending is
        // awaited.
        phone.set("GameScreen2.player.bonusCount", 15);
        phone.set("GameScreen2.player.health", 200);
        phone.standAt(30);
        phone.until("the ending", () -> phone.on("messageScreen"));
        int top = phone.num("GameCanvas.messageScreen.baseY");
        // A smaller baseY than when the screen opened shows that the text moves up.
        phone.until("the ending text to scroll", () -> phone.num("GameCanvas.messageScreen.baseY") < top);

        phone.key(Phone.FIRE);
        phone.until("the main menu", () -> phone.on("mainMenu"));
        assertFalse(phone.is("GameScreen2.loaded"));
        // The pause gives an idle menu time to leave on its own, and state 0 afterwards shows it
        // did not.
        Thread.sleep(1500);
        assertTrue("the menu waits for the player", phone.on("mainMenu"));
        assertEquals(0, phone.num("MainMenu.state"));
    }
}
