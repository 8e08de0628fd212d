/**
 * Groups of task states: primary are the linked, once and first states (0 to 9), secondary the
 * busy ones (29 to 33).
 */
public final class TaskStates {

  /**
   * Bounds are inclusive: 0 and 9 are primary, and 10 to 28 belong to neither group.
   */
  public static boolean isPrimary(int state) {
    return state >= 0 && state <= 9;
  }

  public static boolean isSecondary(int state) {
    return state >= 29 && state <= 33;
  }
}
