/**
 * The font that Config's texts are wrapped with.
 */
public final class Tables {
    public static final BitmapFont entries = BitmapFont.wrapFont, otherEntries = BitmapFont.drawFont;
}
