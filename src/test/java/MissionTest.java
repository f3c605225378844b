/*
 * Presses key 9 in stage 1 and checks that play pauses, that ChoiceDialog holds the stage-1
 * mission with a close action set, and that fire resumes play.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Key 9 shows the stage's mission again; fire closes it. */
public class MissionTest extends OnPhone {
    @Test
    public void keyNineShowsTheMissionAgain() throws Exception {
        phone = Phone.inStage1();
        // The key is passed as the character '9', whose int value is MIDP's key code for the
        // keypad's 9.
        phone.key('9');
        phone.until("the mission", () -> phone.is("GameScreen.paused"));
        assertEquals("Hãy tìm chìa khóa Cát Bụi để mở chiếc rương Sa Mạc !",
                String.join(" ", (String[]) phone.get("ChoiceDialog.options")));
        assertNotNull(phone.get("ChoiceDialog.closeAction"));
        phone.key(Phone.FIRE);
        phone.until("play to go on", () -> !phone.is("GameScreen.paused"));
    }
}
