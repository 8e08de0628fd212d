/**
 * Something on the map that can show a bubble: its anchor point, its height and the bubble it
 * shows now.
 */
public class Actor {
    /**
     * Anchor coordinates give the point a bubble for this actor is placed at.
     */
    public int anchorX, anchorY;
    /**
     * Every actor starts with a height of 40.
     */
    public int anchorHeight = 40;
    /**
     * Starts null until a bubble is assigned.
     */
    public Bubble view;
}
