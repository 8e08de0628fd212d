import javax.microedition.lcdui.Graphics;

/**
 * Every subclass must implement all seven callbacks for painting, ticking, key events and pointer
 * events.
 */
public abstract class GameScreen {

	protected abstract void paint(Graphics gc);

	protected abstract void tick();

	protected abstract void keyPressed(int keyCode);

	protected abstract void keyReleased(int keyCode);

	protected abstract void pointerPressed(int x, int y);

	protected abstract void pointerDragged(int x, int y);

	protected abstract void pointerReleased(int x, int y);
}
