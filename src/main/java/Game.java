import java.util.Vector;

/**
 * The players on the map (the own player first), the actors the game loop ticks, and the message
 * box.
 */
public final class Game {
    public static final Game instance = new Game();
    public static final Vector players = new Vector(), actors = new Vector();
    private static GameCanvas messageBox;

    public static void showMessage(String text) {
        if (messageBox == null) {
            messageBox = new GameCanvas();
        }
        messageBox.onResume();
        messageBox.drawMessage(text, null, 0);
    }

    public static void sendAction(int action, int a, int b) {
        Service.send(Service.ACTION, new int[] {action, a, b});
    }
}
