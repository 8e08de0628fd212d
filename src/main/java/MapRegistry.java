/**
 * The start map of the server's session and what is known of other maps.
 */
public final class MapRegistry {
    public static final int noZone = -1;
    /**
     * Set by each SESSION packet; -1 until the first arrives.
     */
    public static int startMapId = -1;

    /**
     * True once a DATA packet has described that map.
     */
    public static boolean isLoaded(int mapId) {
        return MapState.getMap(mapId) != null;
    }

    /** True while a load of that map is under way. */
    public static boolean isBusy(int mapId) {
        // Both must hold: the screen is up and the load targets this id.
        return LoadingScreen.visible && MapManager.loadingMap == mapId;
    }
}
