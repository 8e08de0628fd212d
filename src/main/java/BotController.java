/**
 * Base of the autos: the map, zone and spot an auto goes to, and what it does there. Automation
 * calls update() on each tick.
 */
public abstract class BotController {
    /** Settings that cap the boss cluster count; null for none. */
    public static Settings settings;
    /**
     * Read through isPeaceMode; nothing in this class sets it.
     */
    public static boolean peaceMode;
    /**
     * Shared by every auto: preUpdate refreshes it from isBlocked and reset clears it.
     */
    protected static boolean blocked;

    /**
     * All of these are -1 (unset) after reset; go() walks to targetX, targetY and step() walks to
     * posX, posY.
     */
    protected int mapId, zoneId, targetX, targetY, posX, posY;
    protected MapInfo targetMap;
    protected boolean walking, loaded;

    protected abstract void update();

    protected void reset() {
        mapId = zoneId = -1;
        targetX = targetY = posX = posY = -1;
        walking = loaded = false;
        blocked = false;
    }

    /** The own player can't act: it is dead, or a map is loading. */
    public static boolean isBlocked() {
        return Player.getInstance().hp <= 0 || LoadingScreen.visible;
    }

    public static void setBlocked(boolean value) {
        blocked = value;
    }

    public static boolean isPeaceMode() {
        return peaceMode;
    }

    public static void moveToZone(int zone) {
        ZoneClient.getInstance().requestZone(zone, -1);
    }

    /** Goes to the zone, or to the map's last zone for a negative one. */
    protected final void approachZone(int zone) {
        // On a map with five zones, a negative zone sends the player to zone 4, the last index.
        moveToZone(zone >= 0 ? zone : World.getMapInfo().zones.length - 1);
    }

    /** Goes to the map, then the zone and the spot (x and y above 0), through a ZoneLoader. */
    protected final void travel(int map, int zone, int x, int y) {
        // Calls run directly, so the loader's work happens on the auto's own thread before travel
        // returns.
        new ZoneLoader(map, zone, x, y).run();
    }

    protected final boolean isBusy() {
        // Busy while this auto marks itself walking or the player is still on a path.
        return walking || Pathing.isMoving(Player.getInstance());
    }

    protected final int bossFilterFor(int mode, int type, int value) {
        // Mode 0 turns the boss filter off with -1; any other mode passes value through as it is.
        return mode == 0 ? -1 : value;
    }

    /** The nearest live mob of the template (any for -1), or null. */
    protected static Mob findMob(int templateId) {
        Player me = Player.getInstance();
        Mob best = null;
        for (int i = 0; i < World.mobs.size(); i++) {
            Mob mob = (Mob) World.mobs.elementAt(i);
            // Skips dead mobs and those at zero hp; the strict less-than keeps the first of two
            // mobs at the same distance.
            if (!mob.dead && mob.hp > 0 && (templateId == -1 || mob.templateId == templateId)
                    && (best == null || MathUtil.distance(me.x, me.y, mob.x, mob.y) < MathUtil.distance(me.x, me.y, best.x, best.y))) {
                best = mob;
            }
        }
        return best;
    }

    protected final void hunt(int templateFilter, int bossFilter) {
        // The first party member's player counts as lead; with no party the lead is null.
        Player lead = World.partyMembers.size() > 0 ? ((PartyMember) World.partyMembers.elementAt(0)).player : null;
        chooseTarget(Player.getInstance(), templateFilter, bossFilter, lead, true);
    }

    /** Attacks the nearest live mob of the template filter. */
    protected Mob chooseTarget(Player player, int templateFilter, int bossFilter, Player partyLead, boolean autoMove) {
        Mob target = findMob(templateFilter);
        if (target != null) {
            attack(target);
        }
        return target;
    }

    protected final void attack(Mob mob) {
        // Focus is set before the attack goes out, so later skills aim at the same mob.
        Player.getInstance().focusedMob = mob;
        Service.send(Service.ATTACK, new int[] {mob.id});
    }

    /** Focuses the nearest live mob of the template, walking to it when it is farther than range (-1: never). */
    protected final void targetMob(int templateId, int range) {
        Player me = Player.getInstance();
        Mob mob = findMob(templateId);
        // Focus is replaced even when no mob is found, which leaves it null.
        me.focusedMob = mob;
        // Example: with range 50 and the mob 80 away the player walks to it; with range -1 it
        // never walks.
        if (mob != null && range >= 0 && MathUtil.distance(me.x, me.y, mob.x, mob.y) > range) {
            Player.moveTo(mob.x, mob.y);
        }
    }

    /** Uses the own skill of that template on the focused mob, unless it is cooling down. */
    protected final void useSkill(int templateId) {
        Player me = Player.getInstance();
        for (int i = 0; i < me.skills.size(); i++) {
            Skill skill = (Skill) me.skills.elementAt(i);
            // Only the first matching skill that is ready is used, and only one per call.
            if (skill.template.id == templateId && !skill.isCoolingDown()) {
                skill.used = true;
                skill.lastUseTime = System.currentTimeMillis();
                // With no focused mob the skill is sent with target -1.
                me.useSkill(skill.template, me.focusedMob == null ? -1 : me.focusedMob.id);
                return;
            }
        }
    }

    /** Keeps to the zone (when not negative) and to the spot posX, posY (when set). */
    protected final void step(int zone) {
        keepTo(zone, posX, posY);
    }

    /** Keeps to the zone (when not negative) and to the spot targetX, targetY (when set). */
    protected final void go(int zone) {
        keepTo(zone, targetX, targetY);
    }

    private void keepTo(int zone, int x, int y) {
        Player me = Player.getInstance();
        // A zone change comes first; the walk waits for a later call, once the zone matches.
        if (zone >= 0 && zone != Navigator.currentZone) {
            moveToZone(zone);
        } else if (x > 0 && y > 0 && (me.x != x || me.y != y) && !me.moving) {
            Player.moveTo(x, y);
        }
    }

    protected final void preUpdate() {
        // Caches the blocked state for this tick.
        blocked = isBlocked();
    }

    /** The run is finished once no live mob is left on the auto's map. */
    protected final void nextPhase() {
        // Finished needs both the auto's map and no live mob of any template there; on another map
        // it stays false.
        Session.current().finished = Navigator.currentMap == mapId && findMob(-1) == null;
    }

    protected final void leave() {
        // Stops whatever auto Automation holds as current, which ends that thread's loop.
        Automation.stopCurrent();
    }

    /** The saved spot when it is on the auto's map; else none. */
    protected final Point resolveTarget(int map, int x, int y) {
        Point spot = new Point();
        // A spot on another map becomes -1, -1, so go() won't walk to it.
        spot.mX = map == mapId ? x : -1;
        spot.mY = map == mapId ? y : -1;
        return spot;
    }

    /** Takes the spot and hunts the mob of the mode. */
    protected final void enter(int mode, Point spot) {
        targetX = spot.mX;
        targetY = spot.mY;
        // A mode outside the table hunts any mob (template -1), and the boss filter is always off.
        hunt(mode >= 0 && mode < ModeTable.entries.length ? ModeTable.entries[mode].mobId : -1, -1);
    }
}
