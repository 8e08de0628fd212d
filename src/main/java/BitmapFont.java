/*
 * Lays out and draws text with the small plain system font. wrap splits a text into lines that fit
 * a width, and drawText paints such lines top to bottom in a box, leaving out those that don't fit
 * whole. Every drawing call sets the font again before it draws.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A text font over an lcdui Font: wraps texts to a width and draws them.
 */
public final class BitmapFont {
    /**
     * One shared instance serves both wrapping and drawing.
     */
    public static final BitmapFont wrapFont = new BitmapFont(), drawFont = wrapFont;

    private static Font font() {
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    /** Breaks the text into lines no wider than width, at spaces where it can. */
    public final String[] wrap(String text, int width) {
        Font font = font();
        Vector lines = new Vector();
        String line = "";
        int at = 0;
        // Each pass takes the next word up to a space; two spaces in a row give an empty word,
        // which adds a space to the line.
        while (at < text.length()) {
            int end = text.indexOf(' ', at);
            String word = text.substring(at, end < 0 ? text.length() : end);
            at = end < 0 ? text.length() : end + 1;
            String joined = line.length() == 0 ? word : line + " " + word;
            // A word that still fits joins the line; otherwise the line is closed and the word
            // starts the next one.
            if (font.stringWidth(joined) <= width) {
                line = joined;
                continue;
            }
            if (line.length() > 0) lines.addElement(line);
            // A word wider than the line is cut where it no longer fits.
            while (word.length() > 1 && font.stringWidth(word) > width) {
                // Tries the longest prefix first and shortens it until it fits, down to one
                // character, so every piece holds at least one.
                int cut = word.length() - 1;
                while (cut > 1 && font.stringWidth(word.substring(0, cut)) > width) cut--;
                lines.addElement(word.substring(0, cut));
                word = word.substring(cut);
            }
            line = word;
        }
        // The last line is always added, so an empty text gives one empty line.
        lines.addElement(line);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /** Draws the text at x, y; anchor 2 centres it on x, any other value starts it at x. */
    public final void drawString(Painter g, String text, int x, int y, int anchor) {
        g.g.setFont(font());
        g.g.drawString(text, x, y, (anchor == 2 ? Graphics.HCENTER : Graphics.LEFT) | Graphics.TOP);
    }

    /** Draws the lines in a box, one under another, as many as fit; the image, if any, at its right. */
    public final void drawText(Painter g, int x, int y, int width, int height, String[] lines, Image image) {
        if (lines == null) return;
        int lineHeight = font().getHeight();
        // A line is drawn only if it fits whole: with a line height of 13 and a height of 64, four
        // lines show, since a fifth would end at 65.
        for (int i = 0; i < lines.length && (i + 1) * lineHeight <= height; i++) {
            drawString(g, lines[i], x, y + i * lineHeight, 0);
        }
        if (image != null) g.drawImage(image, x + width, y, Graphics.TOP | Graphics.RIGHT);
    }
}
