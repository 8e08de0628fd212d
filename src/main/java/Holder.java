/**
 * Plain mutable record pairing an index and a count with a text label.
 */
public final class Holder {
    public int index;
    public String label;
    public int count;
}
