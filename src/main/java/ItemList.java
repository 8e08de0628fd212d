/**
 * The own player's bag, as the server last sent it.
 */
public final class ItemList {
    private static final ItemList instance = new ItemList();
    /**
     * Starts as an empty array, so loops over it work before a bag arrives.
     */
    public Item[] items = new Item[0];

    public static ItemList getInstance() {
        return instance;
    }
}
