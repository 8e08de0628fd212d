/*
 * Keeps MapInfo records keyed by Integer id; readData clears and refills it on each DATA packet.
 */
import java.util.Hashtable;

/**
 * The maps the server has described, by id.
 */
public final class MapState {
    public static final Hashtable maps = new Hashtable();

    public static MapInfo getMap(int id) {
        return (MapInfo) maps.get(new Integer(id));
    }
}
