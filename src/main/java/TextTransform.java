/** Part of the string-hiding helpers: kept inert, hands its text back unchanged. */
public final class TextTransform {

    /**
     * Ignores key and returns text as given, null included.
     */
    public static String apply(String text, String key) {
        return text;
    }
}
