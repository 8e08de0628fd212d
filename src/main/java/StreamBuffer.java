/*
 * Holds a tagged byte buffer in one of two modes, chosen by constructor: the one-argument form
 * writes binary values into memory, and the two-argument form reads them from a given array; close
 * shuts whichever stream exists.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class StreamBuffer {

    private ByteArrayOutputStream outBytes = null;
    private DataOutputStream dataOut = null;
    private ByteArrayInputStream inBytes = null;
    private DataInputStream dataIn = null;
    public byte type;

    public StreamBuffer() {
    }

    /**
     * Write mode only, so getDataIn returns null.
     */
    public StreamBuffer(byte type) {
        this.type = type;
        outBytes = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(outBytes);
    }

    /**
     * Read mode only; outBytes stays null, so toByteArray throws NullPointerException here.
     */
    public StreamBuffer(byte type, byte[] data) {
        this.type = type;
        inBytes = new ByteArrayInputStream(data);
        dataIn = new DataInputStream(inBytes);

        // Called after the reader is built, with the same type and array.
        Codec.setup(type, data);

    }

    public final byte[] toByteArray() {
        return outBytes.toByteArray();
    }

    public final DataInputStream getDataIn() {
        return dataIn;
    }

    public final DataOutputStream getDataOut() {
        return dataOut;
    }

    /**
     * The no-argument constructor leaves both streams null, so close then does nothing.
     */
    public final void close() {
        try {
            if (dataIn != null) {
                dataIn.close();
            }
            if (dataOut == null) {
                return;
            }
            dataOut.close();
        } catch (IOException ioexception) {
            // errors while closing are ignored
        }
    }
}
