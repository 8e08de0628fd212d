/*
 * Provides one shared 16 by 16 blank image for use as an icon.
 */
import javax.microedition.lcdui.Image;

public final class Assets {
    /** Placeholder art: a blank icon. */
    public static final Image iconImage = Image.createImage(16, 16);
}
