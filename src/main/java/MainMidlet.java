/*
 * Starts the game client: startApp builds the full-screen canvas, starts its loop thread and
 * connects to the address in the game.server property, or to the default. The canvas's run loop
 * steps the Controller and repaints, and its paint draws the world around the own player with the
 * status text on top. Commands come either directly or from the soft keys through a menu list, and
 * commandAction handles both them and the selections made in the lists it opens. autos() builds
 * the autos fresh, and each one runs either through Automation or on a thread of its own.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: connects to the server that the setting game.server names (default: this machine),
 * runs the game loop on its main canvas and offers chat, mail, the autos and stop as commands.
 */
public final class MainMidlet extends MIDlet implements CommandListener {
    public static final String DEFAULT_SERVER = "socket://127.0.0.1:19128";
    public static MainMidlet instance;
    public static View canvas;
    /**
     * Set once the canvas is shown in full-screen mode.
     */
    public boolean fullScreenActive;

    private final Command chatCommand = new Command("Chat", Command.SCREEN, 1),
            autoCommand = new Command("Auto", Command.SCREEN, 2),
            stopCommand = new Command("Dừng", Command.SCREEN, 3),
            mailCommand = new Command("Thư", Command.SCREEN, 4),
            backCommand = new Command(Strings.CANCEL_LABEL, Command.BACK, 1);
    /**
     * Order matters: the menu list shows these labels, and its selected index picks from this
     * array.
     */
    private final Command[] commands = {chatCommand, autoCommand, stopCommand, mailCommand};
    private List menu, autoList, mailList;
    /**
     * Kept from the last time the list was opened, so a selection maps back to the same object.
     */
    private Object[] autos;
    private Object[] mails;

    protected final void startApp() {
        // A second call, such as one after a pause, keeps the running game instead of building
        // another.
        if (instance != null) return;
        instance = this;
        canvas = new View();
        canvas.addCommand(chatCommand);
        canvas.addCommand(autoCommand);
        canvas.addCommand(stopCommand);
        canvas.addCommand(mailCommand);
        canvas.setCommandListener(this);
        show(canvas);
        // The game loop runs on its own thread, so the UI thread stays free.
        new Thread(canvas).start();
        Connection.getInstance().connect(System.getProperty("game.server", DEFAULT_SERVER));
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        // The saved address is cleared first, so a later reconnect has no address to reuse.
        Connection.getInstance().reconnectData = null;
        Connection.getInstance().closeConnection();
    }

    /** The text typed in the chat box goes out as chat. */
    public final void sendChat(String text) {
        GameData.sendChat(text);
    }

    private void show(Displayable screen) {
        javax.microedition.lcdui.Display.getDisplay(this).setCurrent(screen);
        if (screen == canvas) {
            // Full-screen mode hides the commands, which is why the soft keys open showMenu.
            canvas.setFullScreenMode(true);
            fullScreenActive = true;
        }
    }

    /** In full-screen mode the soft keys open the commands as a list. */
    final void showMenu() {
        String[] labels = new String[commands.length];
        for (int i = 0; i < labels.length; i++) labels[i] = commands[i].getLabel();
        menu = list("Menu", labels);
    }

