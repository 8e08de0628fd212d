/**
 * Holds the spinner's tint as a 24-bit RGB constant.
 */
public final class Palette {
    public static final int spinnerTint = 0xFFCC00;
}
