/*
 * Wraps an input stream and returns each byte with all bits inverted, passing end of stream
 * through.
 */
import java.io.IOException;
import java.io.InputStream;

public final class InvertingInputStream extends InputStream {

    private final InputStream delegate;
    
    public InvertingInputStream(final InputStream delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final int read() throws IOException {
        final int read = this.delegate.read();
        // End of stream is checked first, since inverting -1 and masking would give 255, a valid
        // byte.
        if (read == -1) {
            return -1;
        } else {
            // Flip every bit of the byte read from the delegate
            return (~read) & 0xFF;
        }
    }
    
}
