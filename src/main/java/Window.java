public final class Window {

    public int origin;
    public int limit;
    public int step;
    public int total;
    public boolean closed;

    /**
     * Limit and total both start at j, and step always starts at 3.
     */
    public Window(int i, int j) {
        step = 3;
        origin = i;
        total = j;
        limit = j;
        closed = false;
    }
}
