/*
 * Declares one callback taking an image region, scale, target point and alpha.
 */
import javax.microedition.lcdui.Image;

/**
 * Paints one row of an ImageStrips image; the caller hands it in.
 */
public interface RowPainter {
    void paintRow(Image image, int x, int y, int width, int height, int scale, int toX, int toY, int alpha);
}
