/**
 * One option of a unit: its template and its current value.
 */
public final class Part {
    /**
     * Holds an OptionTemplate despite its name; value is the current amount.
     */
    public OptionTemplate item;
    public int value;
}
