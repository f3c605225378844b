import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text with the phone's own fonts. Each screen uses its own
 * instance: text on the dark bars is light (with a dark shadow, so that it
 * reads on the light panels too), text on the light panels is dark.
 */
public final class TextRenderer {
    private static final int LIGHT = 0xFFFFFF;
    private static final int DARK = 0x0B343F;

    public static TextRenderer titleFont = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_MEDIUM, LIGHT);
    public static TextRenderer bodyFont = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, DARK);
    public static TextRenderer smallFont = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, DARK);
    public static TextRenderer font = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, LIGHT);
    public static TextRenderer large = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_MEDIUM, LIGHT);
    public static TextRenderer small = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, DARK);
    public static TextRenderer font1 = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, DARK);
    public static TextRenderer font2 = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_MEDIUM, LIGHT);
    public static TextRenderer layoutFont = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, DARK);
    public static TextRenderer buttonFont = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_MEDIUM, LIGHT);
    public static TextRenderer textFont = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, DARK);
    public static TextRenderer mainFont = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_SMALL, LIGHT);
    public static TextRenderer plainRenderer = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_MEDIUM, LIGHT);
    public static TextRenderer wrapper = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, DARK);

    private final Font face;
    private final int color;

    private TextRenderer(int style, int size, int color) {
        this.face = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    /** Draws text with its top at y; align 0: x is the left edge, 1: the right edge, 2: the centre. */
    public final void drawText(Graphics g, String text, int x, int y, int align) {
        int anchor = Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT);
        g.setFont(face);
        if (color == LIGHT) {
            g.setColor(DARK);
            g.drawString(text, x + 1, y + 1, anchor);
        }
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    public final int getHeight() {
        return face.getHeight();
    }

    public final int textWidth(String text) {
        return face.stringWidth(text);
    }

    /** Breaks text at spaces into lines no wider than maxWidth; a longer word stands on its own line. */
    public final String[] wrap(String text, int maxWidth) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            if (word.length() > 0) {
                if (line.length() > 0 && face.stringWidth(line.toString() + " " + word) > maxWidth) {
                    lines.addElement(line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(word);
            }
            start = end + 1;
        }
        if (line.length() > 0 || lines.isEmpty()) {
            lines.addElement(line.toString());
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
