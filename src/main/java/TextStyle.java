/**
 * Offers one shared default instance; the class has no fields.
 */
public final class TextStyle {
    public static final TextStyle DEFAULT = new TextStyle();
}
