public final class GameCanvas extends BaseCanvas {
    public GameCanvasState state;
    private String[] messageLines;
    private int margin = 40;

    public GameCanvas() {
        // Screens 176 pixels wide or narrower use a 10-pixel side margin instead of 40.
        if (Screen.width <= 176) {
            margin = 10;
        }
        state = new GameCanvasState();
        // The state box is inset margin+10 on each side: at 240 wide, x is 50 and width 140.
        state.x = margin + 10;
        state.y = Screen.height - Layout.lineHeight - 43;
        state.width = Screen.width - 2 * (margin + 10);
        state.height = Layout.lineHeight + 2;
        state.visible = true;
        iconLarge = state.defaultIcon;
    }

    /**
     * Display a text/message on the canvas screen
     *
     * @param text
     *            String of text/message
     * @param altIcon
     *            Icon shown in the center slot at the bottom of the screen
     * @param alignment
     *            Layout value passed to the state
     */
    public final void drawMessage(String text, Icon altIcon, int alignment) {
        try {
            state.clear("");
            state.setLayout(alignment);
            // This wrap width matches the text width used in paint.
            messageLines = BitmapFont.wrapFont.wrap(text, Screen.width - (margin << 1));

            icon = new Icon(Assets.iconImage, Screen.getIconStyle(), 8882, null);
            iconAlt = altIcon;

            // left, center and right slots along the bottom edge
            if (icon != null) {
                icon.x = Screen.width / 2 - 160;
                icon.y = Screen.height - 26;
            }
            if (iconAlt != null) {
                iconAlt.x = Screen.width / 2 - 35;
                iconAlt.y = Screen.height - 26;
            }
            if (iconLarge != null) {
                iconLarge.x = Screen.width / 2 + 88;
                iconLarge.y = Screen.height - 26;
            }

            // Skipped if anything above throws, so this canvas does not become current.
            Screen.currentCanvas = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void paint(Painter g) {
        // Text is drawn first, so the state and base canvas paint over it.
        Screen.textRenderer.drawText(g, margin, Screen.height - 77 - Layout.bottomOffset,
                Screen.width - (margin << 1), 69, messageLines, null);
        state.paint(g);
        super.paint(g);
    }

    public final void keyPressed(int keyCode) {
        state.keyPressed(keyCode);
        super.keyPressed(keyCode);
    }

    public final void onResume() {
        state.reset();
        super.onResume();
    }
}
