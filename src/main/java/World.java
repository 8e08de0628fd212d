/*
 * Keeps the mob and party lists and the skill templates as shared static state that any code may
 * change. getMapInfo resolves Navigator's current map through MapState, and resetMove clears the
 * own player's moving flag.
 */
import java.util.Vector;

/**
 * What the server has told of the map the own player is on, and the skill templates.
 */
public final class World {
    public static final Vector mobs = new Vector();
    public static final Vector partyMembers = new Vector();
    public static SkillTemplate[] skillTemplates = new SkillTemplate[0];

    public static MapInfo getMapInfo() {
        return MapState.getMap(Navigator.currentMap);
    }

    public static void resetMove() {
        Player.getInstance().moving = false;
    }
}
