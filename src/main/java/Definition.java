/**
 * One entry of Definitions.
 */
public final class Definition {
   public int ig;
}
