/**
 * Holds an item template's id and name.
 */
public final class ItemTemplate {
    public short id;
    public String name;
}
