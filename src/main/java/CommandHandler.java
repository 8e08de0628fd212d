import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class CommandHandler implements CommandListener
{
  private MainMidlet midlet;
  private final TextBox textBox;

  CommandHandler(MainMidlet midlet, TextBox textBox)
  {
    this.midlet = midlet;
    this.textBox = textBox;
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    // Only a command labelled SEND_LABEL passes the edited text on; any other command leaves
    // without passing it.
    if (command.getLabel().equals(Strings.SEND_LABEL)) this.midlet.sendChat(this.textBox.getString());
    Display.getDisplay(MainMidlet.instance).setCurrent(MainMidlet.canvas);
    // The flag is set to match the full-screen mode just applied.
    MainMidlet.canvas.setFullScreenMode(true);
    this.midlet.fullScreenActive = true;
  }
}
