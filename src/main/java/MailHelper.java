/*
 * Keeps the client's mail list in one shared static Vector, fills it from incoming StreamBuffer
 * messages and answers queries from it. handle reads a sub-command byte and dispatch routes it: 1
 * replaces the whole list by parsing mails with their currency and item attachments, 2 marks one
 * mail read, and 3 marks one claimed. getMails and countUnread first drop mails whose expiry time
 * has passed, while purgeDeleted removes finished mails only when it is called. Every other method
 * works on whatever list the last sub-command 1 loaded.
 */
import java.util.Vector;

public final class MailHelper {

    public static final class Mail {
        public int id;
        public String title;
        public boolean read;
        public boolean hasAttachment;
        public boolean attachmentReceived;
        public long sentAt;
        public long expiresAt;
        public String sender;
        public String note;
        /**
         * Holds Attachment objects in the order they were parsed, with currency entries first and
         * item entries after them.
         */
        public Vector attachments = new Vector();
        public boolean deleted;
    }

    /**
     * When currency is true, id is an icon id and amount holds the value. Otherwise id is a
     * template id, and item stays null if the template could not be found.
     */
    public static final class Attachment {
        public boolean currency;
        public int id;
        public String countText;
        public Item item;
        public int amount;
    }

    private static final Vector mails = new Vector();

    private MailHelper() {}

    /**
     * Returns the live list rather than a copy, so callers see every later change to it.
     */
    public static Vector getMails() {
        removeExpired();
        return mails;
    }

    public static int countUnread() {
        removeExpired();
        int count = 0;
        for (int i = 0; i < mails.size(); i++) {
            Mail mail = (Mail) mails.elementAt(i);
            if (mail != null && !mail.read) {
                count++;
            }
        }
        return count;
    }

    public static void markRead(int id) {
        Mail mail = findMail(id);
        if (mail != null) {
            mail.read = true;
        }
    }

    /**
     * Setting deleted and attachmentReceived makes the next purgeDeleted call remove this mail.
     */
    public static void markClaimed(int id) {
        Mail mail = findMail(id);
        if (mail != null) {
            mail.deleted = true;
            mail.attachmentReceived = true;
            mail.read = true;
        }
    }

    /**
     * Removes only the first mail with a matching id.
     */
    public static void removeMail(int id) {
        for (int i = 0; i < mails.size(); i++) {
            Mail mail = (Mail) mails.elementAt(i);
            if (mail != null && mail.id == id) {
                mails.removeElementAt(i);
                return;
            }
        }
    }

    public static void clear() {
        mails.removeAllElements();
    }

    public static int purgeDeleted() {
        int deleted = 0;
        // Walks backwards so that removing an index does not shift the next element to be checked
        // into the slot just visited.
        for (int i = mails.size() - 1; i >= 0; i--) {
            Mail mail = (Mail) mails.elementAt(i);
            if (mail == null) {
                continue;
            }
            // A mail without attachments goes once it is read, but a mail with an unclaimed
            // attachment stays until it is claimed or deleted.
            if (mail.deleted || mail.attachmentReceived || (!mail.hasAttachment && mail.read)) {
                mails.removeElementAt(i);
                deleted++;
            }
        }
        return deleted;
    }

