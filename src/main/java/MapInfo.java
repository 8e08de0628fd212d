/**
 * A map: its name and the number of players in each of its zones.
 */
public final class MapInfo {
    /**
     * Set from the DATA packet, as are name and zones.
     */
    public short id;
    public String name;
    /**
     * One byte per zone, filled as sent in the DATA packet.
     */
    public byte[] zones;
}
