/*
 * Drives the automation controllers against shared static game state and checks the requests they
 * queue. world() rebuilds the maps, map links, skill templates, own player and lists before every
 * test and drains the send queue, so each test starts from the same state. Each test places the
 * player, mobs and skills, calls update() or run(), and compares requests() text. Because all of
 * this state is static, tests rely on that reset and on defaults() clearing the bot settings.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class AutoTest {
    private Player me;

    @BeforeClass
    public static void device() {
        Device.start();
    }

    @Before
    public void world() {
        // Six maps are registered, each with three zones; they cover the map ids the tests move
        // between.
        int[] ids = {70, 72, 74, 157, 158, 159};
        for (int i = 0; i < ids.length; i++) {
            MapInfo map = new MapInfo();
            map.id = (short) ids[i];
            map.name = "map" + ids[i];
            map.zones = new byte[3];
            MapState.maps.put(new Integer(ids[i]), map);
        }
        // Sized 160 so that index 159 fits; only map 157 gets links, to 70 and 158, which the
        // Hang9x and slaughter tests travel through.
        Navigator.mapLinks = new short[160][];
        Navigator.mapLinks[157] = new short[] {70, 158};
        // 222 slots, because skill() stores each template at its own id and the highest id used is
        // 221.
        World.skillTemplates = new SkillTemplate[222];
        me = Player.getInstance();
        me.id = 1;
        me.hp = me.maxHp = 1000;
        me.mp = me.maxMp = 101;
        me.x = 100;
        me.y = 100;
        me.moving = false;
        me.questId = 20;
        me.quest.step = 0;
        me.quest.steps = new String[3];
        me.skills.removeAllElements();
        me.effects.removeAllElements();
        me.focusedMob = null;
        World.mobs.removeAllElements();
        World.partyMembers.removeAllElements();
        Game.players.removeAllElements();
        Game.players.addElement(me);
        LoadingScreen.visible = false;
        Screen.currentCanvas = null;
        Session.current().reset();
        // Draining the queue here drops requests left by setup or by an earlier test, so
        // requests() sees only what the test itself causes.
        Device.sent();
    }

    @After
    public void defaults() {
        BotController.settings = null;
    }

    /**
     * Registers a live mob, with hp 100 and level 1, in World.mobs; callers set hp to 0 to make it
     * dead.
     */
    private static Mob mob(int id, int template, int x, int y) {
        Mob mob = new Mob();
        mob.id = id;
        mob.templateId = template;
        mob.level = 1;
        mob.hp = 100;
        mob.x = x;
        mob.y = y;
        World.mobs.addElement(mob);
        return mob;
    }

    /**
     * Stores the template at index id of World.skillTemplates, so id must stay below 222, and
     * gives the player the skill with a 1000 cooldown.
     */
    private static Skill skill(int id, int type) {
        Skill skill = new Skill();
        skill.template = World.skillTemplates[id] = new SkillTemplate();
        skill.template.id = (short) id;
        skill.template.type = (byte) type;
        skill.template.cooldown = 1000;
        Player.getInstance().skills.addElement(skill);
        return skill;
    }

    private static void at(int map, int zone) {
        Navigator.currentMap = map;
        Navigator.currentZone = zone;
    }

    /** The requests queued since the last call, as "command:arg,arg" joined by spaces. */
    private static String requests() throws IOException {
        StringBuffer text = new StringBuffer();
        StreamBuffer[] sent = Device.sent();
        for (int i = 0; i < sent.length; i++) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(sent[i].toByteArray()));
            text.append(i > 0 ? " " : "").append(sent[i].type).append(':');
            if (sent[i].type == Service.CHAT) {
                text.append(in.readUTF());
            } else {
                // Every non-chat request is read as a count byte followed by that many ints: a
                // type 20 request with 221 and 5 renders as "20:221,5".
                for (int n = in.readByte(), j = 0; j < n; j++) text.append(j > 0 ? "," : "").append(in.readInt());
            }
        }
        return text.toString();
    }

    /**
     * getDeclaredField finds only fields declared on the target's exact class, not inherited ones;
     * Field.set unwraps a Long into a long field.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void danhHeoSkillsPigsAndUsesItemsByItsThresholds() throws IOException {
        at(74, 0);
        Mob pig = mob(5, 69, 300, 100);
        mob(6, 12, 110, 100);
        skill(221, 1);
        me.mp = 40;
        DanhHeo auto = new DanhHeo();
        auto.update();
        assertEquals("20:221,5 19:17", requests());
        assertSame(pig, me.focusedMob);
        // mp 50 of 101 is not under half; hp 749 of 1000 is under three quarters, unless effect 21
        // still has 2 s or more.
        me.mp = 50;
        me.hp = 749;
        Effect effect = new Effect();
        effect.template = new SkillTemplate();
        effect.template.id = 21;
        effect.duration = 10;
        // Started 7 s ago with a 10 s duration, the effect has 3 s left, so no hp item is used.
        effect.startTime = (int) (System.currentTimeMillis() / 1000) - 7;
        me.effects.addElement(effect);
        auto.update();
        assertEquals("", requests());
        // Moving the start 2 s earlier leaves 1 s, under the 2 s limit, so the hp item request
        // 19:16 is sent.
        effect.startTime -= 2;
        auto.update();
        assertEquals("19:16", requests());
    }

    @Test
    public void danhHeoPausesAtZeroHpAndStopsOffItsQuest() {
        at(74, 0);
        DanhHeo auto = new DanhHeo();
        me.hp = 0;
        auto.update();
        assertTrue(BotController.blocked);
        me.hp = 10;
        Automation.current = auto;
        me.quest.step = 2;
        auto.update();
        assertNull(Automation.current);
    }

    @Test
    public void waitAutoFallsBackToItsSpotStandsAndChatsEveryThirtySeconds() throws IOException {
        // reset() picks map 70 as the waiting map. Far from the spot, update requests a move to
        // 1500,528; once the player stands there, the two further updates produce one chat request
        // and no move.
        AutoWaitPk auto = new AutoWaitPk();
        auto.reset();
        assertEquals(70, GameData.waitMapId);
        at(70, 0);
        auto.update();
        assertEquals("11:1500,528", requests());
        me.x = 1500;
        me.y = 528;
        auto.update();
        auto.update();
        assertEquals("12:chao a. e dung day tu chieu", requests());
    }

    @Test
    public void hang9xAttacksTheBestBossByClusterThenDistanceNearTheLeader() throws Exception {
        at(157, 2);
        mob(1, 193, 150, 100);
        mob(2, 194, 600, 100);
        mob(3, 195, 650, 120);
        mob(4, 50, 120, 100);
        Mob dead = mob(5, 171, 610, 100);
        dead.hp = 0;
        Hang9xMapController auto = new Hang9xMapController(0);
        auto.update();
        assertEquals("21:2", requests());
        // Capped clusters all score 1, so the nearest boss wins.
        me.focusedMob = null;
        // The focus is cleared before each further update, so every choice starts with no target.
        BotController.settings = new Settings();
        BotController.settings.maxCluster = 1;
        auto.update();
        assertEquals("21:1", requests());
        // Following a leader: bosses over 1000 from it are left out.
        Player lead = new Player();
        lead.id = 9;
        lead.x = 1600;
        PartyMember member = new PartyMember();
        member.player = lead;
        World.partyMembers.addElement(member);
        me.focusedMob = null;
        auto.update();
        assertEquals("21:3", requests());
    }

    @Test
    public void hang9xRevivesAFallenPartyMemberWithAReadyType4Skill() throws IOException {
        at(157, 2);
        me.info.classType = 6;
        skill(40, 4);
        Player fallen = new Player();
        fallen.id = 9;
        fallen.x = 120;
        fallen.y = 100;
        PartyMember member = new PartyMember();
        member.playerId = 9;
        member.player = fallen;
        World.partyMembers.addElement(member);
        new Hang9xMapController(0).update();
        assertEquals("22:9 20:40,0", requests());
    }

    @Test
    public void hang9xTakesTheDirectLinkAndRotatesAfterFiveSecondsWithNoBoss() throws Exception {
        at(157, 2);
        // Built with 1, the controller's first update on map 157 sends one request 18 with
        // argument 1.
        Hang9xMapController auto = new Hang9xMapController(1);
        auto.update();
        assertEquals("18:1", requests());
        // The no-argument controller needs two updates before rotating; backdating dwellStart by 5
        // s then makes the third update move mapId to 158.
        Hang9xMapController all = new Hang9xMapController();
        all.update();
        all.update();
        set(all, "dwellStart", new Long(System.currentTimeMillis() - 5000));
        all.update();
        assertEquals(158, all.mapId);
        // The next rotation waits at least 2 s after this one.
        set(all, "dwellStart", new Long(System.currentTimeMillis() - 6000));
        at(158, 2);
        all.update();
        assertEquals(158, all.mapId);
    }

    @Test
    public void zoneLoaderAsksForTheZoneWaitsAtMostFiveSecondsThenMoves() throws IOException {
        at(74, 0);
        LoadingScreen.visible = true;
        long start = System.currentTimeMillis();
        new ZoneLoader(74, 2, 300, 400).run();
        long waited = System.currentTimeMillis() - start;
        assertTrue(waited >= 5000 && waited < 8000);
        assertEquals("4:2,-1 11:300,400", requests());
        assertFalse(LoadingScreen.visible);
    }

    @Test
    public void slaughterHandsOffLeavesEndsResumesOrMovesOn() throws IOException {
        // The mode's mob id 69 makes the pig at 300 the hunted mob, and startMapId 74 is the map
        // init was given.
        ModeTable mode = new ModeTable();
        mode.mobId = 69;
        ModeTable.entries = new ModeTable[] {mode};
        MapRegistry.startMapId = 74;
        Screen.width = Screen.height = 240;
        MapPhaseState auto = new MapPhaseState();
        auto.init(0, 74, MapRegistry.noZone);
        at(74, 0);
        mob(5, 69, 300, 100);
        // Resumes on the start map at the saved spot, hunting the mode's mob.
        Session.lastMap = 74;
        Session.lastX = 200;
        Session.lastY = 90;
        auto.update();
        // The player's focus goes to mob 5 with request 21, and the move goes to the saved lastX
        // and lastY.
        assertEquals("21:5 11:200,90", requests());
        // Done with fewer than 5 runs: ends.
        Automation.current = auto;
        Session.done = true;
        auto.update();
        assertNull(Automation.current);
        // Ended session: hands off.
        Automation.current = auto;
        Session.done = false;
        Session.ended = true;
        auto.update();
        assertNull(Automation.current);
        // No live mob left on its map: finished, so it leaves.
        Session.ended = Session.done = false;
        World.mobs.removeAllElements();
        Automation.current = auto;
        auto.update();
        assertTrue(Session.current().finished);
        assertNull(Automation.current);
        // Another map: moves on through the links.
        MapPhaseState other = new MapPhaseState();
        other.init(0, 158, MapRegistry.noZone);
        at(157, 0);
        // An empty link array for 158 gives that map an entry; the thread switches the current map
        // to 158 300 ms after starting, while other.update() runs.
        Navigator.mapLinks[158] = new short[0];
        new Thread() {
            public void run() {
                Timing.sleep(300);
                at(158, 0);
            }
        }.start();
        other.update();
        assertEquals("18:1", requests());
    }

    @Test
    public void tickerActsAtOkazaOnly() throws IOException {
        at(70, 0);
        new Ticker(3).run();
        assertEquals("", requests());
        at(72, 0);
        int frame = FrameClock.frameIndex;
        new Ticker(3).run();
        assertEquals("23:30,0,0", requests());
        assertEquals(frame + 4, FrameClock.frameIndex);
    }

    @Test
    public void itemProcessorStoresOneOfEachUnlockedItemAndThresholdKeepsItsLevel() {
        // run() stores a count of 1 for the unlocked item 16 and no entry for the locked item 17.
        Item free = new Item(), locked = new Item();
        free.id = 16;
        locked.id = 17;
        locked.locked = true;
        ItemList.getInstance().items = new Item[] {free, locked};
        new ItemProcessor().run();
        assertEquals(new Integer(1), ItemStore.getInstance().counts.get(new Integer(16)));
        assertNull(ItemStore.getInstance().counts.get(new Integer(17)));
        me.level = 40;
        // The check is built while the player is level 40; after the level changes to 50, 41 still
        // counts as greater and 40 does not, so the level is taken at construction.
        ThresholdCheck check = new ThresholdCheck();
        me.level = 50;
        Player other = new Player();
        other.level = 41;
        assertTrue(check.isGreater(other));
        other.level = 40;
        assertFalse(check.isGreater(other));
    }
}
