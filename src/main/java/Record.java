/**
 * 记录类型
 */
public final class Record {

    /**
     * 记录类型标签
     */
    public byte tag;

    /**
     * 记录类型标题
     */
    public String label;

    public int fa;

    public int index;

    public int dp;

    /**
     * This array and leaves both start null, since nothing here allocates them, so callers must
     * assign them before use.
     */
    public String[] names;

    public Leaf[] leaves;

}
