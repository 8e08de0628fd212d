/**
 * The own player's quest: the step reached and the names of all its steps.
 */
public final class Quest {
    public int step;
    /**
     * Empty until an ME packet arrives.
     */
    public String[] steps = new String[0];
}
