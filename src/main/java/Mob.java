/**
 * A mob on the current map; readMap fills it and MOB packets update hp.
 */
public final class Mob {
    public int id, templateId, level, hp, state, x, y;
    public boolean dead;
}
