/*
 * Caches bundled images by path so each is created at most once. A failed load stores the path
 * string itself as a marker, so later calls return null without trying again; loadImage tells the
 * two apart with instanceof.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Images bundled with the client, loaded once; and the screen width.
 */
public final class Resources {
    /**
     * Not used by loadImage; other code sets it.
     */
    public static int screenSize;
    private static final Hashtable images = new Hashtable();

    /** The image at that path, or null when there is none. */
    public static Image loadImage(String path) {
        if (!images.containsKey(path)) {
            try {
                images.put(path, Image.createImage(path));
            } catch (Exception e) {
                images.put(path, path);
            }
        }
        Object image = images.get(path);
        return image instanceof Image ? (Image) image : null;
    }
}
