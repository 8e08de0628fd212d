/**
 * Takes the own player to a map through the map links, one link at a time.
 */
public final class MapManager {
    /** The map a load is under way to, or -1. */
    public static int loadingMap = -1;

    /**
     * Each pass takes the first link of the shortest route and waits up to 5000 ms for a MAP
     * packet to change currentMap; returns false when no route exists or a hop does not land in
     * time, and true at once if already there.
     */
    public static boolean loadMap(int mapId) throws InterruptedException {
        while (Navigator.currentMap != mapId) {
            int from = Navigator.currentMap, link = Navigator.firstLink(from, mapId);
            if (link < 0) return false;
            LoadingScreen.visible = true;
            loadingMap = mapId;
            Navigator.enterLink(link);
            long waitUntil = System.currentTimeMillis() + 5000L;
            while (Navigator.currentMap == from && System.currentTimeMillis() < waitUntil) Thread.sleep(100L);
            // Cleared before the outcome check, so isBusy turns false on failure too.
            loadingMap = -1;
            if (Navigator.currentMap == from) return false;
        }
        return true;
    }
}