    public static int remainingDays(Mail mail) {
        if (mail == null) {
            return 0;
        }
        long remain = mail.expiresAt - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        // Rounds up to whole days. For example, 1 ms left gives 1, exactly 86,400,000 ms gives 1,
        // and 86,400,001 ms gives 2.
        return (int) ((remain + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    public static String attachmentStatus(Mail mail) {
        if (mail == null || !mail.hasAttachment) {
            return "";
        }
        // Returns one of two fixed labels, chosen by whether the attachment was already received.
        return mail.attachmentReceived ? "Đã nhận đính kèm" : "Có đính kèm chưa nhận";
    }

    /**
     * Any read or dispatch exception is printed and swallowed, so callers never see a failure.
     */
    public static void handle(StreamBuffer msg) {
        try {
            byte sub = msg.getDataIn().readByte();
            dispatch(sub, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dispatch(byte sub, StreamBuffer msg) {
        try {
            switch (sub) {
                case 1:
                    readMails(msg);
                    break;
                case 2:
                    markRead(msg.getDataIn().readInt());
                    break;
                case 3:
                    markClaimed(msg.getDataIn().readInt());
                    break;
                // Sub-command values other than 1 to 3 are ignored, and their payload is left
                // unread.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void readMails(StreamBuffer msg) {
        try {
            // The list is cleared before parsing. If parsing fails partway, the list keeps only
            // the mails read before the failure.
            mails.removeAllElements();
            // Read as an unsigned byte, so at most 255 mails arrive per message.
            int count = msg.getDataIn().readUnsignedByte();
            for (int i = 0; i < count; i++) {
                Mail mail = new Mail();
                mail.id = msg.getDataIn().readInt();
                mail.title = msg.getDataIn().readUTF();
                mail.read = msg.getDataIn().readBoolean();
                mail.hasAttachment = msg.getDataIn().readBoolean();
                mail.attachmentReceived = msg.getDataIn().readBoolean();
                // Mails whose attachment was already received arrive already marked deleted, so
                // the next purgeDeleted removes them.
                mail.deleted = mail.attachmentReceived;
                mail.sentAt = msg.getDataIn().readLong();
                mail.expiresAt = msg.getDataIn().readLong();

                // Sender and note are optional trailing fields. When the stream is exhausted, a
                // fixed default sender text and an empty note are used.
                mail.sender = msg.getDataIn().available() > 0 ? msg.getDataIn().readUTF() : "Hệ thống";
                mail.note = msg.getDataIn().available() > 0 ? msg.getDataIn().readUTF() : "";

                // hasAttachment is recomputed from the parsed attachments only when attachment
                // data is present; otherwise the flag read earlier is kept.
                if (msg.getDataIn().available() > 0) {
                    readAttachments(msg, mail);
                    mail.hasAttachment = mail.attachments.size() > 0;
                }

                // The notifier sees each mail before it is added to the list.
                MailNotifier.notifyMail(mail);
                mails.addElement(mail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void readAttachments(StreamBuffer msg, Mail mail) throws Exception {
        int currencyCount = msg.getDataIn().readUnsignedByte();
        for (int i = 0; i < currencyCount; i++) {
            int iconId = msg.getDataIn().readInt();
            int amount = msg.getDataIn().readInt();
            // Entries with a zero or negative amount are still read from the stream but are not
            // kept.
            if (amount > 0) {
                mail.attachments.addElement(createCurrencyAttachment(iconId, amount));
            }
        }

        // The item section is optional and is skipped when no bytes remain.
        if (msg.getDataIn().available() <= 0) {
            return;
        }

        int itemCount = msg.getDataIn().readUnsignedByte();
        for (int i = 0; i < itemCount; i++) {
            Attachment att = readItemAttachment(msg);
            if (att != null) {
                mail.attachments.addElement(att);
            }
        }
    }

    private static Attachment readItemAttachment(StreamBuffer msg) throws Exception {
        short templateId = msg.getDataIn().readShort();
        int upgrade = msg.getDataIn().readByte();
        boolean isLock = msg.getDataIn().readBoolean();
        long expires = msg.getDataIn().readLong();
        int sys = msg.getDataIn().readByte();
        int optionCount = msg.getDataIn().readUnsignedByte();

        Vector options = new Vector();
        for (int i = 0; i < optionCount; i++) {
            int optionId = msg.getDataIn().readUnsignedByte();
            int param = msg.getDataIn().readInt();
            // Options whose id falls outside OptionTable.entries are read and dropped, which keeps
            // the stream position aligned for the fields that follow.
            if (OptionTable.entries != null && optionId >= 0 && optionId < OptionTable.entries.length) {
                options.addElement(new Option(optionId, param));
            }
        }

        // An unsigned short, so the quantity ranges from 0 to 65535.
        int quantity = msg.getDataIn().readUnsignedShort();
        return createItemAttachment(templateId, quantity, upgrade, sys, isLock, expires, options);
    }

    private static Attachment createCurrencyAttachment(int iconId, int amount) {
        Attachment att = new Attachment();
        att.currency = true;
        att.id = iconId;
        att.amount = amount;
        att.countText = Texts.format(amount);
        return att;
    }

    private static Attachment createItemAttachment(short templateId, int quantity, int upgrade, int sys,
            boolean isLock, long expires, Vector options) {
        Attachment att = new Attachment();
        ItemTemplate template = ItemTemplates.get(templateId);
        // For an unknown template, the attachment keeps only the raw template id and the count
        // text, with no Item.
        if (template == null) {
            att.id = templateId;
            att.countText = quantity > 1 ? String.valueOf(quantity) : "";
            return att;
        }

        Item item = new Item();
        item.template = template;
        item.templateId = templateId;
        item.kind = 3;
        // A quantity of 0 is raised to 1, so a template-backed item always has a count of at least
        // 1.
        item.count = Math.max(1, quantity);
        item.upgrade = upgrade;
        item.sys = sys;
        item.locked = isLock;
        // An expiry of 0 on the wire is stored as -1.
        item.expires = expires == 0L ? -1L : expires;
        // An empty option list is stored as null rather than as an empty Vector.
        item.options = (options != null && options.size() > 0) ? options : null;

        att.id = template.id;
        // The count text is blank for a single item; for example, a count of 5 shows "5".
        att.countText = item.count > 1 ? String.valueOf(item.count) : "";
        att.item = item;
        return att;
    }

    private static Mail findMail(int id) {
        for (int i = 0; i < mails.size(); i++) {
            Mail mail = (Mail) mails.elementAt(i);
            if (mail != null && mail.id == id) {
                return mail;
            }
        }
        return null;
    }

    /**
     * An expiresAt of 0 or less means the mail never expires, so only positive times at or before
     * now are removed, scanning backwards.
     */
    private static void removeExpired() {
        long now = System.currentTimeMillis();
        for (int i = mails.size() - 1; i >= 0; i--) {
            Mail mail = (Mail) mails.elementAt(i);
            if (mail != null && mail.expiresAt > 0L && mail.expiresAt <= now) {
                mails.removeElementAt(i);
            }
        }
    }
}
