/**
 * Each public method adds exactly one stage to the chain before it.
 */
public final class StringTransforms {

    private StringTransforms() {
    }

    // Each step feeds the result of the previous one into the next transform.
    public static String encodeText(String s) {
        return EncodeTransform.apply(SourceTransform.apply(s));
    }

    public static String wrapText(String s) {
        return WrapTransform.apply(encodeText(s));
    }

    public static String sealText(String s) {
        return SealTransform.apply(wrapText(s));
    }

    /**
     * Runs all five stages in order: source, encode, wrap, seal, then finish.
     */
    public static String finishText(String s) {
        return FinishTransform.apply(sealText(s));
    }
}
