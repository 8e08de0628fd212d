public final class Window {

    public int origin;
    public int limit;
    public int step;
    public int total;
    public boolean closed;

    /**
     * Limit starts equal to total, and step always starts at 3.
     */
    public Window(int origin, int total) {
        step = 3;
        this.origin = origin;
        this.total = total;
        limit = total;
        closed = false;
    }
}
