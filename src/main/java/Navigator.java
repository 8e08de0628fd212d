/*
 * Tracks the own player's map and zone as MAP packets set them, and finds routes over mapLinks,
 * which each DATA packet replaces. firstLink runs a breadth-first search from the current map and
 * returns the index of the first link to take; enterLink only asks the server to take it.
 * currentMap changes later, when the server's MAP packet arrives, which is what MapManager waits
 * for between hops.
 */
import java.util.Arrays;

/**
 * Where the own player is, and the links between maps: mapLinks[map][i] is the map that link i
 * of that map leads to.
 */
public final class Navigator {
    public static int currentMap = -1, currentZone = -1;
    public static short[][] mapLinks = new short[0][];

    public static void enterLink(int link) {
        Service.send(Service.LINK, new int[] {link});
    }

    /** The link of map from that starts the shortest way to map to, or -1 when there is none. */
    public static int firstLink(int from, int to) {
        // An unknown start map has no route.
        if (from < 0 || from >= mapLinks.length) return -1;
        // firstOf[m] holds the link index of from that first reached m, or -1 while m is
        // unvisited.
        int[] firstOf = new int[mapLinks.length], queue = new int[mapLinks.length];
        Arrays.fill(firstOf, -1);
        int head = 0, tail = 0;
        queue[tail++] = from;
        // -2 marks the start as visited without being a link index. Because it is never revisited,
        // a call with from equal to to returns -1, so callers test that case first.
        firstOf[from] = -2;
        while (head < tail) {
            int map = queue[head++];
            // A null slot is a map the DATA packet did not describe and counts as having no links.
            for (int i = 0; mapLinks[map] != null && i < mapLinks[map].length; i++) {
                int next = mapLinks[map][i];
                if (next >= 0 && next < mapLinks.length && firstOf[next] == -1) {
                    // A map one hop away records its own link index and later maps inherit it;
                    // e.g. with mapLinks[0] = {3, 5}, map 5 gets 1, and every map first reached
                    // through 5 also gets 1.
                    firstOf[next] = map == from ? i : firstOf[map];
                    // Breadth-first order means the first time to is reached is along a
                    // fewest-hops route.
                    if (next == to) return firstOf[next];
                    queue[tail++] = next;
                }
            }
        }
        return -1;
    }
}
