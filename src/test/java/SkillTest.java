/*
 * Opens the skill menu, marks the second entry and closes the menu on it. Each step waits on
 * GameScreen2.state or the menu's selected index. Then key 7 uses the skill, and the test checks
 * that only that skill's count dropped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The right soft key opens the skill menu; the chosen skill is used with key 7 and spends a charge. */
public class SkillTest extends OnPhone {
    @Before
    public void play() throws Exception {
        phone = Phone.inStage1();
    }

    @Test
    public void chooseASkillAndUseIt() throws Exception {
        phone.key(Phone.SOFT_RIGHT);
        phone.until("the skill menu", () -> phone.num("GameScreen2.state") == 2);
        phone.key(Phone.DOWN);
        phone.until("the second skill to be marked", () -> phone.num("GameScreen2.instance.menu.selected") == 1);
        phone.key(Phone.FIRE);
        phone.until("the menu to close on the chosen skill", () -> phone.num("GameScreen2.state") == 0);
        assertEquals(1, phone.num("GameScreen2.player.selectedItem"));
        assertEquals("five charges to start with", 5, phone.num("GameScreen2.player.potionCount"));

        phone.key('7');
        // sceneTop is the count for skill 1, the one chosen; going from 5 to 4 is the single
        // charge spent, and potionCount must match it.
        phone.until("a charge to be spent", () -> phone.num("Projectile.sceneTop") == 4);
        assertEquals(4, phone.num("GameScreen2.player.potionCount"));
        phone.until("the skill's shots", () -> !((Vector<?>) phone.get("GameScreen2.drops")).isEmpty());
        assertTrue("the other skills keep theirs", phone.num("Projectile.sceneLeft") == 5 && phone.num("Projectile.sceneRight") == 5);
    }
}