    private List list(String title, String[] items) {
        List list = new List(title, List.IMPLICIT, items, null);
        list.addCommand(backCommand);
        list.setCommandListener(this);
        show(list);
        return list;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Back is checked first, since any of the lists can send it.
        if (command == backCommand) {
            show(canvas);
        } else if (displayable == menu) {
            show(canvas);
            // The chosen entry is replayed as its command with the canvas as source, so it doesn't
            // match the menu branch again.
            commandAction(commands[menu.getSelectedIndex()], canvas);
        } else if (command == chatCommand) {
            // Chat text is capped at 100 characters; the handler takes care of send and cancel.
            TextBox box = new TextBox("Chat", "", 100, TextField.ANY);
            box.addCommand(new Command(Strings.SEND_LABEL, Command.OK, 1));
            box.addCommand(new Command(Strings.CANCEL_LABEL, Command.CANCEL, 2));
            box.setCommandListener(new CommandHandler(this, box));
            show(box);
        } else if (command == autoCommand) {
            // Builds new autos every time, so each start begins with fresh state.
            autoList = list("Auto", names(autos = autos()));
        } else if (command == mailCommand) {
            // Deleted mails are dropped before the snapshot, so the list's indexes line up with
            // mails.
            MailHelper.purgeDeleted();
            Vector list = MailHelper.getMails();
            mails = new Object[list.size()];
            list.copyInto(mails);
            String[] titles = new String[mails.length];
            for (int i = 0; i < mails.length; i++) {
                MailHelper.Mail mail = (MailHelper.Mail) mails[i];
                // Unread titles get a trailing star, followed by the attachment status.
                titles[i] = mail.title + (mail.read ? "" : " *") + " " + MailHelper.attachmentStatus(mail);
            }
            mailList = list("Thư", titles);
        } else if (command == stopCommand) {
            // Only clears the current auto; its thread ends at its next check.
            Automation.stopCurrent();
        } else if (displayable == autoList) {
            Object auto = autos[autoList.getSelectedIndex()];
            // A BotController runs through Automation and replaces any running auto; anything else
            // must be a Runnable and gets its own thread.
            if (auto instanceof BotController) Automation.start((BotController) auto);
            else new Thread((Runnable) auto).start();
            show(canvas);
        } else if (displayable == mailList) {
            // An empty mail list has no index to select.
            if (mails.length > 0) {
                MailHelper.Mail mail = (MailHelper.Mail) mails[mailList.getSelectedIndex()];
                // An unread mail is read first; a read one with its attachment waiting is claimed.
                if (!mail.read) Service.send(Service.MAIL, new int[] {2, mail.id});
                else if (mail.hasAttachment && !mail.attachmentReceived) Service.send(Service.MAIL, new int[] {3, mail.id});
            }
            show(canvas);
        }
    }

    /** The autos the menu offers, each ready to start. */
    static Object[] autos() {
        Vector list = new Vector();
        AutoWaitPk wait = new AutoWaitPk();
        // Only the wait auto is reset before it is listed.
        wait.reset();
        list.addElement(wait);
        list.addElement(new DanhHeo());
        // Three controllers numbered 0 to 2, then one built without a number.
        for (int i = 0; i < 3; i++) list.addElement(new Hang9xMapController(i));
        list.addElement(new Hang9xMapController());
        for (int i = 0; i < ModeTable.entries.length; i++) {
            MapPhaseState slaughter = new MapPhaseState();
            // One auto per mode, each on the map its table entry names, with no zone set.
            slaughter.init(i, ModeTable.entries[i].mapId, MapRegistry.noZone);
            list.addElement(slaughter);
        }
        list.addElement(new Ticker(Ticker.limit));
        Object[] autos = new Object[list.size()];
        list.copyInto(autos);
        return autos;
    }

    private static String[] names(Object[] autos) {
        String[] names = new String[autos.length];
        for (int i = 0; i < autos.length; i++) {
            // A Ticker gets a fixed label; every other auto shows its own toString.
            names[i] = autos[i] instanceof Ticker ? "Auto Okaza" : autos[i].toString();
        }
        return names;
    }

    /**
     * The main canvas: steps the game and paints the map, the entities, the widget panel, the
     * player's state and the screen shown over the game.
     */
    static final class View extends Canvas implements Runnable {
        /**
         * Starts without Graphics; paint sets it on every frame.
         */
        private final Painter painter = new Painter(null, null, 0, 0);

        public final void run() {
            while (true) {
                Controller.getInstance().step();
                repaint();
                // A 50 ms pause gives about twenty steps a second.
                Timing.sleep(50L);
            }
        }

