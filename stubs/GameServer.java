/*
 * GameServer: a stand-in for the game server, which can't be had, for running and testing the
 * client on this machine. It listens on 127.0.0.1 only, serves one client at a time (accepting
 * again when it leaves), speaks the framing of the client's ChunkReader and Connection, serves the
 * world read from a scenario file, answers each request with the plain state change and logs each
 * request on one line.
 *
 *   java stubs/GameServer.java stubs/example.scenario [port]      (port 19128 by default)
 *
 * Framing: the client sends packet -27 in clear; the answer is packet -27 in clear carrying the
 * key (sent chained: K'[0] = K[0], K'[i] = K[i] ^ K[i-1]). From then on every byte both ways is
 * XORed with the key, one running index per direction. A frame is type, 2 length bytes, data; the
 * extended frame (data over 65535 bytes, and effect images) is -32, type, 4 length bytes, data.
 *
 * Scenario format: one record a line, fields separated by spaces, text in "double quotes",
 * lists comma-separated (- for an empty list), booleans 0/1, lines starting with # ignored.
 *   me      id "name" classType level hp maxHp mp maxMp map zone x y
 *   quest   questId step "step name" "step name" ...
 *   map     id "name" spawnX spawnY zones links   zones: players in each zone (e.g. 3,1,0);
 *                                                  links: target map ids in link order
 *   mob     id template level hp state map zone x y
 *   player  id "name" map zone x y hp              another player
 *   party   ids                                    leader first; the own id may be among them
 *   skill   id type cooldownMs damage "name"       a skill template
 *   skills  ids                                    the templates of the own player's skills
 *   item    id hpPlus mpPlus effect seconds "name" an item template; effect -1 for none
 *   option  tick group                             an option template
 *   mode    mobTemplate map "name"                 a slaughter mode
 *   session ended done finished count startMap lastMap lastX lastY
 *   bag     template count locked
 *   effect  template seconds                       an effect on the own player, started at load
 *   mail    id read claimed sentDays expiryDays "title" "sender" "note"
 *                                                  days from now; expiryDays 0 = never expires
 *   money   iconId amount                          a currency attachment of the mail above
 *   gift    template upgrade lock sys quantity options
 *                                                  an item attachment of the mail above;
 *                                                  options: id:param,... or -
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.regex.*;
import javax.imageio.ImageIO;

public class GameServer {
    // Packet types, as in the client's Service.java.
    static final byte ME = 1, DATA = 2, MAP = 3, ZONE = 4, MOB = 5, PARTY = 7, SKILLS = 8, MOVE = 11,
            CHAT = 12, MAIL = 14, EFFECT_IMAGE = 15, SESSION = 16, ITEMS = 17, LINK = 18, USE_ITEM = 19,
            USE_SKILL = 20, ATTACK = 21, SELECT_PLAYER = 22, ACTION = 23, KEY = -27, EXTENDED = -32;
    static final int REVIVE_HP = 100;
    static final long DAY = 24L * 60 * 60 * 1000;
    static final PrintStream log = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    static class Place { int id, spawnX, spawnY; String name; int[] zones, links; }
    static class Mob { int id, template, level, hp, state, map, zone, x, y; }
    static class Other { int id, map, zone, x, y, hp; String name; }
    static class SkillT { int id, type, cooldown, damage; String name; }
    static class ItemT { int id, hp, mp, effect, seconds; String name; }
    static class Eff { int template, start, duration; }
    static class Gift { int template, upgrade, lock, sys, quantity; int[][] options; }
    static class Mail {
        int id; boolean read, claimed; long sentAt, expiresAt; String title, sender, note;
        List<int[]> money = new ArrayList<>(); List<Gift> gifts = new ArrayList<>();
    }
    interface Body { void write(DataOutputStream d) throws IOException; }

    // The world.
    int meId, classType, level, hp, maxHp, mp, maxMp, map, zone, x, y, questId, questStep;
    String name = "";
    List<String> steps = new ArrayList<>();
    Map<Integer, Place> places = new LinkedHashMap<>();
    List<Mob> mobs = new ArrayList<>();
    List<Other> others = new ArrayList<>();
    int[] party = {}, ownSkills = {}, session = {0, 0, 0, 0, -1, -1, 0, 0};
    Map<Integer, SkillT> skills = new LinkedHashMap<>();
    Map<Integer, ItemT> items = new LinkedHashMap<>();
    List<int[]> options = new ArrayList<>(), bag = new ArrayList<>();
    List<Object[]> modes = new ArrayList<>();
    List<Eff> effects = new ArrayList<>();
    List<Mail> mails = new ArrayList<>();

    // The connection: the cipher's key and its index for each direction, the selected player.
    DataInputStream in;
    OutputStream out;
    byte[] key;
    int readIndex, writeIndex, selected = -1;
    boolean encrypted;

    public static void main(String[] args) throws IOException {
        if (args.length < 1) throw new IllegalArgumentException("usage: java stubs/GameServer.java SCENARIO [port]");
        GameServer server = new GameServer();
        server.load(Path.of(args[0]));
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 19128;
        try (ServerSocket listener = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
            log.println("listening on 127.0.0.1:" + port);
            while (true) {
                try (Socket socket = listener.accept()) {
                    log.println("client connected " + socket.getRemoteSocketAddress());
                    server.serve(socket);
                } catch (IOException e) {
                    log.println("client error " + e);
                }
                log.println("client disconnected");
            }
        }
    }

    void load(Path file) throws IOException {
        Pattern token = Pattern.compile("\"([^\"]*)\"|(\\S+)");
        int now = (int) (System.currentTimeMillis() / 1000);
        Mail mail = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            List<String> t = new ArrayList<>();
            Matcher m = token.matcher(line);
            while (m.find()) t.add(m.group(1) != null ? m.group(1) : m.group(2));
            int[] v = new int[t.size()];
            for (int i = 1; i < v.length; i++) v[i] = t.get(i).matches("-?\\d+") ? Integer.parseInt(t.get(i)) : 0;
            switch (t.get(0)) {
                case "me" -> { meId = v[1]; name = t.get(2); classType = v[3]; level = v[4]; hp = v[5]; maxHp = v[6];
                    mp = v[7]; maxMp = v[8]; map = v[9]; zone = v[10]; x = v[11]; y = v[12]; }
                case "quest" -> { questId = v[1]; questStep = v[2]; steps = new ArrayList<>(t.subList(3, t.size())); }
                case "map" -> { Place p = new Place(); places.put(p.id = v[1], p);
                    p.name = t.get(2); p.spawnX = v[3]; p.spawnY = v[4]; p.zones = list(t.get(5)); p.links = list(t.get(6)); }
                case "mob" -> { Mob b = new Mob(); mobs.add(b); b.id = v[1]; b.template = v[2]; b.level = v[3];
                    b.hp = v[4]; b.state = v[5]; b.map = v[6]; b.zone = v[7]; b.x = v[8]; b.y = v[9]; }
                case "player" -> { Other o = new Other(); others.add(o);
                    o.id = v[1]; o.name = t.get(2); o.map = v[3]; o.zone = v[4]; o.x = v[5]; o.y = v[6]; o.hp = v[7]; }
                case "party" -> party = list(t.get(1));
                case "skill" -> { SkillT s = new SkillT(); skills.put(s.id = v[1], s);
                    s.type = v[2]; s.cooldown = v[3]; s.damage = v[4]; s.name = t.get(5); }
                case "skills" -> ownSkills = list(t.get(1));
                case "item" -> { ItemT i = new ItemT(); items.put(i.id = v[1], i);
                    i.hp = v[2]; i.mp = v[3]; i.effect = v[4]; i.seconds = v[5]; i.name = t.get(6); }
                case "option" -> options.add(new int[] {v[1], v[2]});
                case "mode" -> modes.add(new Object[] {t.get(3), v[1], v[2]});
                case "session" -> session = Arrays.copyOfRange(v, 1, 9);
                case "bag" -> bag.add(new int[] {v[1], v[2], v[3]});
                case "effect" -> { Eff e = new Eff(); effects.add(e); e.template = v[1]; e.start = now; e.duration = v[2]; }
                case "mail" -> {
                    mails.add(mail = new Mail());
                    mail.id = v[1]; mail.read = v[2] != 0; mail.claimed = v[3] != 0;
                    mail.sentAt = System.currentTimeMillis() + v[4] * DAY;
                    mail.expiresAt = v[5] == 0 ? 0 : System.currentTimeMillis() + v[5] * DAY;
                    mail.title = t.get(6); mail.sender = t.get(7); mail.note = t.get(8);
                }
                case "money" -> mail.money.add(new int[] {v[1], v[2]});
                case "gift" -> {
                    Gift g = new Gift(); mail.gifts.add(g);
                    g.template = v[1]; g.upgrade = v[2]; g.lock = v[3]; g.sys = v[4]; g.quantity = v[5];
                    String[] parts = t.get(6).equals("-") ? new String[0] : t.get(6).split(",");
                    g.options = new int[parts.length][];
                    for (int i = 0; i < parts.length; i++) {
                        String[] pair = parts[i].split(":");
                        g.options[i] = new int[] {Integer.parseInt(pair[0]), Integer.parseInt(pair[1])};
                    }
                }
                default -> throw new IOException("unknown record: " + line);
            }
        }
    }

    static int[] list(String s) {
        return s.equals("-") ? new int[0] : Arrays.stream(s.split(",")).mapToInt(Integer::parseInt).toArray();
    }

    void serve(Socket socket) throws IOException {
        in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        out = new BufferedOutputStream(socket.getOutputStream());
        encrypted = false;
        readIndex = writeIndex = 0;
        selected = -1;
        try {
            while (true) { // one request: type, 2 length bytes, data; CHAT carries a text, the rest ints
                byte type = (byte) decrypt(in.readByte());
                int length = (decrypt(in.readByte()) & 255) << 8 | decrypt(in.readByte()) & 255;
                byte[] data = new byte[length];
                in.readFully(data);
                for (int i = 0; i < length; i++) data[i] = (byte) decrypt(data[i]);
                DataInputStream d = new DataInputStream(new ByteArrayInputStream(data));
                if (type == CHAT) { String text = d.readUTF(); log.println("request CHAT " + text.replace("\n", "\\n"));
                    send(CHAT, o -> { o.writeInt(meId); o.writeUTF(text); }); continue; }
                int[] args = new int[type == KEY ? 0 : d.readUnsignedByte()];
                for (int i = 0; i < args.length; i++) args[i] = d.readInt();
                StringBuilder line = new StringBuilder("request ").append(name(type));
                for (int a : args) line.append(' ').append(a);
                log.println(line);
                handle(type, Arrays.copyOf(args, Math.max(args.length, 3)));
            }
        } catch (EOFException e) { } // the client closed the connection
    }

    static final String[] NAMES = {null, null, null, null, "ZONE", null, null, null, null, null, null, "MOVE",
            "CHAT", null, "MAIL", "EFFECT_IMAGE", null, null, "LINK", "USE_ITEM", "USE_SKILL", "ATTACK",
            "SELECT_PLAYER", "ACTION"};

    static String name(byte type) {
        String name = type == KEY ? "KEY" : type >= 0 && type < NAMES.length ? NAMES[type] : null;
        return name != null ? name : "UNKNOWN(" + type + ")";
    }

    void handle(byte type, int[] a) throws IOException {
        Place here = places.get(map);
        switch (type) {
            case KEY -> {
                new SecureRandom().nextBytes(key = new byte[16]); // a new random key for each connection
                send(KEY, o -> { o.writeByte(key.length);
                    for (int i = 0; i < key.length; i++) o.writeByte(i == 0 ? key[0] : key[i] ^ key[i - 1]); });
                encrypted = true;
                sendData();
                send(SKILLS, o -> { o.writeByte(ownSkills.length); for (int s : ownSkills) o.writeShort(s); });
                sendMe(); sendMap();
                send(PARTY, o -> { o.writeByte(party.length); for (int id : party) o.writeInt(id); });
                send(SESSION, o -> { for (int i = 0; i < 3; i++) o.writeBoolean(session[i] != 0);
                    o.writeByte(session[3]); for (int i = 4; i < 8; i++) o.writeShort(session[i]); });
                send(ITEMS, o -> { o.writeByte(bag.size());
                    for (int[] b : bag) { o.writeShort(b[0]); o.writeInt(b[1]); o.writeBoolean(b[2] != 0); } });
                sendMails();
            }
            case MOVE -> { x = a[0]; y = a[1]; send(MOVE, o -> { o.writeInt(meId); o.writeShort(x); o.writeShort(y); }); }
            case ZONE -> { if (here != null && a[0] >= 0 && a[0] < here.zones.length) zone = a[0]; sendMap(); }
            case LINK -> { Place to = here != null && a[0] >= 0 && a[0] < here.links.length ? places.get(here.links[a[0]]) : null;
                if (to != null) { map = to.id; zone = 0; x = to.spawnX; y = to.spawnY; }
                sendMap(); }
            case USE_ITEM -> {
                ItemT item = items.get(a[0]);
                if (item == null) return;
                hp = Math.min(maxHp, hp + item.hp); mp = Math.min(maxMp, mp + item.mp);
                if (item.effect >= 0) {
                    Eff e = effects.stream().filter(f -> f.template == item.effect).findFirst().orElse(null);
                    if (e == null) effects.add(e = new Eff());
                    e.template = item.effect; e.start = (int) (System.currentTimeMillis() / 1000); e.duration = item.seconds;
                }
                sendMe();
            }
            case ATTACK -> hit(mobHere(a[0]), level * 10);
            case USE_SKILL -> {
                SkillT skill = skills.get(a[0]); Mob mob = mobHere(a[1]);
                if (skill == null) return;
                Other target = others.stream().filter(o -> o.id == selected).findFirst().orElse(null);
                if (mob != null && mob.hp > 0) hit(mob, skill.damage);
                else if (skill.type == 4 && target != null && target.hp <= 0) { target.hp = REVIVE_HP; sendMap(); }
            }
            case SELECT_PLAYER -> selected = a[0];
            case EFFECT_IMAGE -> { byte[] png = image(a[0]);
                send(EFFECT_IMAGE, o -> { o.writeShort(a[0]); o.writeInt(png.length); o.write(png); }); }
            case MAIL -> {
                Mail mail = mails.stream().filter(m -> m.id == a[1]).findFirst().orElse(null);
                if (mail == null || (a[0] != 2 && a[0] != 3)) return;
                mail.read = true; mail.claimed |= a[0] == 3;
                send(MAIL, o -> { o.writeByte(a[0]); o.writeInt(mail.id); });
            }
            default -> { } // ACTION and unknown requests change nothing: logged only
        }
    }

    Mob mobHere(int id) {
        return mobs.stream().filter(m -> m.id == id && m.map == map && m.zone == zone).findFirst().orElse(null);
    }

    void hit(Mob mob, int damage) throws IOException {
        if (mob == null) return;
        mob.hp = Math.max(0, mob.hp - damage);
        send(MOB, o -> { o.writeInt(mob.id); o.writeInt(mob.hp); });
    }

    /** A 16x16 PNG whose colour is computed from the effect id. */
    static byte[] image(int id) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((id * 37 % 360) / 360f, 0.8f, 0.9f));
        g.fillOval(1, 1, 14, 14);
        g.setColor(Color.WHITE);
        g.drawOval(1, 1, 14, 14);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    void sendData() throws IOException {
        send(DATA, o -> {
            o.writeShort(places.keySet().stream().mapToInt(i -> i).max().orElse(0));
            o.writeByte(places.size());
            for (Place p : places.values()) {
                o.writeShort(p.id); o.writeUTF(p.name);
                o.writeByte(p.zones.length);
                for (int z : p.zones) o.writeByte(z);
                o.writeByte(p.links.length);
                for (int l : p.links) o.writeShort(l);
            }
            o.writeShort(skills.keySet().stream().mapToInt(i -> i).max().orElse(0));
            o.writeByte(skills.size());
            for (SkillT s : skills.values()) { o.writeShort(s.id); o.writeByte(s.type); o.writeInt(s.cooldown); o.writeUTF(s.name); }
            o.writeByte(items.size());
            for (ItemT i : items.values()) { o.writeShort(i.id); o.writeUTF(i.name); }
            o.writeByte(options.size());
            for (int[] op : options) { o.writeShort(op[0]); o.writeByte(op[1]); }
            o.writeByte(modes.size());
            for (Object[] m : modes) { o.writeUTF((String) m[0]); o.writeShort((Integer) m[1]); o.writeShort((Integer) m[2]); }
        });
    }

    void sendMe() throws IOException {
        int now = (int) (System.currentTimeMillis() / 1000);
        effects.removeIf(e -> e.start + e.duration < now);
        send(ME, o -> {
            o.writeInt(meId); o.writeUTF(name); o.writeByte(classType); o.writeShort(level);
            o.writeInt(hp); o.writeInt(maxHp); o.writeInt(mp); o.writeInt(maxMp);
            o.writeShort(questId); o.writeByte(questStep);
            o.writeByte(steps.size());
            for (String s : steps) o.writeUTF(s);
            o.writeByte(effects.size());
            for (Eff e : effects) { o.writeShort(e.template); o.writeInt(e.start); o.writeInt(e.duration); }
        });
    }

    /** The own map and zone, with only the mobs and players in that same map and zone. */
    void sendMap() throws IOException {
        List<Mob> ms = mobs.stream().filter(m -> m.map == map && m.zone == zone).toList();
        List<Other> ps = others.stream().filter(p -> p.map == map && p.zone == zone).toList();
        send(MAP, o -> {
            o.writeShort(map); o.writeByte(zone); o.writeShort(x); o.writeShort(y);
            o.writeByte(ms.size());
            for (Mob m : ms) {
                o.writeInt(m.id); o.writeShort(m.template); o.writeByte(m.level); o.writeInt(m.hp);
                o.writeByte(m.state); o.writeShort(m.x); o.writeShort(m.y);
            }
            o.writeByte(ps.size());
            for (Other p : ps) { o.writeInt(p.id); o.writeUTF(p.name); o.writeShort(p.x); o.writeShort(p.y); o.writeInt(p.hp); }
        });
    }

    /** The mail list (sub 1); every mail carries sender, note, the currency and the item block. */
    void sendMails() throws IOException {
        send(MAIL, o -> {
            o.writeByte(1);
            o.writeByte(mails.size());
            for (Mail m : mails) {
                o.writeInt(m.id); o.writeUTF(m.title); o.writeBoolean(m.read);
                o.writeBoolean(!m.money.isEmpty() || !m.gifts.isEmpty()); o.writeBoolean(m.claimed);
                o.writeLong(m.sentAt); o.writeLong(m.expiresAt); o.writeUTF(m.sender); o.writeUTF(m.note);
                o.writeByte(m.money.size());
                for (int[] c : m.money) { o.writeInt(c[0]); o.writeInt(c[1]); }
                o.writeByte(m.gifts.size());
                for (Gift g : m.gifts) {
                    o.writeShort(g.template); o.writeByte(g.upgrade); o.writeBoolean(g.lock != 0);
                    o.writeLong(0); o.writeByte(g.sys);
                    o.writeByte(g.options.length);
                    for (int[] op : g.options) { o.writeByte(op[0]); o.writeInt(op[1]); }
                    o.writeShort(g.quantity);
                }
            }
        });
    }

    /** One frame, each byte through the cipher once it is on; extended for long data and effect images. */
    void send(byte type, Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.write(new DataOutputStream(bytes));
        byte[] data = bytes.toByteArray();
        if (type == EFFECT_IMAGE || data.length > 65535) {
            out.write(encrypt(EXTENDED));
            out.write(encrypt(type));
            for (int shift = 24; shift >= 0; shift -= 8) out.write(encrypt(data.length >> shift));
        } else {
            out.write(encrypt(type));
            out.write(encrypt(data.length >> 8));
            out.write(encrypt(data.length));
        }
        for (byte b : data) out.write(encrypt(b));
        out.flush();
    }

    int encrypt(int b) {
        if (!encrypted) return b & 255;
        b ^= key[writeIndex++];
        writeIndex %= key.length;
        return b & 255;
    }

    int decrypt(int b) {
        if (!encrypted) return b;
        b ^= key[readIndex++];
        readIndex %= key.length;
        return b;
    }
}
