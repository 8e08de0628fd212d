/**
 * Text line height and the bottom margin of the screen.
 */
public final class Layout {
    /**
     * Line height starts at 14; isValid turns true once a paint has set the screen size.
     */
    public static int lineHeight = 14, bottomOffset;

    /** True once the screen's size is known. */
    public static boolean isValid() {
        return Screen.width > 0 && Screen.height > 0;
    }
}
