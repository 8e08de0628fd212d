/**
 * An effect on the own player; startTime and duration are in whole seconds.
 */
public final class Effect {
    public SkillTemplate template;
    /**
     * Both are whole seconds, so the effect ends at startTime plus duration.
     */
    public int startTime, duration;
}
