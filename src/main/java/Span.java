/**
 * A span with start and end positions and extra metadata.
 */
public final class Span {

    public int start;
    public int end;
    public byte mode;
    public byte flags = 0;
    /**
     * Starts at -1 rather than the short default of 0.
     */
    public short index = -1;

    /** Constructs an empty span. */
    public Span(){}

    /**
     * Constructs a span with start and end.
     */
    public Span(int start, int end){
	this.start = start;
	this.end = end;
    }

    /**
     * Constructs a span with start, end, and mode.
     */
    public Span(int start, int end, int mode){
	this.start = start;
	this.end = end;
	// The cast keeps only the low 8 bits, so a mode of 200 is stored as -56.
	this.mode = (byte)mode;
    }

}
