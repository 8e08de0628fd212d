/*
 * Owns the single socket session. connect starts a connect task, attachOutput resets the stream
 * state for a fresh link, send queues messages, and the worker writes each one out as a frame
 * through dispatch. Once encrypted is on, bytes are XORed with a repeating key, with separate
 * positions for reading and writing. closeConnection drops the flags and the socket, and reconnect
 * waits for the old worker before connecting again to the saved address.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.SocketConnection;

/**
 * The one connection to the game server: its socket and streams, the stream cipher's key, the
 * queue the worker sends and the handler that reads what arrives.
 */
public final class Connection {
    private static final Connection instance = new Connection();
    public static boolean cancelled;

    public SocketConnection socket;
    public DataInputStream input;
    private DataOutputStream output;
    public PacketHandler handler = new PacketHandler();
    public Session session = Session.current();
    public Thread workerThread;
    public byte[] key;
    /**
     * Separate positions in the key for incoming and outgoing bytes, so each direction cycles
     * through the key on its own.
     */
    private int readIndex, writeIndex;
    public boolean encrypted, active, connecting, running, ready;
    public int bytesReceived, bytesSent;
    public String trafficLabel = "0.0Kb";
    public long connectTime, lastReceiveTime;
    /** The address to connect to again when the connection drops; null for none. */
    public String reconnectData;
    private final Vector pending = new Vector();

    public static Connection getInstance() {
        return instance;
    }

    public final void connect(String url) {
        // Saved so reconnect can dial the same address again.
        reconnectData = url;
        new Thread(new SocketConnectTask(this, url)).start();
    }

    public final boolean isConnected() {
        return running;
    }

    public static ChunkReader createReader(Connection owner) {
        return new ChunkReader(owner);
    }

    public static void attachOutput(Connection owner, DataOutputStream output) {
        owner.output = output;
        // A fresh link starts unencrypted, with both key positions at zero and an empty queue.
        owner.key = null;
        owner.encrypted = false;
        owner.readIndex = owner.writeIndex = 0;
        owner.pending.removeAllElements();
        owner.running = true;
    }

    public static Vector pending(Connection owner) {
        return owner.pending;
    }

    public static void send(Connection owner, StreamBuffer message) {
        owner.pending.addElement(message);
    }

    // The worker's first dispatch opens the queue.
    public static void dispatch(Connection owner, Job job) {
        owner.ready = true;
    }

    /** Writes one frame: type, two length bytes and the data, each through the cipher once it is on. */
    public static void dispatch(Connection owner, StreamBuffer message) throws IOException {
        byte[] data = message.toByteArray();
        owner.output.writeByte(owner.cipher(message.type));
        // The length goes out as two bytes, high byte first: 300 bytes go out as 1 and 44.
        owner.output.writeByte(owner.cipher((byte) (data.length >> 8)));
        owner.output.writeByte(owner.cipher((byte) data.length));
        for (int i = 0; i < data.length; i++) {
            owner.output.writeByte(owner.cipher(data[i]));
        }
        owner.output.flush();
        // Counts the three header bytes as well as the data.
        owner.bytesSent += data.length + 3;
    }

    public final void flush() throws IOException {
        if (output != null) {
            output.flush();
        }
    }

    private byte cipher(byte b) {
        if (!encrypted) {
            return b;
        }
        // With a four-byte key the position runs from 0 to 3 and then wraps back to 0.
        b = (byte) (b ^ key[writeIndex++]);
        writeIndex %= key.length;
        return b;
    }

    public static byte decryptByte(Connection owner, byte b) {
        // Applies the key without checking encrypted, so a key must already be set.
        b = (byte) (b ^ owner.key[owner.readIndex++]);
        owner.readIndex %= owner.key.length;
        return b;
    }

    public final void closeConnection() {
        // The flags drop before the close, so loops that watch them stop even if the close fails.
        active = running = ready = connecting = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
    }

    public static void reconnect(Connection owner) {
        owner.closeConnection();
        // The old worker must be gone before a new one drains the queue.
        try {
            // Waits on workerThread, which must already be set.
            owner.workerThread.join();
        } catch (InterruptedException e) {
        }
        owner.connect(owner.reconnectData);
    }
}
