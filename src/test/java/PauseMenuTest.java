/*
 * Opens the pause menu with the left soft key, moves to a row, confirms with the left soft key
 * again and waits for that row's screen. The first two rows, the high scores and the options,
 * return to the running game with the right soft key. The third, Thoát, writes the stage, lives
 * and health pool to the record store and leaves an idle main menu with no game loaded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The pause menu's Kỷ lục and Tùy chọn come back to the game; Thoát saves and returns to the idle menu. */
public class PauseMenuTest extends OnPhone {
    @Before
    public void play() throws Exception {
        phone = Phone.inStage1();
    }

    private void choose(int row, String screen) throws Exception {
        phone.key(Phone.SOFT_LEFT);
        phone.until("the pause menu", () -> phone.num("GameScreen2.state") == 1);
        for (int i = 0; i < row; i++) {
            phone.key(Phone.DOWN);
        }
        // An effectively final copy of row, so that the lambda below can read it.
        int chosen = row;
        phone.until("row " + row, () -> phone.num("GameScreen2.instance.selectedRow") == chosen);
        phone.key(Phone.SOFT_LEFT);
        phone.until(screen, () -> phone.on(screen));
    }

    private void back() throws Exception {
        // The right soft key is pressed only once the opened screen reports hasMoved, as the other
        // tests wait before using a newly opened screen.
        phone.until("the screen to open", () -> phone.is("GameCanvas.currentScreen.hasMoved"));
        phone.key(Phone.SOFT_RIGHT);
        phone.until("the game again", () -> phone.on("gameScreen2") && phone.num("GameScreen2.state") == 0);
    }

    @Test
    public void scoresAndOptionsReturnToTheGameAndThoatSaves() throws Exception {
        choose(0, "scoreScreen");
        back();
        choose(1, "menuScreen");
        back();

        // The pool is set here so that its saved value, under the key mau, can be checked as 200.
        phone.set("GameScreen2.player.healthPool", 200);
        choose(2, "mainMenu");
        assertEquals(1, phone.call("RecordStorage.loadInt", "level"));
        assertEquals(5, phone.call("RecordStorage.loadInt", "life"));
        assertEquals(200, phone.call("RecordStorage.loadInt", "mau"));
        assertFalse(phone.is("GameScreen2.loaded"));
        Thread.sleep(1500);
        assertTrue("the menu waits for the player", phone.on("mainMenu"));
        assertEquals(0, phone.num("MainMenu.state"));
    }
}
