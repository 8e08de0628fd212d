/**
 * A check on players, with what to do when it applies.
 */
public abstract class Rule {

  public abstract boolean isGreater(Player other);

  /**
   * Subclasses define what from and to mean for source.
   */
  public abstract void apply(Player source, byte from, byte to);
}
