/*
 * Starts the Midlet on a fresh phone for each test and answers the sound question. The answer is
 * read back from MusicPlayer.volume: 2 after the default answer, 0 after the other.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone starts the Midlet: splash, the sound question, the main menu. */
public class StartTest extends OnPhone {
    @Test
    public void splashThenSoundQuestionCoTurnsMusicOnAndOpensTheMenu() throws Exception {
        phone = Phone.start();
        assertTrue("the splash comes first", phone.get("GameCanvas.currentScreen").getClass().getName().equals("SplashScreen"));
        phone.until("the sound question", () -> phone.on("soundOptionScreen"));
        phone.key(Phone.FIRE);
        phone.until("the main menu", () -> phone.on("mainMenu"));
        assertEquals("Có turns the music on", 2, phone.num("MusicPlayer.volume"));
        assertEquals("the menu is idle", 0, phone.num("MainMenu.state"));
    }

    @Test
    public void khongLeavesTheMusicOff() throws Exception {
        phone = Phone.start();
        phone.until("the sound question", () -> phone.on("soundOptionScreen"));
        phone.key(Phone.RIGHT);
        // On the sound screen, score 1 marks the second answer, the one the RIGHT key moves to.
        phone.until("Không to be chosen", () -> phone.num("GameCanvas.soundOptionScreen.score") == 1);
        phone.key(Phone.FIRE);
        phone.until("the main menu", () -> phone.on("mainMenu"));
        assertEquals(0, phone.num("MusicPlayer.volume"));
    }
}
