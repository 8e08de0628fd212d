/*
 * Shares Entity.instances as its entity list and holds the view rectangle.
 */
import java.util.Vector;

/**
 * The part of the map on screen, and the entities in it.
 */
public final class Scene {
    public static final Vector entities = Entity.instances;
    public static int viewX, viewY, viewWidth, viewHeight;
}
