/**
 * A screen drawn over the game: its three icons along the bottom; a key press closes it.
 */
public class BaseCanvas {
    public Icon icon, iconAlt, iconLarge;

    public void paint(Painter g) {
        if (icon != null) icon.paint(g);
        if (iconAlt != null) iconAlt.paint(g);
        if (iconLarge != null) iconLarge.paint(g);
    }

    public void keyPressed(int keyCode) {
        // Only clears the overlay when it is this canvas that shows, so an old canvas can't close
        // another.
        if (Screen.currentCanvas == this) Screen.currentCanvas = null;
    }

    public void onResume() {
        // Asks the main canvas to repaint, so the screen appears on the next frame.
        Display.refresh();
    }
}
