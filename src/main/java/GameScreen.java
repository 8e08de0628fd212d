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

	/** True when no screen stands in front of the game. */
	public static boolean isReady() {
		return Screen.currentCanvas == null;
	}

	/** Hands the game on to the next screen, stopping the running auto when asked. */
	public static void showNext(boolean stopAuto) {
		if (stopAuto) end();
	}

	public static void end() {
		Automation.stopCurrent();
	}
}
