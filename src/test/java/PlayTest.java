import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** In stage 1 the hero walks, jumps, kills an enemy with its attack and picks up a coin. */
public class PlayTest extends OnPhone {
    @Before
    public void play() throws Exception {
        phone = Phone.inStage1();
    }

    @Test
    public void walkJumpAttackAndCoin() throws Exception {
        // Start position and floor height are read before any key press, since every wait below
        // compares against them.
        int x = phone.num("GameScreen2.player.posX");
        int floorY = phone.num("GameScreen2.player.posY");
        phone.press(Phone.RIGHT, 200);
        phone.until("the hero to walk right", () -> phone.num("GameScreen2.player.posX") > x);

        phone.key(Phone.UP);
        phone.until("the hero to leave the floor", () -> phone.num("GameScreen2.player.posY") < floorY);
        // Both must hold: back at floor height and Hero.state back to 0, so the jump is over
        // before the walk goes on.
        phone.until("the hero to land", () -> phone.num("GameScreen2.player.posY") == floorY && phone.num("Hero.state") == 0);

        // the coin (map marker 76) is three tiles right of the start
        phone.press(Phone.RIGHT, 300);
        phone.until("the coin to be picked up", () -> phone.num("GameScreen2.player.score") == 1);
        assertEquals("the coin is gone, the key and the chest stay", 2, ((Vector<?>) phone.get("GameScreen2.pickups")).size());

        // the enemy (marker 77): stand on its left and attack until it dies
        Vector<?> enemies = (Vector<?>) phone.get("GameScreen2.turrets");
        assertEquals(1, enemies.size());
        Object enemy = enemies.elementAt(0);
        // keep it still and away from the water, so that the hero can stand on its left
        enemy.getClass().getSuperclass().getDeclaredField("speed").setInt(enemy, 0);
        enemy.getClass().getSuperclass().getDeclaredField("x").setInt(enemy, 150);
        phone.until("the enemy to die", 20000, () -> {
            if (phone.num("Hero.state") == 0) {
                // Only when Hero.state is 0 is the hero put 40 left of the enemy, facing 1, and
                // made to attack; otherwise the loop just waits.
                phone.set("GameScreen2.player.posX", ((Number) field(enemy, "x")).intValue() - 40);
                phone.set("Hero.facing", 1);
                phone.key(Phone.FIRE);
            }
            // enemies is the game's own list, so it empties when the killed enemy is removed.
            return enemies.isEmpty();
        });
        assertEquals("a kill counts for the mission", 1, phone.num("GameScreen2.player.bonusCount"));
    }

    /**
     * Reads a field declared on the object's superclass, as the enemy's fields are.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getSuperclass().getDeclaredField(name);
        return f.get(o);
    }
}
