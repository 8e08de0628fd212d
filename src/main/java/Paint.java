import javax.microedition.lcdui.Image;

/**
 * Holds one image reference and nothing else.
 */
public final class Paint {
    public Image image;
}
