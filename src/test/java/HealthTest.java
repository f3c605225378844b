/*
 * Moves the hero onto stage 1's first turret until a hit lands, then checks the health, the bar
 * and the lives. It then sets health 5 with a pool of 200 and keeps him on the enemy until a life
 * is lost. The respawned hero must be a ghost standing at Hero.respawnX, with full health and a
 * full bar.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** An enemy's hit lowers the hero's health; losing the last of it costs a life and respawns the hero. */
public class HealthTest extends OnPhone {
    @Before
    public void play() throws Exception {
        phone = Phone.inStage1();
    }

    @Test
    public void aHitLowersTheBarAndTheLastHealthCostsALife() throws Exception {
        Object enemy = ((Vector<?>) phone.get("GameScreen2.turrets")).elementAt(0);
        java.lang.reflect.Field enemyX = enemy.getClass().getSuperclass().getDeclaredField("x");
        phone.until("the enemy to hit the hero", () -> {
            // Moving to the enemy's x on every poll keeps the two overlapping until health falls
            // below its starting 200.
            phone.set("GameScreen2.player.posX", enemyX.getInt(enemy));
            return phone.num("GameScreen2.player.health") < 200;
        });
        assertEquals("the stage-1 enemy hits for 10", 190, phone.num("GameScreen2.player.health"));
        // The bar scales health to a width of 80: 190 * 80 / 200 = 76.
        assertEquals("the bar shows 190 of 200", 76, phone.num("GameScreen2.player.healthBar"));
        assertEquals(5, phone.num("GameScreen2.player.lives"));

        // the last bar of the last pool: the next hit kills
        phone.set("GameScreen2.player.health", 5);
        phone.set("GameScreen2.player.healthPool", 200);
        phone.until("the hero to die and respawn", () -> {
            // While Hero.state reads 7, the hero is left where he is; he is moved onto the enemy
            // only in other states.
            if (phone.num("Hero.state") != 7) {
                phone.set("GameScreen2.player.posX", enemyX.getInt(enemy));
            }
            return phone.num("GameScreen2.player.lives") == 4;
        });
        assertTrue("the respawned hero cannot be hit for a while", phone.is("GameScreen2.player.ghost"));
        assertEquals(phone.num("Hero.respawnX"), phone.num("GameScreen2.player.posX"));
        assertEquals("full health again", 200, phone.num("GameScreen2.player.health"));
        assertEquals(80, phone.num("GameScreen2.player.healthBar"));
    }
}
