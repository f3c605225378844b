/*
 * Each test reaches an SMS offer on a phone started in stage 1, answers it with the soft keys,
 * then reads the game's own fields to see that nothing was granted. The inherited phone field
 * holds the game under test. offerRevival replaces that field, so it must run before any key is
 * sent. The fixed sleeps check that a screen stays where it is rather than moving on by itself.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Lives and skill charges are sold by SMS. MicroEmulator's SMS connection sends nothing, so each
 * purchase ends in the game's own "not sent" message and grants nothing.
 */
public class PurchaseTest extends OnPhone {
    /**
     * Compared with equals rather than startsWith, so the dialog text must match it exactly.
     */
    private static final String NOT_SENT = "Tin nhắn gửi không thành công";

    private String dialog() throws Exception {
        // Joins the dialog's option strings with spaces, so a question can be matched by its
        // opening words.
        return String.join(" ", (String[]) phone.get("ChoiceDialog.options"));
    }

    private void offerRevival() throws Exception {
        offerRevival(Phone.inStage1());
    }

    private void offerRevival(Phone game) throws Exception {
        phone = game;
        // With zero lives left, stepping into the water ends the run; the x is column 13 counted
        // in steps of 24, so 13 * 24 = 312.
        phone.set("GameScreen2.player.lives", 0);
        phone.set("GameScreen2.player.posX", 13 * 24); // into the water
        phone.until("the revive offer", () -> phone.on("promptScreen"));
    }

    @Test
    public void reviveOfferCoSendsNothingAndReturnsToTheMenuWithoutLives() throws Exception {
        offerRevival();
        phone.key(Phone.SOFT_LEFT);
        phone.until("the SMS question", () -> phone.is("GameScreen.paused") && dialog().startsWith("Hết lượt rồi."));
        phone.key(Phone.SOFT_LEFT);
        phone.until("the not-sent message", () -> dialog().equals(NOT_SENT));
        Thread.sleep(1000);
        assertTrue("the message waits for its key", phone.on("promptScreen") && phone.is("GameScreen.paused"));
        phone.key(Phone.FIRE);
        phone.until("the main menu", () -> phone.on("mainMenu"));
        assertEquals(0, phone.num("GameScreen2.player.lives"));
        // The saved "life" record is checked too, not only the value in memory.
        assertEquals(0, phone.call("RecordStorage.loadInt", "life"));
    }

    @Test
    public void reviveOfferKhongReturnsToTheMenuAndTheOfferComesAgain() throws Exception {
        offerRevival();
        phone.key(Phone.SOFT_RIGHT);
        phone.until("the main menu", () -> phone.on("mainMenu"));
        assertEquals(0, phone.num("MainMenu.state"));

        phone.key(Phone.FIRE); // New game: the story was seen in this session, so stage 1 comes at once
        phone.until("stage 1 and its mission", () -> phone.on("gameScreen2") && phone.is("GameScreen.paused"));
        phone.key(Phone.FIRE);
        phone.until("the mission dialog to close", () -> !phone.is("GameScreen.paused"));
        // Passes on the phone already running, so the second offer comes in the same session
        // rather than in a fresh start.
        offerRevival(phone);
        Thread.sleep(1000);
        assertTrue("the offer waits for an answer", phone.on("promptScreen"));
    }

    @Test
    public void skillRefillSendsNothingAndPlayGoesOn() throws Exception {
        phone = Phone.inStage1();
        // Skill 0 is selected with no charges left, so key 7 asks for a refill instead of using
        // the skill.
        phone.set("GameScreen2.player.selectedItem", 0);
        phone.set("Projectile.sceneLeft", 0);
        phone.key('7');
        phone.until("the refill offer", () -> phone.is("GameScreen.paused") && dialog().startsWith("Nạp 10.000 VNĐ"));
        phone.key(Phone.SOFT_LEFT);
        phone.until("the not-sent message", () -> dialog().equals(NOT_SENT));
        Thread.sleep(1000);
        assertTrue("the message waits for its key", phone.is("GameScreen.paused"));
        phone.key(Phone.FIRE);
        phone.until("play to go on", () -> !phone.is("GameScreen.paused"));
        assertTrue(phone.on("gameScreen2"));
        assertEquals("no charge granted", 0, phone.num("Projectile.sceneLeft"));
    }
}
