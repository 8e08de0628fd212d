/**
 * Holds seven-entry parallel lookup arrays and a starting level set at construction, after the
 * base state is prepared; isLongEnough accepts a sequence source only when its length is at least
 * 20.
 */
public class SequenceTable extends SequenceBase
{
    private static final int[] CODES_A = { 0, 1, 1,72,72,27,27 },
                               CODES_B = { 0, 9, 9,10,10,11,11 },
                               FLAGS = { 0, 0, 1, 0, 1, 0, 1};

    private static final int[] CHARS = { 0, 94, 114,99,109,105,119 };

    private static final int[] LEVELS_A = { -1, 40,49,58,67,76,85 },
                               LEVELS_B = { -1, 41,50,59,68,77,86 },
                               LEVELS_C = { -1, 42,51,60,69,78,87 };

    private int startIndex;

    public SequenceTable( int level )
    {
        super.prepareState();
        this.startIndex = level;
    }

    public boolean isLongEnough( SequenceSource sd )
    {
        // A length of exactly 20 passes; 19 fails.
        if (sd.lengthOfSequence < 20)
        {
            return false;
        }
        return true;
    }
}
