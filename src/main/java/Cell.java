/**
 * Mutable holder grouping two byte codes, an int and a label string.
 */
public final class Cell
{
    public byte kind;
    public byte level;
    public int dp;
    public String label;
}
