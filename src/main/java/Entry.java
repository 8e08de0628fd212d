public final class Entry {
    public short first;
    public short second;
    public String name;
    public boolean flag = false;

    /**
     * Arguments come as name, first, second; flag is left false.
     */
    public Entry(String name, short first, short second) {
        this.first = first;
        this.second = second;
        this.name = name;
    }
}
