/**
 * Definitions by index; entries stay null until a caller fills them.
 */
public final class Definitions {
   public static Definition[] entries;
}
