/*
 * Draws one image at its x, y with the stored anchor style. The constructor keeps only the image
 * and the style, and paint skips a null image.
 */
import javax.microedition.lcdui.Image;

/**
 * An image at a spot on a canvas, drawn with its anchor style. The message it stands for and its
 * listener are not kept: the canvas that shows it handles its keys.
 */
public final class Icon {
    public int x, y;
    private final Image image;
    private final int style;

    public Icon(Image image, int style, int message, MessageListener listener) {
        this.image = image;
        this.style = style;
    }

    final void paint(Painter g) {
        if (image != null) g.drawImage(image, x, y, style);
    }
}
