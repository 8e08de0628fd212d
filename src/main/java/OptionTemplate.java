/**
 * What a part is an option of: tick picks how its value moves with the frame, group counts it.
 */
public final class OptionTemplate {
    /**
     * Read from the DATA packet as a short; group as a byte.
     */
    public int tick;
    public int group;
}
