/** Part of the string-hiding helpers: kept inert, hands its text back unchanged. */
public final class TextCodec {

    /**
     * Ignores key and returns text as given, null included.
     */
    public static String combine(String text, String key) {
        return text;
    }
}
