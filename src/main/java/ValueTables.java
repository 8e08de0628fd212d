/**
 * Values by source index: a first and second table per kind, and third values for every kind.
 */
public final class ValueTables {
  /**
   * Each table has four entries, so a Source index must be 0 to 3. Second values are half the
   * first, the kinds step by 10, 20 and 30 per index, and thirdValues equals the index itself.
   */
  public static final int[] firstKindFirstValues = { 0, 10, 20, 30 },
                            firstKindSecondValues = { 0, 5, 10, 15 },
                            secondKindFirstValues = { 0, 20, 40, 60 },
                            secondKindSecondValues = { 0, 10, 20, 30 },
                            thirdKindFirstValues = { 0, 30, 60, 90 },
                            thirdKindSecondValues = { 0, 15, 30, 45 },
                            thirdValues = { 0, 1, 2, 3 };
}
