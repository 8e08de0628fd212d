/**
 * Replaces every occurrence of one chosen character with a period, leaving all others unchanged.
 */
public final class DotMapper
{
  public static char mapDot(char c, char dot)
  {
    return c == dot ? '.' : c;
  }
}
