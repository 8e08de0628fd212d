/**
 * Holds a public mutable position starting at -1, plus ready and done flags that both start false.
 */
public final class Cursor {

    public int position = -1;
    public boolean ready;
    public boolean done = false;
    
    public Cursor(){}
}
