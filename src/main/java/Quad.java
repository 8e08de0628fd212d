/**
 * 四个 short 值
 */
public final class Quad {

    public short first;

    public short second;

    public short third;

    public short fourth;

    /**
     * Copies the four arguments into the fields in the same order without checking them, and every
     * field stays public and mutable afterwards.
     */
    public Quad(short first, short second, short third, short fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

}
