/**
 * What a ValueSelector reads: an index into the value tables and a kind from 1 to 3.
 */
public final class Source {
  /**
   * Each ValueTables array has four entries, so 0 to 3 stays in range.
   */
  public int index;
  /**
   * Any value outside 1 to 3 makes all three checks false.
   */
  public int kind;

  public final boolean hasFirstKind() {
    return kind == 1;
  }

  public final boolean hasSecondKind() {
    return kind == 2;
  }

  public final boolean hasThirdKind() {
    return kind == 3;
  }
}
