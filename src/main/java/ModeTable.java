/**
 * The slaughter modes the server offers: a mob, by name and template, and the map it lives on.
 */
public final class ModeTable {
    /**
     * Replaced as a whole by each DATA packet; empty until the first one.
     */
    public static ModeTable[] entries = new ModeTable[0];
    public String name;
    public int mobId, mapId;
}
