/**
 * Picks three ints for a Source: the first two come from the table pair of the first kind check
 * that passes, otherwise zero, and the third always comes from one shared table.
 */
public final class ValueSelector {

  int first, second, third;

  public ValueSelector(Source source) {
    // Checks run in this order, so a source with several kinds takes the earliest match.
    if (source.hasFirstKind()) {
      this.first = ValueTables.firstKindFirstValues[source.index];
      this.second = ValueTables.firstKindSecondValues[source.index];
    } else if (source.hasSecondKind()) {
      this.first = ValueTables.secondKindFirstValues[source.index];
      this.second = ValueTables.secondKindSecondValues[source.index];
    } else if (source.hasThirdKind()) {
      this.first = ValueTables.thirdKindFirstValues[source.index];
      this.second = ValueTables.thirdKindSecondValues[source.index];
    } else {
      this.first = 0;
      this.second = 0;
    }
    // This read happens for every kind, including none, so source.index must be in range for
    // thirdValues.
    this.third = ValueTables.thirdValues[source.index];
  }
}
