/*
 * Keeps the shared player and actor lists and one reusable message box. showMessage creates the
 * box on first use and, while the box is the screen shown, adds new text to what it already shows.
 * sendAction packs three numbers into an ACTION request.
 */
import java.util.Vector;

/**
 * The players on the map (the own player first), the actors the game loop ticks, and the message
 * box.
 */
public final class Game {
    public static final Game instance = new Game();
    public static final Vector players = new Vector(), actors = new Vector();
    private static GameCanvas messageBox;
    private static String shown;

    /** Shows the text in the message box; while the box is still open, the text is added to it. */
    public static void showMessage(String text) {
        if (messageBox == null) {
            messageBox = new GameCanvas();
        }
        if (Screen.currentCanvas == messageBox) {
            // Example: with 'A' showing, the text 'B' makes the box show 'A / B'.
            text = shown + " / " + text;
        }
        messageBox.onResume();
        messageBox.drawMessage(shown = text, null, 0);
    }

    public static void sendAction(int action, int a, int b) {
        Service.send(Service.ACTION, new int[] {action, a, b});
    }
}
