/**
 * Shared instance that reports ready once the connection has switched encryption on.
 */
public final class Loader {
    private static final Loader state = new Loader();

    public static Loader getState() {
        return state;
    }

    /** Ready once the connection's key has arrived. */
    public final boolean isReady() {
        return Connection.getInstance().encrypted;
    }
}
