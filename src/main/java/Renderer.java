/*
 * Draws a loading spinner either from its image or, lacking one, as an 18-pixel circle outline in
 * the given tint, centred on the same point either way.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Renderer {

    /** Draws the spinner's image centred on x, y, or a ring in the tint when it has none. */
    public static void drawSpinner(Painter g, Image image, int x, int y, int transform, int tint) {
        if (image != null) {
            g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            g.setColor(tint);
            // The box starts 9 pixels left of and above the centre, so the ring is centred on x,
            // y.
            g.g.drawArc(x - 9, y - 9, 18, 18, 0, 360);
        }
    }
}
