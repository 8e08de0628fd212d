import java.util.Vector;

/**
 * Boss farm controller for the Hang 9x quest maps (157, 158 and 159).
 *
 * <p>An instance is either locked to one of the three maps or rotates between them,
 * moving on to the next map once no boss has been seen for a while.
 */
public final class Hang9xMapController
        extends BotController {

    /* ===== The 5 Hang quest boss mob IDs ===== */
    private static final int[] bossIds = {193, 194, 195, 171, 179};

    /** Horizontal range used when counting nearby bosses. */
    private static final int nearRange = 100;

    /** Vertical range used when counting nearby bosses; also the distance kept to a fallen party member. */
    private static final int closeRange = 50;

    /** Max distance of a target from the party leader. */
    private static final int followRange = 1000;

    /** How long (ms) no boss must be present before moving on to the next map. */
    private static final int idleDelay = 5_000;

    /** Minimum interval (ms) between consecutive map rotations. */
    private static final int pollInterval = 2_000;

    /* ===== Quest maps ===== */
    /** Map ID for Hang map 1. */
    private static final int defaultMap = 157;

    /** Map ID for Hang map 2. */
    private static final int mapTwo = 158;

    /** Map ID for Hang map 3. */
    private static final int mapThree = 159;

    /** Sentinel: no zone chosen yet. */
    private static final int noZone = -2;

    /* ===== State ===== */
    /** True when this instance is locked to a single map. */
    private final boolean lockedToMap;

    /** Time (ms) when the map was first seen without a boss, or -1. */
    private long dwellStart = -1L;

    /** Last time (ms) the map was rotated; rate-limit guard. */
    private long lastTick;

    /** Auto-rotation instance: cycles map 157 -> 158 -> 159 -> 157. */
    public Hang9xMapController() {
        this(-1);
    }

    /**
     * Locks this instance to a single map, or auto-rotates.
     *
     * @param mapIndex 0, 1 or 2 to lock to map 1, 2 or 3; any other value auto-rotates.
     */
    public Hang9xMapController(int mapIndex) {
        super.reset();
        // Indices 0 to 2 lock the instance to one map. Anything else selects auto-rotation
        // starting at map 157.
        lockedToMap = mapIndex >= 0 && mapIndex < 3;
        if (lockedToMap) {
            mapId = mapIdForIndex(mapIndex);
        } else {
            mapId = defaultMap;
        }
        walking = true;
        zoneId = noZone;
        posX = -1;
        posY = -1;
        dwellStart = -1L;
        lastTick = 0L;
    }

    /** Maps a picker index (0/1/2) to a map id. */
    public static int mapIdForIndex(final int mapIndex) {
        if (mapIndex == 1) return mapTwo;
        if (mapIndex == 2) return mapThree;
        return defaultMap;
    }

    /* ===== Helpers ===== */

    /**
     * Returns {@code true} if {@code mob} is one of the 5 Hang quest bosses.
     */
    static boolean isBoss(final Mob mob) {
        return isBossMob(mob);
    }

    private static boolean isBossMob(final Mob mob) {
        // Bosses that are dead, out of HP, in a non-zero state or at level 0 are never targeted or
        // counted.
        if (mob == null || mob.hp <= 0 || mob.dead || mob.state != 0) {
            return false;
        }
        if (mob.level == 0) {
            return false;
        }
        for (int i = 0; i < bossIds.length; i++) {
            if (mob.templateId == bossIds[i]) return true;
        }
        return false;
    }

    /**
     * Counts bosses inside a box of ±100 horizontally and ±50 vertically around center.
     */
    private static int countNearby(final Vector mobs, final Mob center) {
        int count = 0;
        for (int i = 0; i < mobs.size(); i++) {
            final Mob mob = (Mob) mobs.elementAt(i);
            if (isBossMob(mob) && MathUtil.abs(mob.x - center.x) <= nearRange && MathUtil.abs(mob.y - center.y) <= closeRange) {
                count++;
            }
        }
        return count;
    }

    private static Mob findTarget(final Player player, final Player partyLead) {
        Mob focused = player.focusedMob;
        // A focused mob that no longer passes the boss check is cleared, so a fresh search runs
        // below.
        if (focused != null && !isBossMob(focused)) { player.focusedMob = null; focused = null; }
        if (isBossMob(focused)) return focused;
        // Distance to the leader applies only when the leader is another player. Leading yourself
        // counts as not following.
        final Vector mobs = World.mobs; Mob best = null; int bestScore = -1; int bestDist = Integer.MAX_VALUE; final boolean followLead = partyLead != null && partyLead.id != player.id;
        for (int i = 0; i < mobs.size(); i++) {
            final Mob mob = (Mob) mobs.elementAt(i);
            /* Bosses near the party leader (when following) and inside the hunt range. */
            if (isBossMob(mob)
                    && (!followLead || MathUtil.distance(mob.x, mob.y, partyLead.x, partyLead.y) <= followRange)
                    && (Config.huntRange < 0 || MathUtil.distance(player.x, player.y, mob.x, mob.y) <= Config.huntRange)) {
                // The count includes this boss itself, since its offset from itself is 0, so any
                // candidate scores at least 1.
                int cluster = countNearby(mobs, mob);
                // When settings exist, maxCluster caps the count so that larger groups stop
                // outranking each other.
                if (BotController.settings != null && cluster > BotController.settings.maxCluster) cluster = BotController.settings.maxCluster;
                // Precedence makes this (state << 4) | (cluster & 0xF). Only bosses with state 0
                // reach here, so the score equals the cluster count, e.g. cluster 3 gives 3.
                int score = mob.state << 4 | cluster & 0xF;
                /* Ties go to the boss closest to the leader, or to the player when not following. */
                int dist = followLead
                        ? MathUtil.distance(partyLead.x, partyLead.y, mob.x, mob.y)
                        : MathUtil.distance(player.x, player.y, mob.x, mob.y);
                // A higher score wins. On equal scores the smaller distance wins, e.g. two score-2
                // bosses at 300 and 120 pick the one at 120.
                if (score > bestScore || score == bestScore && dist < bestDist) { bestScore = score; bestDist = dist; best = mob; }
            }
        }
        return best;
    }

    private static boolean anyBoss() {
        final Vector mobs = World.mobs; for (int i = 0; i < mobs.size(); i++) { if (isBossMob((Mob) mobs.elementAt(i))) { return true; } }
        return false;
    }

    /**
     * Returns {@code true} and resets the dwell timer while a boss is focused or visible.
     *
     * @param player the bot's player, must not be {@code null}
     */
    private boolean seesBoss(final Player player) { if (isBossMob(player.focusedMob)) { dwellStart = -1L; return true; } if (anyBoss()) { dwellStart = -1L; return true; } return false; }

    /* ===== Targeting ===== */

    /**
     * Picks the best boss target and attacks it.
     */
    protected Mob chooseTarget(final Player player, final int templateFilter, final int bossFilter, final Player partyLead, final boolean autoMove) {
        // The filter arguments and autoMove are not used here. Targeting relies only on the boss
        // list and the party leader.
        final Mob target = findTarget(player, partyLead);
        if (target != null) {
            attack(target);
            return target;
        }
        return null;
    }

    /* ===== Helpers ===== */

    private static boolean isValidMapId(final int mapId) {
        return mapId == defaultMap || mapId == mapTwo || mapId == mapThree;
    }

    private static int linkIndex(final int fromMap, final int toMap) {
        // Map ids outside the link table, or maps without links, report no link (-1).
        if (fromMap < 0 || fromMap >= Navigator.mapLinks.length) return -1;
        final short[] links = Navigator.mapLinks[fromMap];
        if (links == null) return -1;
        for (int i = 0; i < links.length; i++) {
            if (links[i] == toMap) return i;
        }
        return -1;
    }

    private void moveToMap(final int targetMap) {
        if (BotController.isBlocked()) { return; }
        // Already on the map, so only the zone still needs to be reached.
        if (Navigator.currentMap == targetMap) { syncZone(); return; }
        if (isValidMapId(Navigator.currentMap) && isValidMapId(targetMap)) {
            // A direct link is used only when both maps are in the Hang chain and linked.
            // Otherwise the general travel below runs.
            final int link = linkIndex(Navigator.currentMap, targetMap);
            if (link >= 0) {
                walking = false; posX = -1;
                posY = -1;
                Navigator.enterLink(link);
                // Falls back to 500 ms when no positive map-change delay is configured.
                Timing.sleep(Config.mapChangeDelay > 0L ? Config.mapChangeDelay : 500L);
                return;
            }
        }
        walking = true; posX = -1;
        posY = -1;
        travel(targetMap, zoneId, posX, posY); }

    private void syncZone() {
        // The noZone sentinel (-2) means no zone has been chosen yet.
        if (zoneId >= 0) {
            if (Navigator.currentZone != zoneId) { BotController.moveToZone(zoneId); }
            return;
        }

        /* The last zone of the map is the farm zone. */
        final int targetZone = World.getMapInfo().zones.length - 1;
        if (Navigator.currentZone != targetZone) {
            approachZone(zoneId);
        } else {
            // Recording the reached farm zone lets later updates skip the zone check.
            zoneId = targetZone;
        }
    }

    /** Switches the target to the next map in the Hang chain. */
    private void advanceMap() {
        // Any id outside the chain restarts the cycle at map 157.
        if (mapId == defaultMap) mapId = mapTwo;
        else if (mapId == mapTwo) mapId = mapThree;
        else mapId = defaultMap;
        zoneId = noZone;
        posX = -1; posY = -1;
    }

    /* ===== Rotation logic ===== */

    private void tick() {
        // Instances locked to one map never rotate.
        if (lockedToMap) return;

        final long now = System.currentTimeMillis();
        // lastTick changes only on a rotation, so rotations are at least 2 s apart. Its initial 0
        // lets the first rotation through at once.
        if (now - lastTick < pollInterval) return;

        if (isBusy()) { return; }

        /* Start dwell timer on the first tick with no boss present. */
        if (dwellStart < 0L) { dwellStart = now; return; }

        /* Boss-free long enough? Move on to the next map and reset the dwell timer. */
        if (now - dwellStart < idleDelay) { return; }

        dwellStart = -1L;
        advanceMap(); /* sets mapId and resets zoneId */
        lastTick = now;
    }

    /* ===== Per-tick state machine ===== */

    public final void update() {
        if (BotController.isBlocked()) {
            BotController.setBlocked(true);
            return;
        }

        /* Not on the target map yet: travel there first. */
        if (mapId != Navigator.currentMap) {
            // Time spent away from the target map must not count toward the idle delay.
            dwellStart = -1L;
            moveToMap(mapId);
            return;
        }

        syncZone();
        /* Stay put until the farm zone is reached. */
        if (zoneId < 0 && Navigator.currentZone != World.getMapInfo().zones.length - 1) { return; }

        final Player player = Player.getInstance();

        walking = false;
        World.resetMove();

        final Mob focus = player.focusedMob;
        if (focus != null && !isBossMob(focus)) { player.focusedMob = null; }

        /* Use a ready type-4 skill on a fallen party member, walking to them first if needed. */
        if (Player.reviveParty && World.partyMembers.size() > 0 && player.info.classType == 6 && player.hp > 0) {
            for (int i = 0; i < player.skills.size(); i++) {
                final Skill skill = (Skill) player.skills.elementAt(i);
                if (skill != null && skill.template.type == 4 && !skill.isCoolingDown()) {
                    for (int j = 0; j < World.partyMembers.size(); j++) {
                        final PartyMember party = (PartyMember) World.partyMembers.elementAt(j);
                        // The bot itself and members without a loaded player are skipped.
                        if (party.playerId != player.id && party.player != null && party.player.hp <= 0) {
                            final Player member = party.player; if (Math.abs(player.x - member.x) > closeRange || Math.abs(player.y - member.y) > closeRange) { Player.moveTo(member.x, member.y); } Timing.sleep(500L); Service.getInstance().selectPlayer(party.playerId); skill.lastUseTime = System.currentTimeMillis(); skill.used = true; player.useSkill(World.skillTemplates[skill.template.id], 0); Timing.sleep(1000L); return; } } } } }

        if (!BotController.isPeaceMode()) {
            final int bossFilter = bossFilterFor(Player.filterMode, Player.filterType, Player.filterValue);
            hunt(-1, bossFilter);
            // seesBoss clears the dwell timer whenever a boss is focused or visible, so only an
            // unbroken boss-free stretch leads to rotation.
            if (!seesBoss(player) && !isBusy()) {
                tick();
            }
        }

        // Runs on every update once the farm zone is reached, including in peace mode.
        step(-1);
    }

    public final String toString() {
        if (lockedToMap) {
            if (mapId == mapTwo) return "Hang 9x Map 2";
            if (mapId == mapThree) return "Hang 9x Map 3";
            return "Hang 9x Map 1";
        }
        return "Hang 9x Auto All";
    }
}
