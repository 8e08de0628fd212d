/**
 * Pairs an option id with its parameter, both set by the constructor.
 */
public final class Option {
    public int id, param;

    public Option(int id, int param) {
        this.id = id;
        this.param = param;
    }
}
