/*
 * Shares one headless emulator among the test classes and lets tests read and drain the
 * connection's send queue. start() is synchronized and flagged, so calls from several setup
 * methods start it only once.
 */
import org.microemu.app.Headless;

/** Starts MicroEmulator's device once, with no MIDlet, so that fonts, images and the record store work. */
final class Device {
    private static boolean started;

    static synchronized void start() {
        if (!started) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system"});
            started = true;
        }
    }

    /** The requests queued on the connection so far, taken off the queue. */
    static StreamBuffer[] sent() {
        java.util.Vector queue = Connection.pending(Connection.getInstance());
        StreamBuffer[] sent = new StreamBuffer[queue.size()];
        queue.copyInto(sent);
        // The queue is copied and then emptied, so each request is returned by only one call.
        queue.removeAllElements();
        return sent;
    }
}
