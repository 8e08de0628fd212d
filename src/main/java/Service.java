/*
 * Turns game actions into requests and queues each on the single Connection instance. Both send
 * overloads write into a new StreamBuffer tagged with the command: the int form writes a count
 * byte, then each int as four bytes, and the text form writes one UTF string. The command values
 * must match the server's numbering, and PacketHandler dispatches incoming packets on the same
 * constants.
 */
import java.io.IOException;

/**
 * Builds the requests to the server and queues them on the connection: the one place they are
 * sent. A request carries a count and that many ints, or, for chat, one text.
 */
public final class Service {
    // What the server sends.
    public static final byte ME = 1, DATA = 2, MAP = 3, MOB = 5, PARTY = 7, SKILLS = 8, MESSAGE = 13,
            MAIL = 14, SESSION = 16, ITEMS = 17;
    // Both ways: the request, and the server's answer to it.
    public static final byte MOVE = 11, CHAT = 12, EFFECT_IMAGE = 15;
    // Requests only.
    public static final byte ZONE = 4, LINK = 18, USE_ITEM = 19, USE_SKILL = 20, ATTACK = 21,
            SELECT_PLAYER = 22, ACTION = 23;

    private static final Service instance = new Service();

    public static Service getInstance() {
        return instance;
    }

    public final void selectPlayer(int playerId) {
        send(SELECT_PLAYER, new int[] {playerId});
    }

    public static void send(byte command, int[] args) {
        StreamBuffer message = new StreamBuffer(command);
        try {
            message.getDataOut().writeByte(args.length);
            for (int i = 0; i < args.length; i++) {
                message.getDataOut().writeInt(args[i]);
            }
        } catch (IOException e) {
        }
        Connection.send(Connection.getInstance(), message);
    }

    public static void send(byte command, String text) {
        StreamBuffer message = new StreamBuffer(command);
        try {
            message.getDataOut().writeUTF(text);
        } catch (IOException e) {
        }
        Connection.send(Connection.getInstance(), message);
    }
}
