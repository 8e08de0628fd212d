/**
 * Holds the send and cancel labels shown to the user.
 */
public final class Strings {
    public static final String SEND_LABEL = "Gửi", CANCEL_LABEL = "Hủy";
}
