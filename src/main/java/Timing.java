/**
 * Sleeps for the given milliseconds and ignores interruption.
 */
public final class Timing {

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
