/** Stage of the string-hiding helpers: kept inert, hands its input back unchanged. */
public final class StringStageThree {

    /**
     * Returns the same reference it was given, null included.
     */
    public static String transform(String s) {
        return s;
    }
}
