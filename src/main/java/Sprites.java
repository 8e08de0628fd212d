/*
 * Draws sprite id as a whole image with the given transform and anchor, loading it through
 * Resources' cache; a missing file is cached as absent and skipped silently on every call.
 */
import javax.microedition.lcdui.Image;

/**
 * Sprites by id, from /sprites/ID.png; a sprite with no art draws nothing.
 */
public final class Sprites {

    public static void draw(Painter g, int id, int x, int y, int transform, int anchor) {
        Image image = Resources.loadImage("/sprites/" + id + ".png");
        if (image != null) {
            g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
        }
    }
}
