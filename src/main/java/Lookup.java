public final class Lookup {

  public Slot[] slots;

  /**
   * Any choice other than 0 to 3 leaves slots null.
   */
  public Lookup(int choice) {
    if (choice == 0) slots = new Slot[8];
    if (choice == 1) slots = new Slot[18];
    if (choice == 2) slots = new Slot[10];
    if (choice == 3) slots = new Slot[2];
  }

  /** Replaces the character matching the key's entry at index 10 with '9'. */
  public static char mapChar(char c, char[] k) {
    // k needs at least 11 entries.
    return c == k[10] ? '9' : c;
  }

  public static char mapCharIndirect(char c, char[] k) {
    return mapChar(c, k);
  }
}
