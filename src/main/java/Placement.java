/**
 * The fields are public, so a Placement can be changed after it is created.
 */
public final class Placement {

    /** The position. */
    public int x, y;

    /** The anchor value. */
    public int anchor;

    /**
     * Creates a Placement with the specified position and anchor.
     * @param x The X coordinate
     * @param y The Y coordinate
     * @param anchor The anchor value
     * @param nofit Not used */
    public Placement(int x, int y, int anchor, int nofit) {
        // Only position and anchor are stored.
        this.x = x;
        this.y = y;
        this.anchor = anchor;
    }

    /** Creates a Placement with a position; the anchor stays 0.
     * @param x The X coordinate
     * @param y The Y coordinate */
    public Placement(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
