/*
 * Mutable pairing of an LCDUI image with a long timestamp.
 */
import javax.microedition.lcdui.Image;

public final class IconHolder
{
    public Image icon;
    public long timestamp;
}
