/*
 * Bundles an image with a size and its creation time in milliseconds.
 */
import javax.microedition.lcdui.Image;

public final class ImageRecord
{
    public Image image = null;
    public long size = 0;
    public long createdAt = System.currentTimeMillis();
}
