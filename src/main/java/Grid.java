/**
 * Plain mutable record with public fields: an id, a title, row and column counts, a width value
 * and a two-dimensional string array.
 */
public final class Grid {

    public int id;

    public String title;

    public int rowCount;

    public int columnCount;

    public int maxColWidth;

    public String[][] rows;
}
