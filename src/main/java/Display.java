/**
 * Repaints the main canvas.
 */
public final class Display {
    private static final Display instance = new Display();

    public static Display getInstance() {
        return instance;
    }

    public static void refresh() {
        // Does nothing until the MIDlet has created its canvas.
        if (MainMidlet.canvas != null) {
            MainMidlet.canvas.repaint();
        }
    }
}
