/*
 * Flushes the shared connection's output stream; before an output is attached it does nothing.
 */
import java.io.IOException;

/**
 * Pushes out whatever the connection's output still holds before the next message is written.
 */
final class Buffers {

    static void flush() throws IOException {
        Connection.getInstance().flush();
    }
}
