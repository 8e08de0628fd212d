/*
 * Builds mail packets byte by byte, feeds them to the connection's packet handler, and checks
 * MailHelper's parsed list and its unread count, purge, expiry and text helpers. setUp clears the
 * mails and registers item template 7 and three option slots. mail() writes a mail's fixed head
 * into the shared stream, the test appends sender, note and attachments, and send() prefixes head
 * bytes before dispatching. The stream is not reset between sends unless a test does so.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

public class MailTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long DAY = 86400000L;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final ItemTemplate sword = new ItemTemplate();

    @Before
    public void setUp() {
        Device.start();
        MailHelper.clear();
        ItemTemplates.templates.put(new Short((short) 7), sword);
        // Three option slots, so option ids 1 and 2 fall inside the table and id 200 does not.
        OptionTable.entries = new OptionTemplate[3];
    }

    /**
     * Head layout: id int, title, read flag, attachment flag, one more boolean, then two longs,
     * the second being the expiry; 0 is passed in every packet test.
     */
    private void mail(int id, String title, boolean read, boolean att, long expires) throws Exception {
        out.writeInt(id);
        out.writeUTF(title);
        out.writeBoolean(read);
        out.writeBoolean(att);
        out.writeBoolean(false);
        out.writeLong(0L);
        out.writeLong(expires);
    }

    /**
     * Head bytes go out as single bytes before the body. Here the first picks the action (1 list,
     * 2 read, 3 claim), and for lists the second is the mail count, as send(1, 2) carries two
     * mails.
     */
    private Vector send(int... head) throws Exception {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (int b : head) all.write(b);
        bytes.writeTo(all);
        Connection.getInstance().handler.handlePacket(new StreamBuffer(Service.MAIL, all.toByteArray()));
        return MailHelper.getMails();
    }

    private MailHelper.Mail add(int id, boolean read, boolean att, boolean received, boolean deleted) {
        MailHelper.Mail m = new MailHelper.Mail();
        m.id = id;
        m.read = read;
        m.hasAttachment = att;
        m.attachmentReceived = received;
        m.deleted = deleted;
        MailHelper.getMails().addElement(m);
        return m;
    }

    @Test
    public void readsMailListFromPacket() throws Exception {
        mail(5, "Quà", false, true, 0L);
        out.writeUTF("GM");
        out.writeUTF("n");
        // Attachments follow: a currency count with an id and amount per entry, then an item
        // count. Each item has a template short, a byte, a boolean, a long, a byte, an option
        // count with id byte and param int per option, and a count short.
        out.writeByte(1);
        out.writeInt(2);
        out.writeInt(1234567);
        out.writeByte(1);
        out.writeShort(7);
        out.writeByte(3);
        out.writeBoolean(true);
        out.writeLong(0L);
        out.writeByte(2);
        out.writeByte(1);
        out.writeByte(2);
        out.writeInt(50);
        out.writeShort(4);
        Vector mails = send(1, 1);

        assertEquals(1, mails.size());
        MailHelper.Mail m = (MailHelper.Mail) mails.elementAt(0);
        assertEquals("Quà", m.title);
        assertEquals("GM", m.sender);
        MailHelper.Attachment cash = (MailHelper.Attachment) m.attachments.elementAt(0);
        assertTrue(cash.currency);
        assertEquals(2, cash.id);
        // The amount 1234567 is grouped in threes with dots.
        assertEquals("1.234.567", cash.countText);
        MailHelper.Attachment item = (MailHelper.Attachment) m.attachments.elementAt(1);
        assertSame(sword, item.item.template);
        assertEquals("4", item.countText);
        Option opt = (Option) item.item.options.elementAt(0);
        assertEquals(2, opt.id);
        assertEquals(50, opt.param);
        // The single mail was written unread, so the unread count is 1.
        assertEquals(1, MailHelper.countUnread());
    }

    @Test
    public void missingSenderAndNoteTakeDefaults() throws Exception {
        mail(1, "Đã đọc", true, false, 0L);
        // The stream ends right after the head, so sender and note are absent and the parser falls
        // back to its defaults.
        MailHelper.Mail m = (MailHelper.Mail) send(1, 1).elementAt(0);
        assertEquals("Hệ thống", m.sender);
        assertEquals("", m.note);
    }

    @Test
    public void attachmentBranchesKeepStreamAligned() throws Exception {
        mail(1, "A", false, true, 0L);
        out.writeUTF("s");
        out.writeUTF("n");
        out.writeByte(1);
        out.writeInt(1);
        out.writeInt(0);
        out.writeByte(0);
        mail(2, "B", false, false, 0L);
        out.writeUTF("s");
        out.writeUTF("n");
        out.writeByte(0);
        out.writeByte(2);
        out.writeShort(7);
        out.writeByte(0);
        out.writeBoolean(false);
        out.writeLong(0L);
        out.writeByte(0);
        out.writeByte(2);
        out.writeByte(200);
        out.writeInt(9);
        out.writeByte(1);
        out.writeInt(8);
        out.writeShort(1);
        out.writeShort(99);
        out.writeByte(0);
        out.writeBoolean(false);
        out.writeLong(0L);
        out.writeByte(0);
        out.writeByte(0);
        out.writeShort(3);
        Vector mails = send(1, 2);

        MailHelper.Mail a = (MailHelper.Mail) mails.elementAt(0);
        assertEquals(0, a.attachments.size());
        assertFalse(a.hasAttachment);
        MailHelper.Mail b = (MailHelper.Mail) mails.elementAt(1);
        assertTrue(b.hasAttachment);
        Item known = ((MailHelper.Attachment) b.attachments.elementAt(0)).item;
        assertEquals(1, known.options.size());
        assertEquals(8, ((Option) known.options.elementAt(0)).param);
        MailHelper.Attachment unknown = (MailHelper.Attachment) b.attachments.elementAt(1);
        assertEquals(99, unknown.id);
        assertNull(unknown.item);
        assertEquals("3", unknown.countText);
    }

    @Test
    public void marksReadAndClaimedById() throws Exception {
        MailHelper.Mail one = add(1, false, true, false, false);
        MailHelper.Mail two = add(2, false, true, false, false);
        out.writeInt(1);
        send(2);
        assertTrue(one.read);
        assertEquals(1, MailHelper.countUnread());
        bytes.reset();
        out.writeInt(2);
        send(3);
        assertTrue(two.read && two.attachmentReceived && two.deleted);
    }

    @Test
    public void purgeDropsDeletedClaimedAndReadWithoutAttachment() {
        add(1, false, true, false, true);
        add(2, true, true, true, false);
        add(3, true, false, false, false);
        MailHelper.Mail keptRead = add(4, true, true, false, false);
        MailHelper.Mail keptUnread = add(5, false, false, false, false);
        assertEquals(3, MailHelper.purgeDeleted());
        assertSame(keptRead, MailHelper.getMails().elementAt(0));
        assertSame(keptUnread, MailHelper.getMails().elementAt(1));
    }

    @Test
    public void expiredMailsAreDropped() {
        long now = System.currentTimeMillis();
        add(1, false, false, false, false).expiresAt = now - 1;
        MailHelper.Mail never = add(2, false, false, false, false);
        MailHelper.Mail later = add(3, false, false, false, false);
        later.expiresAt = now + DAY;
        assertEquals(2, MailHelper.getMails().size());
        assertSame(never, MailHelper.getMails().elementAt(0));
        assertSame(later, MailHelper.getMails().elementAt(1));
    }

    @Test
    public void remainingDaysRoundsUp() {
        MailHelper.Mail m = new MailHelper.Mail();
        long now = System.currentTimeMillis();
        m.expiresAt = now + 1000;
        assertEquals(1, MailHelper.remainingDays(m));
        m.expiresAt = now + DAY;
        assertEquals(1, MailHelper.remainingDays(m));
        m.expiresAt = now + DAY + 1000;
        assertEquals(2, MailHelper.remainingDays(m));
        m.expiresAt = now - 1;
        assertEquals(0, MailHelper.remainingDays(m));
    }

    @Test
    public void attachmentStatusFollowsFlags() {
        MailHelper.Mail m = new MailHelper.Mail();
        assertEquals("", MailHelper.attachmentStatus(m));
        m.hasAttachment = true;
        assertEquals("Có đính kèm chưa nhận", MailHelper.attachmentStatus(m));
        m.attachmentReceived = true;
        assertEquals("Đã nhận đính kèm", MailHelper.attachmentStatus(m));
    }
}
