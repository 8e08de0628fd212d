/*
 * Base for game objects: instances holds the objects ticked and painted each step, and drawOrder
 * is a second shared list.
 */
import java.util.Vector;

/**
 * Something the game ticks and paints each step, such as a bubble.
 */
public abstract class Entity {
    public static final Vector instances = new Vector(), drawOrder = new Vector();
    public int type, state;

    public abstract void tick();

    public abstract void paint(Painter g);
}
