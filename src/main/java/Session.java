/**
 * The server's session as it last reported it: whether it ended, whether the own player's runs are
 * done and how many there were, whether the current run is finished, and the saved last spot.
 */
public final class Session {
    /**
     * The one instance holds the per-run finished flag; everything else is static.
     */
    private static final Session current = new Session();
    public static boolean ended, done;
    public static int lastMap = -1, lastX, lastY;
    /**
     * Package-private; code outside reads it through count().
     */
    static int count;
    public boolean finished;

    public static Session current() {
        return current;
    }

    public static int count() {
        return count;
    }

    /**
     * Clears the flags, count and last map but leaves lastX, lastY and MapRegistry.startMapId as
     * they were.
     */
    public final void reset() {
        ended = done = finished = false;
        count = 0;
        lastMap = -1;
    }
}
