/**
 * A token holding its source text, a numeric code, a kind byte,
 * a boolean flag and a mutable state byte.
 *
 * <p>All fields are final except {@link #state}, which starts at -1.
 * </p>
 */
final class Token
{
    /** The source text of the token. */
    private final String text;
    
    /** The token code. */
    final long code;
    
    /** Kind of the token. */
    private final byte kind;
    
    /** Boolean flag of the token. */
    private final boolean flag;
    
    /** Mutable state, initially -1. */
    public byte state;

    /**
     * Constructs a new Token instance.
     *
     * @param code  the code of the token
     * @param kind  the kind of the token
     * @param text  the source text of the token
     * @param flag  the boolean flag of the token
     */
    public 
	Token( long code , byte kind , String text , boolean flag )
    {
	// The text reference is stored as given, without a copy or null check.
	this.text = text;
	this.code = code;
	this.kind = kind;
	this.flag = flag;
	// state starts at -1 rather than the byte default of 0. It is the only field that may change
	// after construction; every other field is fixed here.
	this.state = -1;
    }
    
    /** Returns the kind of this token. */
    public final byte getKind(){ return this.kind; }
    
    /** Returns the flag of this token. */
    public final boolean isFlag(){ return this.flag; }
    
    /** Returns the source text of this token. */
    public final String getText(){ return this.text; }
}
