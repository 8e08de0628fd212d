/**
 * Trims resource names to the 32-character limit on record store names.
 */
public final class ResourceDownloader {

    /** The record store name a downloaded resource is kept under (at most 32 characters). */
    public static String resolvePath(String name) {
        return name.length() > 32 ? name.substring(0, 32) : name;
    }
}
