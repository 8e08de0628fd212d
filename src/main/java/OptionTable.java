/**
 * The item option templates the server has sent, by id.
 */
public final class OptionTable {
    /**
     * Null until the first DATA packet; readData then replaces it.
     */
    public static OptionTemplate[] entries;
}
