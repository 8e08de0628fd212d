/*
 * Plays the server on a loopback socket to check the connection's handshake, XOR stream cipher,
 * short and extended frames, byte counters, and its handling of refused and lost connections.
 * listen() opens a one-connection server on a free port. handshake() accepts the client, checks
 * its opening request and replies with the key. cipher() and read() each keep their own running
 * index into KEY, as the client does per direction. close() clears reconnectData and closes both
 * ends, so no test leaves a live connection behind.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class NetworkTest {
    /**
     * Three key bytes, applied in a cycle: the byte positions 0, 1, 2, 3 use KEY[0], KEY[1],
     * KEY[2], KEY[0].
     */
    private static final byte[] KEY = {5, 9, 17};
    private ServerSocket server;
    private DataInputStream in;
    private DataOutputStream out;
    /**
     * One index per direction, reset by each handshake because a new connection starts both cycles
     * again at 0.
     */
    private int readIndex, writeIndex;

    @BeforeClass
    public static void device() {
        Device.start();
    }

    @After
    public void close() throws IOException {
        Connection.getInstance().reconnectData = null;
        Connection.getInstance().closeConnection();
        if (server != null) server.close();
    }

    private String listen() throws IOException {
        // Port 0 lets the system pick a free port; the 5 s timeout makes accept fail instead of
        // hanging when no client comes.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(5000);
        return "socket://127.0.0.1:" + server.getLocalPort();
    }

    /** Accepts the client, reads its -27 and answers with the key, chained as the client unchains it. */
    private void handshake() throws IOException {
        Socket socket = server.accept();
        socket.setSoTimeout(5000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        readIndex = writeIndex = 0;
        // The client's opening request is unencrypted: type -27 and a zero length.
        assertEquals(-27, in.readByte());
        assertEquals(0, in.readUnsignedShort());
        // The reply has type -27, length 4, a key length of 3, then the key with each byte after
        // the first XORed with the key byte before it: 5, 9 ^ 5 = 12, 17 ^ 9 = 24.
        out.write(new byte[] {-27, 0, 4, 3, KEY[0], (byte) (KEY[1] ^ KEY[0]), (byte) (KEY[2] ^ KEY[1])});
    }

    private byte cipher(int b) {
        // The cast keeps only the low 8 bits of the XOR, so shifted length parts reduce to single
        // bytes; every call advances the index, so the order of calls must match the byte order on
        // the wire.
        return (byte) (b ^ KEY[writeIndex++ % KEY.length]);
    }

    private void send(boolean extended, byte type, byte[] data) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        if (extended) {
            // Extended frame: marker -32, type, then a four-byte big-endian length; the short form
            // below has type and a two-byte length.
            frame.write(new byte[] {cipher(-32), cipher(type), cipher(data.length >>> 24), cipher(data.length >> 16), cipher(data.length >> 8), cipher(data.length)});
        } else {
            frame.write(new byte[] {cipher(type), cipher(data.length >> 8), cipher(data.length)});
        }
        for (int i = 0; i < data.length; i++) frame.write(cipher(data[i]));
        // One write, so that the client reads the packet's data at once.
        out.write(frame.toByteArray());
    }

    private byte read() throws IOException {
        return (byte) (in.readByte() ^ KEY[readIndex++ % KEY.length]);
    }

    /**
     * Nine bytes in all: two shorts, a byte, one more short, and two bytes; x goes in the third
     * field.
     */
    private static byte[] map(int mapId, int x) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        data.writeShort(mapId);
        data.writeByte(1);
        data.writeShort(x);
        data.writeShort(40);
        data.writeByte(0);
        data.writeByte(0);
        return bytes.toByteArray();
    }

    @Test
    public void keyThenEncryptedBothWaysAndExtendedFrame() throws Exception {
        // Preset so that the total after this test, 2950 + 37 = 2987 bytes, shows as "2.9Kb".
        Connection.getInstance().bytesReceived = 2950;
        Connection.getInstance().bytesSent = 0;
        Connection.getInstance().connect(listen());
        handshake();
        while (!Connection.getInstance().encrypted) Thread.sleep(10);
        Player.moveTo(300, -2);
        assertEquals(Service.MOVE, read());
        // Length 9: one count byte for the two ints, then 4 bytes each.
        assertEquals(9, (read() & 255) << 8 | read() & 255);
        byte[] request = new byte[9];
        for (int i = 0; i < 9; i++) request[i] = read();
        DataInputStream args = new DataInputStream(new java.io.ByteArrayInputStream(request));
        assertEquals(2, args.readByte());
        assertEquals(300, args.readInt());
        assertEquals(-2, args.readInt());

        send(false, Service.MAP, map(74, 120));
        send(true, Service.MAP, map(70, 130));
        // The map switches only after both frames are read in order, and the second frame's x of
        // 130 lands on the player.
        for (long end = System.currentTimeMillis() + 5000; Navigator.currentMap != 70 && System.currentTimeMillis() < end; ) Thread.sleep(20);
        assertEquals(70, Navigator.currentMap);
        assertEquals(130, Player.getInstance().x);
        // Read: the key and two maps, each 5 over its data. Sent: KEY and MOVE, each 3 over.
        assertEquals(2950 + 9 + 14 + 14, Connection.getInstance().bytesReceived);
        assertEquals(3 + 12, Connection.getInstance().bytesSent);
        assertEquals("2.9Kb", Connection.getInstance().trafficLabel);

        // A negative extended length ends the reader; the connection is lost and made again.
        out.write(new byte[] {cipher(-32), cipher(Service.MAP), cipher(0x80), cipher(0), cipher(0), cipher(0)});
        handshake();
        assertTrue(Session.ended);
    }

    @Test
    public void refusedConnectionIsDroppedAndTold() throws Exception {
        // Closing the server right away frees the port, so the connect attempt is refused.
        String url = listen();
        server.close();
        Screen.currentCanvas = null;
        Connection.getInstance().connect(url);
        Thread.sleep(1500);
        assertFalse(Connection.getInstance().connecting);
        assertNotNull(Screen.currentCanvas);
    }

    @Test
    public void lostConnectionIsToldWithoutReconnect() throws Exception {
        Connection.getInstance().connect(listen());
        // With reconnectData cleared, closing the server side of the socket ends the session, and
        // no new client arrives within the 1 s accept timeout.
        Connection.getInstance().reconnectData = null;
        handshake();
        Session.ended = false;
        in.close();
        for (long end = System.currentTimeMillis() + 5000; !Session.ended && System.currentTimeMillis() < end; ) Thread.sleep(20);
        assertTrue(Session.ended);
        server.setSoTimeout(1000);
        try {
            server.accept();
            fail("reconnected");
        } catch (java.net.SocketTimeoutException expected) {
        }
    }
}
