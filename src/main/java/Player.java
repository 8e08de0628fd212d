/*
 * Holds a player's state, with one static instance for the own player that PacketHandler fills
 * from ME and MAP packets. moveTo, useItem and useSkill only queue requests through Service; their
 * results come back later as packets. moving stays true from moveTo until the server's MOVE or MAP
 * answer clears it.
 */
import java.util.Vector;

/**
 * A player on the map; getInstance() is the own player.
 */
public final class Player extends Actor {
    private static final Player instance = new Player();
    public static boolean reviveParty = true;
    public static int filterMode, filterType, filterValue;

    public int id = -1;
    public String name = "";
    public int x, y, hp, maxHp, mp, maxMp, level;
    /**
     * Default half extents in pixels, used until something sets them.
     */
    public int halfWidth = 8, halfHeight = 20;
    public int questId;
    public Quest quest = new Quest();
    public PlayerInfo info = new PlayerInfo();
    public Vector effects = new Vector(), skills = new Vector();
    public Mob focusedMob;
    /** Set by a move request, cleared when the server reports the new position. */
    public boolean moving;

    public static Player getInstance() {
        return instance;
    }

    /**
     * Acts only on the own player, whichever instance the caller holds.
     */
    public static void moveTo(int x, int y) {
        instance.moving = true;
        Service.send(Service.MOVE, new int[] {x, y});
    }

    public final void useItem(int templateId) {
        Service.send(Service.USE_ITEM, new int[] {templateId});
    }

    public final void useSkill(SkillTemplate template, int target) {
        Service.send(Service.USE_SKILL, new int[] {template.id, target});
    }
}
