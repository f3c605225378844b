/*
 * Calls the game's body font through the phone, both to wrap text and to draw it. Wrapping is
 * checked by measuring each line with the font's own textWidth. Alignment is checked by drawing
 * onto a white image and finding the columns the glyphs darken.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The text the dialogs and screens rest on: word wrap and the three alignments. */
public class TextRendererTest {
    /**
     * One phone, started once before all the tests and stopped once after them.
     */
    private static Phone phone;

    @BeforeClass
    public static void begin() throws Exception {
        phone = Phone.start();
    }

    @AfterClass
    public static void end() throws Exception {
        phone.stop();
    }

    private static String[] wrap(String text, int width) throws Exception {
        return (String[]) phone.call("TextRenderer.bodyFont.wrap", text, width);
    }

    private static int width(String text) throws Exception {
        return (Integer) phone.call("TextRenderer.bodyFont.textWidth", text);
    }

    @Test
    public void wrapKeepsEveryWordWithinTheWidth() throws Exception {
        String text = "Hãy tìm chìa khóa Cát Bụi để mở chiếc rương Sa Mạc !";
        String[] lines = wrap(text, 80);
        assertTrue(lines.length > 1);
        assertEquals(text, String.join(" ", lines));
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], width(lines[i]) <= 80);
            if (i + 1 < lines.length) {
                // Adding the next line's first word must go past 80, so no line ends early.
                assertTrue("a line takes as many words as fit", width(lines[i] + " " + lines[i + 1].split(" ")[0]) > 80);
            }
        }
        assertArrayEquals("a word wider than the width stands on its own line", new String[] {"Qua", "Màn"}, wrap("Qua Màn", 1));
        // Spaces at the ends and runs of spaces between words are dropped.
        assertArrayEquals(new String[] {"Qua Màn"}, wrap("  Qua  Màn ", 500));
        assertArrayEquals("never empty", new String[] {""}, wrap("", 100));
    }

    /** Draws a word at x = 50 and returns the first and last column that it inks. */
    private static int[] ink(int align) throws Exception {
        Image image = Image.createImage(100, 30);
        Graphics g = image.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 100, 30);
        phone.call("TextRenderer.bodyFont.drawText", g, "WWW", 50, 5, align);
        int[] rgb = new int[100 * 30];
        image.getRGB(rgb, 0, 100, 0, 0, 100, 30);
        // first starts past every column and last before every column, so an image with no ink
        // returns {100, -1}.
        int first = 100, last = -1;
        for (int i = 0; i < rgb.length; i++) {
            // Only the colour bits are compared, with alpha masked off, so any pixel that is not
            // white counts as ink.
            if ((rgb[i] & 0xFFFFFF) != 0xFFFFFF) {
                // With rows 100 pixels wide, i % 100 is the column.
                first = Math.min(first, i % 100);
                last = Math.max(last, i % 100);
            }
        }
        return new int[] {first, last};
    }

    @Test
    public void alignmentsPlaceTheTextAtItsLeftEdgeRightEdgeOrCentre() throws Exception {
        int[] left = ink(0);
        // Align 0 starts the ink at x 50, 1 ends it there, and 2 centres it there, each within 2
        // pixels.
        assertTrue(left[0] >= 48 && left[0] <= 52);
        int[] right = ink(1);
        assertTrue(right[1] <= 52 && right[1] >= 48);
        int[] centre = ink(2);
        assertTrue(Math.abs((centre[0] + centre[1]) / 2 - 50) <= 2);
    }
}
