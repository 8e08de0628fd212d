/**
 * Formats amounts with dots between digit groups; the sign is written first, then the digits of
 * the absolute value are grouped from the right, e.g. -1234 gives "-1.234".
 */
public final class Texts {

    /** Writes an amount with a dot between each group of three digits: 1234567 gives "1.234.567". */
    public static String format(int amount) {
        String digits = String.valueOf(Math.abs(amount));
        StringBuffer text = new StringBuffer(amount < 0 ? "-" : "");
        for (int i = 0; i < digits.length(); i++) {
            // A dot goes before any digit with a multiple of three digits after it; with "1234", i
            // = 1 leaves 3, so the dot falls after the 1.
            if (i > 0 && (digits.length() - i) % 3 == 0) text.append('.');
            text.append(digits.charAt(i));
        }
        return text.toString();
    }
}
