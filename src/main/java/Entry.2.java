public final class Entry
{
  public String title;
  public byte mode;
  public short width;
  public short height;
  public int index;
  public String name;
  public Meta meta;
  public int startRow;
  public int endRow;
  public long createdAt;

  /**
   * Arguments are stored as given, with no checks; meta keeps the caller's object, not a copy.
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
    // Creation time in epoch milliseconds.
    this.createdAt = System.currentTimeMillis();
    this.mode = mode;
  }
}
