/**
 * A single shared instance whose requestZone sends a ZONE service message carrying the zone and x
 * as two ints.
 */
public final class ZoneClient {
    private static final ZoneClient instance = new ZoneClient();

    public static ZoneClient getInstance() {
        return instance;
    }

    public final void requestZone(int zone, int x) {
        Service.send(Service.ZONE, new int[] {zone, x});
    }
}
