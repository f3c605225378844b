/*
 * Plays into stage 3 with three lives and leaves through the pause menu's Thoát row. It then
 * restarts the emulator with the same record stores. From the fresh main menu, UP and then fire
 * must reload stage 3 with those three lives and a score of 0. Phone.restart keeps only the
 * storage, so anything shown after the restart was read back from what was saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** After Thoát, Continue (here after turning the phone off and on) resumes the saved stage and lives. */
public class ContinueTest extends OnPhone {
    @Test
    public void continueResumesTheSavedStageAndLives() throws Exception {
        phone = Phone.inStage1();
        phone.goToStage(3);
        phone.set("GameScreen2.player.lives", 3);
        phone.key(Phone.SOFT_LEFT);
        phone.until("the pause menu", () -> phone.num("GameScreen2.state") == 1);
        phone.key(Phone.UP);
        // UP from the pause menu's first row is expected to reach row 2, Thoát.
        phone.until("Thoát", () -> phone.num("GameScreen2.instance.selectedRow") == 2);
        phone.key(Phone.SOFT_LEFT);
        phone.until("the main menu", () -> phone.on("mainMenu"));

        // The new MIDlet has a fresh class loader and so fresh statics, which is why lives read 0
        // until Continue loads them from storage.
        phone = Phone.answerSound(phone.restart());
        assertEquals("a new phone starts with no lives in memory", 0, phone.num("GameScreen2.player.lives"));
        phone.key(Phone.UP);
        phone.key(Phone.FIRE);
        phone.until("the saved stage", () -> phone.on("gameScreen2") && phone.is("GameScreen.paused"));
        assertEquals(3, phone.get("Hero.stage"));
        assertEquals(3, phone.num("GameScreen2.player.lives"));
        assertTrue(phone.is("GameScreen2.loaded"));
        phone.key(Phone.FIRE);

        // After fire closes the stage dialog, the hero falls until his feet rest on row 12's top,
        // 12 * 24 = 288 pixels.
        phone.until("the hero on stage 3's floor", () -> phone.feet() == 12 * 24);
        assertEquals(0, phone.num("GameScreen2.player.score"));
    }
}
