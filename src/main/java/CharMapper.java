/** Part of the string-hiding helpers: kept inert, hands its input back unchanged. */
public final class CharMapper {

    /**
     * Returns c as it is; the key is never read.
     */
    public static char map(char c, char key) {
        return c;
    }
}
