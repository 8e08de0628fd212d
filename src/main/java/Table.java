/**
 * Holds one static row array shared by every caller; setRows replaces it and clear resets it to
 * null.
 */
public final class Table {
    public int jC;
    public TableItem[] entries;


    private static Row[] rows;

    private Table() {

    }

    public static void setRows(Row[] rows){
        Table.rows = rows;
    }

    public static Row[] getRows() {
        return rows;
    }

    public static void clear(){
        rows = null;
    }
}
