/*
 * Sums item counts per id in a shared table: add starts a new total or adds to the old one, so
 * adding 3 and then 2 for one id gives 5.
 */
import java.util.Hashtable;

/**
 * Counts of stored items by id.
 */
public final class ItemStore {
    private static final ItemStore instance = new ItemStore();
    public final Hashtable counts = new Hashtable();

    public static ItemStore getInstance() {
        return instance;
    }

    public final void add(int id, int count) {
        Integer had = (Integer) counts.get(new Integer(id));
        counts.put(new Integer(id), new Integer(had == null ? count : had.intValue() + count));
    }
}
