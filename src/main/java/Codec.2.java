/**
 * Static helpers that pass a string through one, two or three
 * successive transformation stages.
 */
public final class Codec {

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
}
