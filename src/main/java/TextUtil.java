/*
 * Splits a string into the pieces between separators, starting from a given index.
 */
import java.util.Vector;

public final class TextUtil {

    /** Splits text at each separator, starting at index from. */
    public static String[] split(String text, String separator, int from) {
        Vector parts = new Vector();
        int at;
        // Adjacent separators yield empty pieces; e.g. "a,,b" split on "," from 0 gives "a", "",
        // "b". A trailing separator adds an empty last piece.
        while ((at = text.indexOf(separator, from)) >= 0) {
            parts.addElement(text.substring(from, at));
            from = at + separator.length();
        }
        parts.addElement(text.substring(from));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
