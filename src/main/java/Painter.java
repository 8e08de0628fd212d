/*
 * Draws onto the Graphics g that the class inherits, mostly by forwarding each call unchanged with
 * the same arguments. The static helpers read image size without touching g. drawSegment lays a
 * half-transparent fill in the current colour over earlier drawing.
 */
import javax.microedition.lcdui.Image;

final class Painter
        extends BasePainter
{
    Painter(WidthProvider width,
            HeightProvider height,
            int x, int y)
    {
    }

    static int imageWidth(Image image)
    {
        return image.getWidth();
    }

    static int imageHeight(Image image)
    {
        return image.getHeight();
    }

    final void setColor(int color)
    {
        g.setColor(color);
    }

    final void fillRect(int x, int y, int width, int height)
    {
        g.fillRect(x, y, width, height);
    }

    final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    final void drawImage(Image image, int x, int y, int anchor)
    {
        g.drawImage(image, x, y, anchor);
    }

    final void drawRegion(Image image, int x, int y, int width, int height, int transform, int toX, int toY, int anchor)
    {
        g.drawRegion(image, x, y, width, height, transform, toX, toY, anchor);
    }

    // Half-transparent box in the current colour, over what is already drawn.
    final void drawSegment(int x, int y, int width, int height)
    {
        // Empty or negative sizes return early, which also keeps the array length below from going
        // negative.
        if (width <= 0 || height <= 0) return;
        // One ARGB int per pixel; for example, a 10 by 4 box needs 40 entries.
        int[] pixels = new int[width * height];
        // getColor gives RGB with a zero top byte, so OR-ing in alpha 0x80 (128 of 255) makes each
        // pixel about half opaque.
        java.util.Arrays.fill(pixels, 0x80000000 | g.getColor());
        // Scanlength equals width, so rows are packed back to back; true makes drawRGB blend by
        // alpha.
        g.drawRGB(pixels, 0, width, x, y, width, height, true);
    }
}
