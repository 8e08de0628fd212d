/**
 * Accepts an item only when it is not locked.
 */
public final class ItemFilter {

    /** A locked item stays in the bag. */
    public static boolean accepts(Item item) {
        return !item.locked;
    }
}
