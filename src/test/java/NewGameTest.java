/*
 * Follows a new game from the main menu's first row. MainMenu.state reads 1 while loading, then
 * the story screen shows with stage 1 already loaded behind it. Next comes the stage, with its
 * mission dialog pausing play. After fire closes the dialog, the hero must land with his feet on
 * row 8's top, 8 * 24 = 192 pixels, at x 48.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** New game shows the loading animation, the story, then stage 1 with its mission dialog. */
public class NewGameTest extends OnPhone {
    @Test
    public void loadingStoryThenStageOneWithItsMission() throws Exception {
        phone = Phone.atMenu();
        phone.key(Phone.FIRE);
        phone.until("the loading animation", () -> phone.num("MainMenu.state") == 1);
        phone.until("the story", () -> phone.on("mapScreen"));
        assertEquals("stage 1 is loaded behind the story", 1, phone.get("Hero.stage"));
        assertTrue(phone.is("GameScreen2.loaded"));
        phone.key(Phone.FIRE);
        phone.until("stage 1", () -> phone.on("gameScreen2"));
        assertTrue("the mission dialog waits", phone.is("GameScreen.paused"));
        assertNotNull("Đóng closes it", phone.get("ChoiceDialog.closeAction"));
        phone.key(Phone.FIRE);
        phone.until("the dialog to close", () -> !phone.is("GameScreen.paused"));
        phone.until("the hero to land on the floor", () -> phone.feet() == 8 * 24);
        assertEquals(48, phone.num("GameScreen2.player.posX"));
    }
}
