/*
 * Holds the screen size, the overlay canvas and the shared font; getIconStyle returns the top-left
 * anchor.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The screen's size, the canvas shown over the game (null for none) and the text renderer.
 */
public final class Screen {
    public static int width, height;
    public static BaseCanvas currentCanvas;
    public static final BitmapFont textRenderer = BitmapFont.drawFont;

    public static int getIconStyle() {
        return Graphics.TOP | Graphics.LEFT;
    }
}
