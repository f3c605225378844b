/*
 * Opens the third main-menu row and drives MusicPlayer.volume with right and left presses,
 * checking that it stops at 6 and at 0. The extra press at each end, with a sleep after it, shows
 * that the limit holds. Sleeps are used there because an unchanged value gives until nothing to
 * wait for.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Options sets the music volume with left and right, from 0 to 6, and returns to the menu. */
public class OptionsTest extends OnPhone {
    @Test
    public void volumeUpAndDownStaysWithinZeroAndSix() throws Exception {
        phone = Phone.atMenu();
        phone.key(Phone.DOWN);
        phone.key(Phone.DOWN);
        phone.key(Phone.FIRE);
        phone.until("the options", () -> phone.on("menuScreen") && phone.is("GameCanvas.menuScreen.hasMoved"));
        for (int i = 0; i < 6; i++) {
            phone.key(Phone.RIGHT);
        }
        phone.until("the loudest", () -> phone.num("MusicPlayer.volume") == 6);
        phone.key(Phone.RIGHT);
        Thread.sleep(200);
        assertEquals(6, phone.num("MusicPlayer.volume"));
        // Seven left presses from 6 ask for one more step than the range holds.
        for (int i = 0; i < 7; i++) {
            phone.key(Phone.LEFT);
        }
        phone.until("silence", () -> phone.num("MusicPlayer.volume") == 0);
        Thread.sleep(200);
        assertEquals(0, phone.num("MusicPlayer.volume"));
        phone.key(Phone.SOFT_RIGHT);
        phone.until("the main menu", () -> phone.on("mainMenu"));
    }
}
