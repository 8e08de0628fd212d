public final class Strings {
    public static final String BACK_LABEL = "Gửi", CANCEL_LABEL = "Hủy";
}