        protected final void paint(Graphics g) {
            painter.g = g;
            // The sizes are read on every paint, so a resized screen is picked up at once.
            Screen.width = Scene.viewWidth = Resources.screenSize = getWidth();
            Screen.height = Scene.viewHeight = getHeight();
            Player me = Player.getInstance();
            // Centres the view on the own player: at x 500 on a screen 240 wide, viewX is 380.
            Scene.viewX = me.x - Screen.width / 2;
            Scene.viewY = me.y - Screen.height / 2;
            g.setColor(0x203820);
            g.fillRect(0, 0, Screen.width, Screen.height);
            // From here on, drawing uses map coordinates until the translate is undone below.
            g.translate(-Scene.viewX, -Scene.viewY);
            try {
                for (int i = 0; i < World.mobs.size(); i++) {
                    Mob mob = (Mob) World.mobs.elementAt(i);
                    g.setColor(mob.dead ? 0x606060 : 0xD03030);
                    g.fillRect(mob.x - 6, mob.y - 12, 12, 12);
                    // Each mob shows its template id and its hp above it.
                    label(g, mob.templateId + " " + mob.hp, mob.x, mob.y - 26);
                }
                for (int i = 0; i < Game.players.size(); i++) {
                    Player player = (Player) Game.players.elementAt(i);
                    g.setColor(player == me ? 0xFFE040 : 0x40C0FF);
                    // Each player is a box twice its half sizes, standing on its position.
                    g.fillRect(player.x - player.halfWidth, player.y - 2 * player.halfHeight, 2 * player.halfWidth, 2 * player.halfHeight);
                    label(g, player.name, player.x, player.y - 2 * player.halfHeight - 14);
                }
                for (int i = 0; i < Entity.instances.size(); i++) {
                    ((Entity) Entity.instances.elementAt(i)).paint(painter);
                }
            } catch (RuntimeException e) {
                // The reader thread changed a list while it was painted: the next frame shows it.
            }
            // Undoes the earlier translate, so the status text uses screen coordinates.
            g.translate(Scene.viewX, Scene.viewY);
            MapInfo map = World.getMapInfo();
            int mailCount = MailHelper.countUnread();
            String[] hud = {
                me.name + " Lv" + me.level + "  HP " + me.hp + "/" + me.maxHp + "  MP " + me.mp + "/" + me.maxMp,
                (map == null ? "Map " + Navigator.currentMap : map.name) + " khu " + Navigator.currentZone + " (" + me.x + "," + me.y + ")",
                Connection.getInstance().trafficLabel + (Automation.current == null ? "" : "  " + Automation.current),
                "Thư: " + mailCount + " chưa đọc"
            };
            g.setColor(0xFFFFFF);
            // A box of 16 pixels per line lets all four lines pass drawText's fit check, as long
            // as the font's line is no taller than that.
            Screen.textRenderer.drawText(painter, 2, 2, Screen.width - 4, hud.length * 16, hud, null);
            Vector list = MailHelper.getMails();
            for (int i = 0; i < list.size(); i++) {
                MailHelper.Mail mail = (MailHelper.Mail) list.elementAt(i);
                // Mail titles start just under the four status lines, one every 14 pixels.
                BitmapFont.drawFont.drawString(painter, "- " + mail.title + (mail.read ? "" : " *"), 2, 2 + (hud.length + i) * 14, 0);
            }
            // The widget panel sits 80 pixels above the bottom of the screen.
            Controller.panel.paintItems(painter, 2, Screen.height - 80, 0);
            Controller.panel.paintOverlays(painter, 2, Screen.height - 80, 0);
            if (LoadingScreen.visible) {
                label(g, "Đang tải...", Screen.width / 2, Screen.height / 2);
            }
            if (Screen.currentCanvas != null) {
                g.setColor(0x000000);
                // Any screen shown over the game gets a dark strip 90 pixels tall at the bottom.
                g.fillRect(0, Screen.height - 90, Screen.width, 90);
                g.setColor(0xFFFFFF);
                Screen.currentCanvas.paint(painter);
            }
        }

        private void label(Graphics g, String text, int x, int y) {
            g.setColor(0xFFFFFF);
            // Anchor 2 centres the label on x.
            BitmapFont.drawFont.drawString(painter, text, x, y, 2);
        }

        protected final void keyPressed(int keyCode) {
            // -6 and -7 are taken here as the soft keys, and they open the menu.
            if (keyCode == -6 || keyCode == -7) {
                instance.showMenu();
            } else if (Bubble.current != null) {
                Bubble.current.nextLine.deliver();
            } else if (Screen.currentCanvas != null) {
                Screen.currentCanvas.keyPressed(keyCode);
            }
        }

        protected final void pointerPressed(int x, int y) {
            // A tap counts as a key press with code 0, which never opens the menu.
            keyPressed(0);
        }
    }
}
