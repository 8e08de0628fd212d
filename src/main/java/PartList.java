import java.util.Vector;

/**
 * The parts of a unit, in order.
 */
public final class PartList extends Vector {
}
