import java.util.Vector;

public final class WidgetList extends Vector {
}
