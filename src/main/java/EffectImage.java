/*
 * Holds an effect's downloaded image and the second it was last requested.
 */
import javax.microedition.lcdui.Image;

/**
 * An effect's image, and when it was last asked for (in seconds).
 */
public final class EffectImage {
    public Image image;
    public int timestamp;
}
