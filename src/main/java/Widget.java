/**
 * An effect on the own player shown in the widget panel: its image, with the overlay that shrinks
 * as its time runs out. It is finished when its time is up.
 */
public final class Widget {
    /**
     * isFinished is rewritten on every tick() from the timer, so it turns true once the timer
     * stops animating.
     */
    public boolean needsGap, isFinished;
    private final short effectId;
    private final int offset;
    private final LoadingIndicator timer = new LoadingIndicator();

    public Widget(Effect effect, int slot) {
        effectId = effect.template.id;
        // Each slot shifts the overlay 20 to the right: slot 2 gives offset 40, so paintOverlay
        // draws at x + 49.
        offset = slot * 20;
        timer.paint = new Paint();
        // The effect's start is in seconds, and multiplying by 1000L keeps the millisecond value
        // in long arithmetic, where an int would overflow.
        timer.startTime = effect.startTime * 1000L;
        timer.frameInterval = effect.duration * 1000;
        timer.running = true;
    }

    public final void paint(Painter g, int x, int y) {
        EffectImage effect = EffectImageCache.getEffect(effectId);
        // Only stores the cached image, or null when the cache has none, on the timer's paint; the
        // drawing itself happens in paintOverlay.
        timer.paint.image = effect == null ? null : effect.image;
    }

    public final void paintOverlay(Painter g, int x, int y) {
        timer.draw(x + offset + 9, y + 9, g);
    }

    public final void tick() {
        isFinished = !timer.isAnimating();
    }
}
