/*
 * Checks small domain rules: the item registry, Unit frame shifts, phases, time texts and kind
 * checks, a dated record-store write, Walker motion steps, view bounds, a few tables and an
 * inverting stream. item(), unit() and at() build fixtures. f() reads and writes Walker's private
 * int fields by name through reflection, so the Walker cases follow its field names. Walker, Scene
 * and Game lists are shared static state that some tests leave changed.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import javax.microedition.rms.RecordStore;
import org.junit.Test;

public class RulesTest {

    private static Item item(int code, String name, int kind) {
        Item i = new Item();
        // value is code × 10, so item 4 registers the value 40 that shortOf returns.
        i.code = (short) code; i.name = name; i.kind = (byte) kind; i.value = (short) (code * 10);
        return i;
    }

    private static Unit unit(int... ticks) {
        Unit u = at(0);
        u.parts = new Vector();
        for (int i = 0; i < ticks.length; i++) {
            Part p = new Part();
            p.item = new OptionTemplate();
            // Every part is in group 1 and part i holds value 100 + i, so val(u, i) starts from
            // 100 + i.
            p.item.tick = ticks[i]; p.item.group = 1; p.value = 100 + i;
            u.parts.addElement(p);
        }
        return u;
    }

    private static int val(Unit u, int i) {
        return ((Part) u.parts.elementAt(i)).value;
    }

    private static Unit at(int state) {
        Unit u = new Unit();
        u.box = new Task(new TaskType(), 0, "");
        // State and percent get the same number, so at(n) drives both the state checks and
        // phaseValue.
        u.box.state = state; u.box.percent = state;
        return u;
    }

    /**
     * Names are split on spaces; the first v.length fields are written in order, and the value of
     * the last named field is returned. f(w, "state velX", 1, 5) sets state to 1 and velX to 5 and
     * returns 5, while f(w, "posX") only reads.
     */
    private static int f(Walker w, String names, int... v) throws Exception {
        Field f = null;
        String[] n = names.split(" ");
        for (int i = 0; i < n.length; i++) {
            f = Walker.class.getDeclaredField(n[i]);
            f.setAccessible(true);
            if (i < v.length) f.setInt(w, v[i]);
        }
        return f.getInt(w);
    }

    private static boolean valid(int x, int y) {
        return new MatchFinder(x, y).isValid();
    }

    @Test
    public void registryStoresAndFindsByName() {
        Registry.apply(item(3, "sword", 2));
        Registry.apply(item(4, "bow", 5));
        assertEquals(40, Registry.shortOf((short) 4));
        // The sword is found when asked with kind 7 though registered with kind 2, while the bow
        // is found only with its own kind 5.
        assertEquals(3, Registry.findByName("sword", (byte) 7).code);
        assertEquals(4, Registry.findByName("bow", (byte) 5).code);
        assertNull(Registry.findByName("bow", (byte) 6));
        assertNull(Registry.findByName("axe", (byte) 5));
        // An unregistered code makes shortOf throw a NullPointerException.
        try {
            Registry.shortOf((short) 9);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void setFrameMovesPartsByTickOnACopy() {
        // step[i] is how far part i moves per frame for its tick. From frame 2, up is 3 frames and
        // down is -2: tick 6 moves 15 per frame, so 100 + 45 = 145 up and 100 - 30 = 70 down; tick
        // 99 has step 0 and stays.
        int[] step = {15, 15, 10, 10, 10, 5, 5, 150, 150, 3, 0};
        Unit u = unit(6, 7, 8, 9, 19, 10, 20, 21, 26, 16, 99);
        u.frame = 2; u.kind = 7;
        Unit up = u.setFrame(5), down = u.setFrame(0);
        for (int i = 0; i < step.length; i++) {
            assertEquals(100 + i + 3 * step[i], val(up, i));
            assertEquals(100 + i - 2 * step[i], val(down, i));
            // The original's values stay unchanged, so setFrame works on a copy.
            assertEquals(100 + i, val(u, i));
        }
        assertTrue(up.frame == 5 && up.kind == 7 && up.box == u.box);
        // Every copy is locked, even setFrame(2) at the same frame, while the original stays
        // unlocked.
        assertTrue(up.locked && u.setFrame(2).locked && !u.locked);
    }

    @Test
    public void stateChecksPhaseAndClearEnd() {
        // Idle covers 0 to 15, busy 29 to 33, done 34; once holds from 1 but not at 0, and linked
        // holds at 0 only among 0, 1 and 10.
        assertTrue(at(0).isIdle() && at(15).isIdle() && !at(16).isIdle());
        assertTrue(at(29).isBusy() && at(33).isBusy() && !at(28).isBusy() && !at(34).isBusy());
        assertTrue(at(34).isDone() && !at(33).isDone() && at(1).isOnce() && !at(0).isOnce());
        assertTrue(at(0).isLinked() && !at(1).isLinked() && !at(10).isLinked());
        assertTrue(at(3).isFirst() && !at(2).isFirst());
        assertTrue(at(9).isGroupA() && !at(10).isGroupA() && at(29).isGroupB() && !at(28).isGroupB());
        assertFalse(new Unit().isGroupA() || new Unit().isGroupB());
        // phaseValue by percent: 0 → 16, 1 and 19 → 4, 20 → 8, 40 → 12, 50 and 59 → 14, 60 → 16.
        int[] pc = {0, 1, 19, 20, 40, 50, 59, 60}, phase = {16, 4, 4, 8, 12, 14, 14, 16};
        for (int i = 0; i < pc.length; i++) assertEquals(phase[i], at(pc[i]).phaseValue());
        Unit u = at(20);
        u.frame = 8;
        // State 20 is ready only at frame 8; the same state at frame 0 is not.
        assertTrue(u.isReady() && !at(20).isReady());
        // clearEnd keeps endTime at state 30 and resets it to 0 at state 34.
        u.box.state = 30; u.endTime = 5; u.clearEnd();
        assertEquals(5, u.endTime);
        u.box.state = 34; u.clearEnd();
        assertEquals(0, u.endTime);
    }

    @Test
    public void timeTextAndSpanText() {
        Unit u = new Unit();
        assertEquals(AppCanvas.NO_TIME + AppCanvas.NO_TIME, u.timeText() + u.spanText());
        u.endTime = 1709431500000L;
        // Day, month and year, then hours with h and minutes with an apostrophe, with no zero
        // padding.
        assertEquals("3/3/2024 9h5'", u.timeText());
        long m = 60000L, d = 1440 * m;
        // spanText reads endTime as a span and names its largest whole unit: 30 days is 1 month,
        // 13 days is 1 week, 2 days is 2 days, 60 minutes is 1 hour, one minute is 1 minute, and
        // anything shorter is empty.
        long[] spans = {30 * d, 13 * d, 2 * d, 60 * m, m, m - 1};
        String[] texts = {"1 " + AppCanvas.MONTH, "1 " + AppCanvas.WEEK, "2 " + AppCanvas.DAY,
                "1 " + AppCanvas.HOUR, "1 " + AppCanvas.MINUTE, ""};
        for (int i = 0; i < spans.length; i++) {
            u.endTime = spans[i];
            assertEquals(texts[i], u.spanText());
        }
    }

    @Test
    public void kindChecksAndPartLookups() {
        Unit u = new Unit();
        u.kind = 39;
        assertTrue(u.isFlying());
        u.kind = 34;
        assertTrue(u.isPassive() && u.isSummon() && u.isSpecial() && !u.isStrike());
        u.kind = 9;
        assertTrue(u.isStrike() && !u.isSpecial());
        u.kind = 32;
        assertTrue(u.isSpecial() && !u.isHeal());
        // Ticks 7, 85, 155, 85. findValue gives 101, the value of the part at index 1 whose tick
        // is 85, and gives -1 for a unit whose only tick is 7. countGroup counts by group, so all
        // four parts count for group 1 and none for 85.
        u = unit(7, 85, 155, 85);
        assertTrue(u.hasSpecialPart() && u.hasTickAt(155) && !u.hasTickAt(6));
        assertEquals(101, u.findValue());
        assertEquals(4, u.countGroup(1));
        assertEquals(0, u.countGroup(85));
        assertFalse(new Unit().hasSpecialPart() || new Unit().hasTickAt(85));
        assertEquals(-1, unit(7).findValue());
        assertEquals("2", Unit.codeOf("ad"));
        assertNull(Unit.codeOf("ax"));
    }

    @Test
    public void writeRecordAddsDatedRecord() throws Exception {
        Device.start();
        // The store name is private, so it is read by reflection.
        Field f = DateRecordStore.class.getDeclaredField("RECORD_STORE_NAME");
        f.setAccessible(true);
        DateRecordStore.getInstance().writeRecord("lv", "7");
        DateRecordStore.getInstance().writeRecord("lv", "7");
        RecordStore rs = RecordStore.openRecordStore((String) f.get(null), false);
        // Two identical writes leave two records, at the last two ids, each holding today's date
        // in dd-MM-yyyy form, "_", the key, ":" and the value; a write never replaces an earlier
        // record.
        int id = rs.getNextRecordID();
        String text = new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + "_lv:7";
        assertEquals(text, new String(rs.getRecord(id - 2)));
        assertEquals(text, new String(rs.getRecord(id - 1)));
        rs.closeRecordStore();
    }

    @Test
    public void walkerFallsLandsAndHomes() throws Exception {
        Walker w = new Walker();
        f(w, "state velX", 1, 5);
        // One step from state 1 with velX 5 moves posX to 5, lowers velX to 4, raises velY from 0
        // to 2, and keeps the state.
        w.update();
        assertTrue(f(w, "posX") == 5 && f(w, "velX") == 4 && f(w, "velY") == 2 && f(w, "state") == 1);
        // Landing from state 2 gives state 0 and from state 3 gives state 4; both set speed 11,
        // stop horizontal motion and set velY to 11.
        int[][] landings = {{2, 0}, {3, 4}};
        for (int[] l : landings) {
            f(w = new Walker(), "state velX velY targetY", l[0], -1, 4, 100);
            w.update();
            assertEquals(l[1], f(w, "state"));
            assertTrue(f(w, "speed") == 11 && f(w, "velX") == 0 && f(w, "velY") == 11);
        }
        Player p = new Player();
        p.x = 100; p.y = 50;
        // The added player stays in Game.players and the walker in Game.actors unless removed, as
        // this test leaves them.
        Game.players.addElement(p);
        f(w = new Walker(), "state posY frame", 4, 30, 3);
        Game.actors.addElement(w);
        w.update();
        // From state 4 at posY 30, the update sets targetY to 30, velX to 1 and frame back to 0.
        assertTrue(f(w, "targetY") == 30 && f(w, "velX") == 1 && f(w, "frame") == 0);
        // At state 0 with no horizontal speed and posX 107, the update takes the walker out of
        // Game.actors.
        f(w, "state velX posX", 0, 0, 107);
        w.update();
        assertFalse(Game.actors.contains(w));
    }

    @Test
    public void matchFinderChecksViewAndLinkedEntity() {
        Scene.viewX = 10; Scene.viewY = 20; Scene.viewWidth = 100; Scene.viewHeight = 50;
        // With this view, x is accepted from 10 to 110 and y from 20 to 100, both ends included.
        assertTrue(valid(10, 20) && valid(110, 100));
        assertFalse(valid(9, 20) || valid(111, 20) || valid(10, 19) || valid(10, 101));
        Entity e = new Entity() {
            public void tick() { }
            public void paint(Painter g) { }
        };
        // An entity of type 202 in state 8 makes an otherwise valid point invalid, while state 7
        // does not; the entity stays in Scene.entities after the test.
        e.type = 202; e.state = 8;
        Scene.entities.addElement(e);
        assertFalse(valid(50, 50));
        e.state = 7;
        assertTrue(valid(50, 50));
    }

    @Test
    public void tablesAndRanges() {
        Source s = new Source();
        s.index = 2; s.kind = 2;
        ValueSelector v = new ValueSelector(s);
        // Kind 2 at index 2 gives 40, 20 and 2; kind 0 gives 0, 0 and 2, so only third follows the
        // index alone.
        assertTrue(v.first == 40 && v.second == 20 && v.third == 2);
        s.kind = 0;
        v = new ValueSelector(s);
        assertTrue(v.first == 0 && v.second == 0 && v.third == 2);
        SequenceSource q = new SequenceSource();
        SequenceTable t = new SequenceTable(1);
        q.lengthOfSequence = 19;
        // Table 1 needs a sequence of at least 20: 19 fails and 20 passes.
        assertFalse(t.isLongEnough(q));
        q.lengthOfSequence = 20;
        assertTrue(t.isLongEnough(q));
        assertNull(new Lookup(4).slots);
        int[] kinds = {15, 16, 23, 25, 26, 200};
        // Flags by kind: the low code holds only for 15, the high code only for 23 and 25.
        String low = "100000", high = "001100";
        for (int i = 0; i < kinds.length; i++) {
            DataEntry d = new DataEntry((short) 0, (byte) kinds[i], (byte) 0, "", "", (byte) 0, (short) 0, (short) 0, true);
            assertEquals(low.charAt(i) == '1', d.hasLowCode());
            assertEquals(high.charAt(i) == '1', d.hasHighCode());
        }
    }

    @Test
    public void configWrapsItsTexts() {
        Device.start();
        String text = "one two three four five six seven eight nine ten eleven";
        Config c = new Config((short) 1, (byte) -3, "a b", text, null, null, (short) 0);
        assertArrayEquals(new String[] {"a b"}, c.first);
        // The short first text stays one line, and the long second one is wrapped into several;
        // joining the lines with spaces gives the text back, so wrapping breaks only at spaces and
        // drops none.
        assertTrue(c.second.length > 1);
        assertEquals(text, String.join(" ", c.second));
    }

    @Test
    public void invertingStreamFlipsBytes() throws Exception {
        InvertingInputStream in = new InvertingInputStream(new ByteArrayInputStream(new byte[] {0, 15, -1}));
        // Each byte is inverted within 8 bits: 0 → 255, 15 → 240, -1 (255) → 0; the end of the
        // stream still reads as -1.
        assertTrue(in.read() == 255 && in.read() == 240 && in.read() == 0 && in.read() == -1);
        try {
            // Wrapping null fails on the first read with a NullPointerException, not at
            // construction.
            new InvertingInputStream(null).read();
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
