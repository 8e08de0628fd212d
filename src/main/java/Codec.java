/**
 * Static helpers that pass a string through one, two or three
 * successive transformation stages.
 */
public final class Codec {

    public short alpha;
    public short beta;
    public short gamma;
    public byte delta;
    public byte epsilon;

    /**
     * k goes to beta, l to gamma and m to alpha, and each cast keeps the low 16 bits.
     */
    public Codec(int k, int l, int m) {
        epsilon = 0;
        alpha = (short) m;
        beta = (short) k;
        gamma = (short) l;
    }

    // Replaces c with '0' when it equals keys[1].
    public static char zeroIfMatch(char c, char keys[]) {
        return keys[1] != c ? c : '0';
    }

    /**
     * Checks only keys[1], so keys needs two or more elements.
     */
    public static char zeroIfMatchAll(char c, char keys[]) {
        return zeroIfMatch(c, keys);
    }

    public static char zeroIfMatchFirst(char c, char keys[]) {
        return CharMapper.map(c, keys[0]);
    }

    public static String joinText(String text, String key) {
        return TextTransform.apply(text, key);
    }


    /**
     * Private constructor: the class is intended to be used only as a static
     * utility set (no instances).
     */
    private Codec() {
    }

    /**
     * Applies the first stage to the string.
     *
     * @param s the input string
     * @return the transformed string
     */
    public static String processFirst(String s) {
        return StringStageOne.transform(s);
    }

    /**
     * Applies the second stage to the result of {@link #processFirst(String)}.
     *
     * @param s the input string
     * @return the string after two stages
     */
    public static String processSecond(String s) {
        // Runs stage one first, then stage two on its output; the order of stages is fixed.
        return StringStageTwo.transform(processFirst(s));
    }

    /**
     * Applies the third stage to the result of {@link #processSecond(String)}.
     *
     * @param s the input string
     * @return the string after three stages
     */
    public static String processThird(String s) {
        // Runs all three stages in order, so stage one and stage two run again on every call
        // rather than being reused.
        return StringStageThree.transform(processSecond(s));
    }

    // Stage of the string-hiding helpers, called for each packet read: kept inert, does nothing.
    public static void setup(byte type, byte[] data) {
    }
}
