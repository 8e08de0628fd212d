/**
 * A skill's template; effects, which skills and items cause, use it too.
 */
public final class SkillTemplate {
    public short id;
    public byte type;
    /**
     * Milliseconds, compared with the time since last use.
     */
    public int cooldown;
    public String name;
}
