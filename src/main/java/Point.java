/**
 * Plain mutable holder of four int values with no behaviour.
 */
public final class Point {
    public int mX;
    public int mY;
    public int mZ;
    public int mW;
}
