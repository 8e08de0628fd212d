public final class Table {
    public int jC;
    /**
     * Stays null until a caller assigns it; nothing here fixes its length.
     */
    public TableItem[] entries;
}
