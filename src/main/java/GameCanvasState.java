/**
 * The box a GameCanvas shows its text in: its place, its text and alignment, whether it shows.
 */
public final class GameCanvasState {
    public int x, y, width, height;
    public boolean visible;
    public Icon defaultIcon;
    private String text = "";
    private int layout;

    public final void clear(String text) {
        // Sets the text to the one given; an empty text keeps paint from drawing the box.
        this.text = text;
    }

    public final void setLayout(int layout) {
        this.layout = layout;
    }

    public final void paint(Painter g) {
        if (!visible || text.length() == 0) return;
        g.setColor(0xFFFFFF);
        g.g.drawRect(x, y, width, height);
        // Layout 2 centres the text on the box's middle; any other value starts it two pixels in
        // from the left.
        BitmapFont.drawFont.drawString(g, text, layout == 2 ? x + width / 2 : x + 2, y + 1, layout);
    }

    public final void keyPressed(int keyCode) {
        // Any key hides the box; reset shows it again.
        visible = false;
    }

    public final void reset() {
        visible = true;
    }
}
