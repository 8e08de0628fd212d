/** Part of the string-hiding helpers: kept inert, hands its input back unchanged. */
public final class CharCodec {

    /**
     * Returns c as it is; the keys are never read.
     */
    public static char translate(char c, char[] keys) {
        return c;
    }
}
