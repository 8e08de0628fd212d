/**
 * A learned skill, cooling down while used and within its template's cooldown in milliseconds.
 */
public final class Skill {
    public SkillTemplate template;
    public long lastUseTime;
    public boolean used;

    public final boolean isCoolingDown() {
        return used && System.currentTimeMillis() - lastUseTime < template.cooldown;
    }
}
