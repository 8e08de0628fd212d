/**
 * A sequence as SequenceTable reads it: only its length.
 */
public final class SequenceSource
{
    /**
     * Left at 0 until set; nothing here keeps it non-negative.
     */
    public int lengthOfSequence;
}
