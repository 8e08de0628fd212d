final class Painter
        extends BasePainter
{
    /**
     * The four arguments are not kept; only BasePainter's no-argument constructor runs.
     */
    Painter(WidthProvider width,
            HeightProvider height,
            int x, int y)
    {
    }

}
