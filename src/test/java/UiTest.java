/*
 * Tests the client's UI pieces: chat bubbles, the message box, the widget panel, the cooldown
 * overlay, image strips and the effect image cache. Device.start runs once for the class. setUp
 * then gives every test a fresh 240x320 image that the painter draws into, a player with id 7 as
 * the only player, and no current canvas. Server packets are built by packet() and passed straight
 * to the connection's handler. Device.sent() empties the record of what the client sent, so counts
 * taken later start from zero.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class UiTest {
    private Image screen;
    private Painter painter;
    private Player speaker;

    @BeforeClass
    public static void device() {
        Device.start();
    }

    @Before
    public void setUp() {
        screen = Image.createImage(240, 320);
        // The painter's own graphics are replaced by the image's, so anything painted can be read
        // back with pixel().
        painter = new Painter(null, null, 0, 0);
        painter.g = screen.getGraphics();
        // Matches the image size; the message box wraps to this width less two 40-pixel margins,
        // so 240 - 80 = 160.
        Screen.width = 240;
        Screen.height = 320;
        speaker = new Player();
        // Id 7 is the id that the CHAT packets below name, so the handler finds this player as the
        // speaker.
        speaker.id = 7;
        speaker.anchorX = 120;
        speaker.anchorY = 100;
        Game.players.removeAllElements();
        Game.players.addElement(speaker);
        Screen.currentCanvas = null;
        Device.sent();
    }

    /**
     * A non-null text gives the CHAT layout: an int id, then UTF text. Otherwise it gives the
     * EFFECT_IMAGE layout: a short id, an int length, then the bytes. For example, 100 bytes of
     * data make a body of 2 + 4 + 100 = 106 bytes.
     */
    private static StreamBuffer packet(byte type, int id, String text, byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        if (text != null) {
            out.writeInt(id);
            out.writeUTF(text);
        } else {
            out.writeShort(id);
            out.writeInt(data.length);
            out.write(data);
        }
        return new StreamBuffer(type, bytes.toByteArray());
    }

    private int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte, so a pixel nobody painted compares equal to white 0xFFFFFF.
        return rgb[0] & 0xFFFFFF;
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField only sees fields declared on the exact runtime class, not on its
        // superclasses.
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void chatShowsBubblesLineByLineOnKeyPress() throws Exception {
        MainMidlet.View view = new MainMidlet.View();
        // A one-line chat sets the speaker's bubble but leaves Bubble.current null. A multi-line
        // chat replaces that bubble, and the old one leaves Entity.instances on its next tick.
        Connection.getInstance().handler.handlePacket(packet(Service.CHAT, 7, "xin chao", null));
        Bubble first = speaker.view;
        assertNull(Bubble.current);
        Connection.getInstance().handler.handlePacket(packet(Service.CHAT, 7, "mot\nhai", null));
        assertNotSame(first, speaker.view);
        first.tick();
        assertFalse(Entity.instances.contains(first));
        Bubble line1 = Bubble.current;
        assertSame(line1, speaker.view);
        assertArrayEquals(new String[] {"mot"}, (String[]) field(line1, "lines"));
        // Each key press moves to the next line. The press after the last line clears both
        // Bubble.current and the speaker's bubble.
        view.keyPressed(0);
        Bubble line2 = Bubble.current;
        assertArrayEquals(new String[] {"hai"}, (String[]) field(line2, "lines"));
        assertSame(line2, speaker.view);
        view.keyPressed(0);
        assertNull(Bubble.current);
        assertNull(speaker.view);
        line2.tick();
        assertFalse(Entity.instances.contains(line2));
    }

    @Test
    public void bubbleEndsWhenItsTimeRunsOut() {
        // With a time of 2, the bubble survives the first tick and is gone after the second.
        Bubble bubble = Bubble.create("hi", 2, speaker);
        bubble.tick();
        assertTrue(Entity.instances.contains(bubble));
        bubble.tick();
        assertFalse(Entity.instances.contains(bubble));
    }

    @Test
    public void messageBoxShowsWrappedTextUntilAKeyPress() throws Exception {
        String text = "Một thông báo dài từ máy chủ, dài hơn bề ngang của màn hình để phải xuống dòng";
        Game.showMessage(text);
        // Wrapped to the width less two 40-pixel margins, and drawn from x 40.
        assertArrayEquals(BitmapFont.wrapFont.wrap(text, 160), (String[]) field(Screen.currentCanvas, "messageLines"));
        Screen.currentCanvas.paint(painter);
        int[] row = new int[160];
        // Reads the 160 pixels of the row at y 248 from x 40. Any non-white pixel there shows that
        // the box drew into that row.
        screen.getRGB(row, 0, 160, 40, 248, 160, 1);
        assertTrue(java.util.Arrays.stream(row).anyMatch(rgb -> (rgb & 0xFFFFFF) != 0xFFFFFF));
        new MainMidlet.View().keyPressed(0);
        assertNull(Screen.currentCanvas);
    }

    private static Widget widget(int duration) {
        Effect effect = new Effect();
        effect.template = new SkillTemplate();
        // Start time in seconds, so a duration of 0 has already finished and 10 is still running.
        effect.startTime = (int) (System.currentTimeMillis() / 1000);
        effect.duration = duration;
        return new Widget(effect, 0);
    }

    @Test
    public void widgetPanelDropsFinishedWidgetsAndClearsOnItsEvents() {
        WidgetPanel panel = new WidgetPanel();
        Widget running = widget(10), done = widget(0);
        panel.widgets.addElement(running);
        panel.widgets.addElement(done);
        // Event 0 with 13 drops only the finished widget. Event 1 clears all of them, and event 0
        // with 14 also clears them.
        panel.update((byte) 0, 13);
        assertEquals(1, panel.widgets.size());
        assertSame(running, panel.widgets.elementAt(0));
        panel.update((byte) 1, 0);
        assertEquals(0, panel.widgets.size());
        panel.widgets.addElement(running);
        panel.update((byte) 0, 14);
        assertEquals(0, panel.widgets.size());
    }

    @Test
    public void cooldownOverlayShrinksWhileItsIntervalRuns() {
        LoadingIndicator indicator = new LoadingIndicator();
        indicator.paint = new Paint();
        indicator.frameInterval = 1000;
        // 500 ms of a 1000 ms interval have passed, so the overlay is half drawn.
        indicator.startTime = System.currentTimeMillis() - 500;
        indicator.running = true;
        indicator.draw(30, 30, painter);
        assertTrue(indicator.isAnimating());
        // Half the interval gone: the overlay is the bottom 9 rows of the box, from y 30.
        assertEquals(0xFFFFFF, pixel(30, 28));
        assertTrue(pixel(30, 31) < 0xFFFFFF);
        // 1500 ms have now passed, beyond the interval, so the next draw stops the indicator.
        indicator.startTime -= 1000;
        indicator.draw(30, 30, painter);
        assertFalse(indicator.running);
        assertFalse(indicator.isAnimating());
    }

    @Test
    public void imageStripsHandsTheRowToTheRowPainter() {
        final int[] got = new int[3];
        // Rows are 32 high in a 100-high image. Row 2 starts at 2 * 32 = 64. Row 3 would need 96 +
        // 32 = 128 > 100, so it is never handed on and the call count stays 1.
        ImageStrips strips = new ImageStrips(Image.createImage(10, 100), 10, 32);
        RowPainter rowPainter = new RowPainter() {
            public void paintRow(Image image, int x, int y, int width, int height, int scale, int toX, int toY, int alpha) {
                got[0]++;
                got[1] = y;
                got[2] = height;
            }
        };
        strips.drawRow(2, 0, 0, 1, 255, rowPainter);
        strips.drawRow(3, 0, 0, 1, 255, rowPainter);
        assertArrayEquals(new int[] {1, 64, 32}, got);
    }

    @Test
    public void effectImageIsAskedForAtMostEveryTenSecondsAndLoadedFromTheAnswer() throws Exception {
        Connection.getInstance().encrypted = true;
        // Two quick lookups of effect 21 both find no image, yet only one EFFECT_IMAGE request
        // goes out.
        assertNull(EffectImageCache.getEffect((short) 21).image);
        assertNull(EffectImageCache.getEffect((short) 21).image);
        StreamBuffer[] sent = Device.sent();
        assertEquals(1, sent.length);
        assertEquals(Service.EFFECT_IMAGE, sent[0].type);
        java.awt.image.BufferedImage art = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(art, "png", png);
        // The answer uses the short-id layout and carries a real 4x4 PNG, whose width is then read
        // back from the cache.
        Connection.getInstance().handler.handlePacket(packet(Service.EFFECT_IMAGE, 21, null, png.toByteArray()));
        assertEquals(4, EffectImageCache.getEffect((short) 21).image.getWidth());
        // No data: the time is stamped, so no request goes out for ten seconds.
        EffectImageCache.loadEffect((short) 22, new byte[0]);
        EffectImageCache.getEffect((short) 22);
        assertEquals(0, Device.sent().length);
    }
}
