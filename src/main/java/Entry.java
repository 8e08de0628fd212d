/**
 * Holds one of two field sets: the first constructor sets a name and two shorts, the second a
 * title, mode, size, index, Meta and row range; fields the chosen constructor skips keep Java
 * defaults.
 */
public final class Entry {
    public short first;
    public short second;
    public String name;
    public boolean flag = false;
  public String title;
  public byte mode;
  public short width;
  public short height;
  public int index;
  public Meta meta;
  public int startRow;
  public int endRow;
  public long createdAt;

    public Entry(String name, short first, short second) {
        this.first = first;
        this.second = second;
        this.name = name;
    }

  /**
   * The defaults assigned first are all overwritten below, so every field ends with its argument;
   * createdAt records the current wall-clock time in milliseconds.
   */
  public Entry(String title, byte mode, short width, short height, int index, String name, Meta meta, int startRow, int endRow)
  {
    this.title = "";
    this.index = -1;
    this.name = "";
    this.meta = new Meta();
    this.startRow = -1;
    this.endRow = -1;
    this.title = title;
    this.width = width;
    this.height = height;
    this.index = index;
    this.name = name;
    this.meta = meta;
    this.startRow = startRow;
    this.endRow = endRow;
    this.createdAt = System.currentTimeMillis();
    this.mode = mode;
  }
}
