/**
 * Holds a flag that autos and the canvas read; hide clears it.
 */
public final class LoadingScreen {
    public static boolean visible;

    public static void hide() {
        visible = false;
    }
}
