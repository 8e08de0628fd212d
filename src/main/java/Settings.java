/**
 * Holds mutable configuration: static fields are read and written directly, while instance fields
 * live on one eagerly created object that getInstance always returns.
 */
public final class Settings {
    public static int limit;
    public static long timeoutMillis;
    public static boolean applyRules;
    private static final Settings instance = new Settings();
    public boolean refreshAfterLoad = true;
    public int maxCluster;

    public static Settings getInstance() {
        return instance;
    }
}
