/**
 * Checks whether another player's level is strictly above a level captured when this rule is
 * built; apply does nothing.
 */
public final class ThresholdCheck extends Rule {

  /**
   * Read once at construction, so later changes to the instance's level are not seen.
   */
  private int threshold = Player.getInstance().level;

  public final boolean isGreater(Player other) {
    return other.level > threshold;
  }

  public final void apply(Player source, byte from, byte to) {}

  public final String toString() {
    return "Trả NV";
  }
}
