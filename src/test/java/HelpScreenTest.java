/*
 * Opens the fourth main-menu row and reads each help page as GameCanvas.helpScreen.menuItems
 * joined by spaces, with score as the page index counted from 0. A left press on page 0 must
 * change nothing. Extra right presses must stop at the last index, 10. The right soft key then
 * returns to the main menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Help turns its pages with right and left, stops at the first and last, and returns to the menu. */
public class HelpScreenTest extends OnPhone {
    private String page() throws Exception {
        return String.join(" ", (String[]) phone.get("GameCanvas.helpScreen.menuItems"));
    }

    @Test
    public void pagesForwardAndBack() throws Exception {
        phone = Phone.atMenu();
        for (int i = 0; i < 3; i++) {
            phone.key(Phone.DOWN);
        }
        phone.key(Phone.FIRE);
        phone.until("the help", () -> phone.on("helpScreen") && phone.is("GameCanvas.helpScreen.hasMoved"));
        assertEquals("Dùng phím mũi tên để di chuyển nhân vật.", page());
        phone.key(Phone.LEFT);
        // A short sleep is used here instead of until, because a page change that should not
        // happen gives nothing to wait for.
        Thread.sleep(150);
        assertEquals("no page before the first", 0, phone.num("GameCanvas.helpScreen.score"));
        phone.key(Phone.RIGHT);
        phone.until("page 2", () -> phone.num("GameCanvas.helpScreen.score") == 1);
        assertEquals("Dùng phím số(5) để tấn công.", page());
        // Twelve presses from index 1 would reach 13 if there were no upper stop, so the index
        // must settle at 10.
        for (int i = 0; i < 12; i++) {
            phone.key(Phone.RIGHT);
        }
        phone.until("the last page", () -> phone.num("GameCanvas.helpScreen.score") == 10);
        assertEquals("wap.gameportal.example", page());
        phone.key(Phone.LEFT);
        phone.until("page 10", () -> phone.num("GameCanvas.helpScreen.score") == 9);
        phone.key(Phone.SOFT_RIGHT);
        phone.until("the main menu", () -> phone.on("mainMenu"));
    }
}
