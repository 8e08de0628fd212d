/** Stage of the string-hiding helpers: kept inert, hands its input back unchanged. */
public final class EncodeTransform {

    /**
     * Returns its argument unchanged, whatever it is.
     */
    public static String apply(String s) {
        return s;
    }
}
