/**
 * Walks every item in the shared ItemList and adds a count of one under the id of each item
 * ItemFilter accepts to the shared ItemStore; any exception ends the walk early and is printed.
 */
public final class ItemProcessor implements Runnable {

    ItemProcessor() { }

    public final void run() {
        try {
            ItemList data = ItemList.getInstance();
            for (int i = 0; i < data.items.length; i++) {
                Item item;
                if (ItemFilter.accepts(item = data.items[i])) {
                    ItemStore.getInstance()
                            .add(item.id, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
