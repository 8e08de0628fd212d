/*
 * Cuts a vertical strip image into equal-height rows and passes one row's source rectangle to a
 * RowPainter. The constructor precomputes each row's top offset, which drawRow then looks up.
 */
import javax.microedition.lcdui.Image;

public final class ImageStrips {

    private Image image;

    private int tileWidth;

    private int tileHeight;

    private int[] rowOffsets;

    private int rowCount;

    private int imageHeight;

    public ImageStrips(Image image, int tileWidth, int tileHeight) {
        this.image = image;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        imageHeight = image.getHeight();
        // Integer division drops leftover pixels; a height of 50 with tileHeight 16 gives 3 rows.
        rowCount = imageHeight / tileHeight;

        // Vertical pixel offset of each row inside the strip image
        rowOffsets = new int[rowCount];
        for (int i = 0; i < rowCount; i++) {
            rowOffsets[i] = i * tileHeight;
        }
    }

    public final void drawRow(int row, int x, int y, int scale, int alpha, RowPainter painter) {
        // Out-of-range row indexes draw nothing rather than throwing.
        if (row >= 0 && row < rowCount) {
            painter.paintRow(image, 0, rowOffsets[row], tileWidth, tileHeight, scale, x, y, alpha);
        }
    }
}
