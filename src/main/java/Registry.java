/*
 * Keeps one shared static table of items keyed by their short code. The apply method adds an item
 * or replaces one, and lookups search by code or scan by name and kind.
 */
import java.util.Enumeration;
import java.util.Hashtable;

public final class Registry {

    public static Hashtable items = new Hashtable();

    public static void apply(Item item) {
        // An item with a code already present replaces the earlier entry under that code.
        items.put(new Short(item.code), item);
    }

    // Kind 2 matches any requested kind
    public static Item findByName(String targetName,
                                  byte targetKind) {
        // First match in table order wins; null when nothing matches.
        Enumeration enm = items.elements();
        while (enm.hasMoreElements()) {
            Item item = (Item) enm.nextElement();
            if (item.name.equals(targetName)
             && (item.kind == 2
              || item.kind == targetKind)) {
                return item;
            }
        }
        return null;
    }

    public static Item fromShort(short s) {
        return (Item) items
                .get(new Short(s));
    }

    public static short shortOf(short s) {
        // Throws NullPointerException when no item is stored under that code.
        return fromShort(s).value;
    }
}
