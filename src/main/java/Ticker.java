/*
 * On its own thread, checks that the current map is 72; if so, sends one action, then repeatedly
 * steps the controller and refreshes the display, sleeping SLEEP_MS between passes, otherwise
 * shows two messages.
 */
import java.util.Random;

public class Ticker
        implements Runnable {

    // time that each iteration sleeps
    public static long SLEEP_MS = 10L;

    public final int repeatCount;

    public static int limit;
    public static int value;
    public static int index;
    public static boolean flagA;
    public static boolean flagB;

    public static Random random = new Random();

    Ticker(int repeatCount) {
        this.repeatCount = repeatCount;
    }


    @Override
    public final void run() {

        int count = 0;
        // only runs while the player is on map 72 (Okaza)
        if (Navigator.currentMap != 72) {
            Game.showMessage(
                    "\u0110\u1ee9ng \u1edf Okaza \u0111\u1ec3 auto");
            Game.showMessage(
                    String.valueOf(value));
        } else {
            Game.sendAction(30, 0,
                    0);
            // Because the test is <=, repeatCount 3 runs four passes, and zero still runs one.
            do {
                count++;
                Controller.getInstance()
                        .step();

                Display.refresh();
                try {
                    Thread.sleep(SLEEP_MS);
                } catch (InterruptedException e) {
                    // Interrupts are only printed, so the loop still finishes all its passes.
                    e.printStackTrace();
                }
            } while (count <= repeatCount);
        }

    }
}
