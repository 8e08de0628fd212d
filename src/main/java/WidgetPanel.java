/*
 * Keeps an ordered list of widgets and paints them in two passes, items and then overlays. Both
 * passes work out the top margin the same way, so each widget lines up with its own overlay. Each
 * update ticks every widget, drops the finished ones, and then empties the list on two event/data
 * pairs.
 */
import java.util.Vector;

public class WidgetPanel
{
    public Vector widgets = new Vector();

    public void paintItems(Painter g, int leftMargin, int minTopMargin, int extraTopMargin)
    {
        for (int index = 0; index < this.widgets.size(); ++index)
        {
            Widget widget;
            if ((widget = (Widget)this.widgets.elementAt(index)) != null)
            {
                // A widget flagged needsGap gets both margins plus the spacing, so 10 + 6 + 4 =
                // 20; any other widget uses only the minimum.
                int topMargin = widget.needsGap ?
                    (minTopMargin + extraTopMargin + WidgetPanel.WIDGET_SPACING) : minTopMargin;
                widget.paint(g, leftMargin, topMargin);
            }
        }
    }

    public void paintOverlays(Painter g, int leftMargin, int minTopMargin, int extraTopMargin)
    {
        for (int index = 0; index < this.widgets.size(); ++index)
        {
            Widget widget;
            if ((widget = (Widget)this.widgets.elementAt(index)) != null)
            {
                int topMargin = widget.needsGap ?
                    (minTopMargin + extraTopMargin + WidgetPanel.WIDGET_SPACING) : minTopMargin;
                widget.paintOverlay(g, leftMargin, topMargin);
            }
        }
    }

    public final void update(byte event, int data)
    {
        for (int index = 0; index < this.widgets.size(); ++index)
        {
            Widget widget;
            if ((widget = (Widget)this.widgets.elementAt(index)) != null)
            {
                widget.tick();
                // Stepping the index back after a removal stops the widget that shifts into this
                // slot from being skipped.
                if (widget.isFinished) this.widgets.removeElementAt(index--);
            }
        }
        // these event/data combinations clear every widget
        if (event == 0 && data == 14)
        {
            widgets.removeAllElements();
        }
        if (event == 1 && data == 0)
        {
            widgets.removeAllElements();
        }
    }

    private static final int WIDGET_SPACING = 4;
}
