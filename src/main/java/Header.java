/**
 * Mutable record of a short tag plus single-byte level and code values.
 */
public final class Header {
   public short tag;
   public byte level;
   public byte code;
}
