/**
 * Counts the game's steps.
 */
public final class FrameClock {
    /**
     * Incremented once at the start of each Controller step.
     */
    public static int frameIndex;
}
