/**
 * Base of the sequence tables: state is -1 until prepareState sets it to the first step.
 */
public class SequenceBase
{
    protected int state = -1;

    /**
     * Subclasses may override it; here it only sets state to 0.
     */
    protected void prepareState()
    {
        state = 0;
    }
}
