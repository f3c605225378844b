/*
 * Checks that a lost life writes the score to the record store and that Hero.topScores holds the
 * best scores, highest first. The first test drowns the hero with 42 points and reads the score
 * back after a restart. The second respawns three times with the game loop stopped, against a full
 * list of five.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The score is kept in the phone's record store and shown first among the high scores. */
public class HighScoreTest extends OnPhone {
    @Test
    public void aScoreIsSavedAndShownInTheTopThree() throws Exception {
        phone = Phone.inStage1();
        phone.set("GameScreen2.player.score", 42);
        // Column 13 of stage 1 is water, at 13 * 24 = 312 pixels, so moving the hero there costs a
        // life.
        phone.set("GameScreen2.player.posX", 13 * 24); // into the water
        phone.until("a life to be lost", () -> phone.num("GameScreen2.player.lives") == 4);
        assertEquals(42, phone.call("RecordStorage.loadInt", "player0"));

        phone = Phone.answerSound(phone.restart());
        phone.key(Phone.DOWN);
        phone.key(Phone.FIRE);
        phone.until("the high scores", () -> phone.on("scoreScreen") && phone.is("GameCanvas.scoreScreen.hasMoved"));
        int[] shown = (int[]) phone.get("Hero.topScores");
        assertEquals(42, shown[0]);
        assertEquals(0, shown[1]);
        phone.key(Phone.SOFT_RIGHT);
        phone.until("the main menu", () -> phone.on("mainMenu"));
    }

    @Test
    public void aRunKeepsOneEntryAndALowerScoreTakesNone() throws Exception {
        phone = Phone.stoppedInStage1();
        phone.set("Hero.topScores", new int[] {50, 40, 30, 20, 10});
        // Each respawn stands for a lost life. A score of 5 is below every entry and takes no
        // place, and 60 enters the list. Then 70 replaces 60 as the same run's single entry and
        // goes first, which pushes 10 out.
        for (int score : new int[] {5, 60, 70}) {
            phone.set("GameScreen2.player.score", score);
            phone.call("GameScreen2.player.respawn"); // a life lost
        }
        assertArrayEquals(new int[] {70, 50, 40, 30, 20}, (int[]) phone.get("Hero.topScores"));
        // The fifth entry, 20, is stored under player4, so the keys count from player0.
        assertEquals(20, phone.call("RecordStorage.loadInt", "player4"));
    }
}
