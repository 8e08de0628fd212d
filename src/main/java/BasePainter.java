/*
 * Wraps the lcdui Graphics handle that drawing helpers reach through their g field.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Holds the lcdui Graphics that the main canvas paints with.
 */
class BasePainter {
    Graphics g;
}
