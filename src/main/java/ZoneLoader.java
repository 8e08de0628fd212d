/**
 * Loads a map on a worker thread, requests a zone switch when a zone is given and waits up to five
 * seconds for it, then walks the player to the given cell unless they are already moving. Load
 * failures are printed, and cleanup always runs.
 */
public final class ZoneLoader
        implements Runnable
{
    private final int mapID, zoneID, cx, cy;

    ZoneLoader(final int mapID)
    {
        this.mapID = mapID;
        // With -1 as the sentinel, the one-argument form skips both the zone switch and the move.
        zoneID = cx = cy = -1;
    }

    ZoneLoader(final int mapID, final int zoneID, final int cx, final int cy)
    {
        this.mapID = mapID;
        this.zoneID = zoneID;
        this.cx = cx;
        this.cy = cy;
    }

    public final void run()
    {
        try
        {
            if (MapManager.loadMap(mapID))
            {
                if (zoneID >= 0
                        && Navigator.currentZone
                            != zoneID)
                {
                    ZoneClient.getInstance()
                            .requestZone(zoneID,
                            -1);
                    // wait up to five seconds for the zone switch to arrive
                    long waitUntil = System.currentTimeMillis() + 5000L;
                    // Polls every 100 ms; after a timeout, execution still falls through to the
                    // move.
                    while (Navigator.currentZone
                            != zoneID && System.currentTimeMillis() < waitUntil) Thread.sleep(100L);
                }
                // Coordinates of zero or below mean no move target.
                if (cx > 0 && cy > 0
                        && !Pathing.isMoving(Player.getInstance())) Player.moveTo(cx,
                        cy);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Everything from here runs even when loading threw.
        System.gc();
        if (Settings.getInstance().refreshAfterLoad)
        {
            Display.getInstance()
                    .refresh();
        }
        LoadingScreen.hide();
        LoadingScreen.visible = false;
    }
}
