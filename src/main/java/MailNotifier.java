/**
 * Tells the user of each unread mail as it is read.
 */
public final class MailNotifier {

    public static void notifyMail(MailHelper.Mail mail) {
        // Read mails are skipped, so each unread mail shows one message.
        if (!mail.read) {
            Game.showMessage("Thư mới: " + mail.title);
        }
    }
}
