/*
 * Plain holder for one item's fields, filled in by callers; options stays null until a caller sets
 * it.
 */
import java.util.Vector;

/**
 * An item: a bag item, a mail attachment or a registry entry.
 */
public final class Item {
    public int id;
    public short code;
    public String name;
    public byte kind;
    public short value;
    public ItemTemplate template;
    public short templateId;
    public int count;
    public int upgrade;
    public int sys;
    public boolean locked;
    public long expires;
    public Vector options;
}
