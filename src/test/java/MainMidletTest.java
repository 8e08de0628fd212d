/*
 * Starts the real MIDlet in the headless emulator once and drives its canvas commands, chat box
 * and auto menu through the lcdui Display. start() polls up to 10 s for MainMidlet.instance to
 * appear. current() polls up to 5 s for a screen of the wanted class and returns whatever is
 * current on timeout, so a missing screen fails the assert that follows.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class MainMidletTest {

    @BeforeClass
    public static void start() throws InterruptedException {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MainMidlet"});
        for (long end = System.currentTimeMillis() + 10000; MainMidlet.instance == null && System.currentTimeMillis() < end; ) Thread.sleep(20);
    }

    /** The current screen, once it is of that class (Display.setCurrent takes effect later). */
    private static Object current(Class type) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !type.isInstance(Display.getDisplay(MainMidlet.instance).getCurrent()) && System.currentTimeMillis() < end; ) Thread.sleep(20);
        return Display.getDisplay(MainMidlet.instance).getCurrent();
    }

    @Test
    public void startsWithItsMainCanvasCurrent() throws InterruptedException {
        assertSame(MainMidlet.canvas, current(MainMidlet.View.class));
        assertTrue(MainMidlet.instance.fullScreenActive);
    }

    @Test
    public void chatBoxSendsOnlyOnItsBackLabel() throws InterruptedException {
        TextBox box = new TextBox("Chat", "xin chao", 100, TextField.ANY);
        // Drains earlier requests so the counts below see only this box's sends.
        Device.sent();
        // Clearing the flag first shows that even the cancel path turns full screen back on.
        MainMidlet.instance.fullScreenActive = false;
        // A command labelled CANCEL_LABEL sends nothing; only the SEND_LABEL command below queues
        // one CHAT request and returns to the main canvas.
        new CommandHandler(MainMidlet.instance, box).commandAction(new Command(Strings.CANCEL_LABEL, Command.CANCEL, 1), box);
        assertEquals(0, Device.sent().length);
        assertTrue(MainMidlet.instance.fullScreenActive);
        new CommandHandler(MainMidlet.instance, box).commandAction(new Command(Strings.SEND_LABEL, Command.OK, 1), box);
        StreamBuffer[] sent = Device.sent();
        assertEquals(1, sent.length);
        assertEquals(Service.CHAT, sent[0].type);
        assertSame(MainMidlet.canvas, current(MainMidlet.View.class));
    }

    @Test
    public void autoMenuStartsTheChosenAutoAndStopEndsIt() throws Exception {
        Command[] commands = commands();
        // Index 1 is the auto command, by the name order in commands(); it brings up a List whose
        // second entry is chosen.
        MainMidlet.instance.commandAction(commands[1], MainMidlet.canvas);
        List list = (List) current(List.class);
        assertEquals("Đánh Heo", list.getString(1));
        list.setSelectedIndex(1, true);
        MainMidlet.instance.commandAction(List.SELECT_COMMAND, list);
        assertTrue(Automation.current instanceof DanhHeo);
        assertSame(MainMidlet.canvas, current(MainMidlet.View.class));
        // Index 2, the stop command, clears Automation.current.
        MainMidlet.instance.commandAction(commands[2], MainMidlet.canvas);
        assertNull(Automation.current);
    }

    /** The main canvas's commands: chat, auto, stop, mail. */
    private static Command[] commands() throws Exception {
        Command[] commands = new Command[4];
        String[] names = {"chatCommand", "autoCommand", "stopCommand", "mailCommand"};
        for (int i = 0; i < 4; i++) {
            // The commands are private fields of the MIDlet, read by reflection in the name order,
            // so the array index follows that order.
            java.lang.reflect.Field field = MainMidlet.class.getDeclaredField(names[i]);
            field.setAccessible(true);
            commands[i] = (Command) field.get(MainMidlet.instance);
        }
        return commands;
    }
}
