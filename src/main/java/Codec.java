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
}
