/**
 * Draws a spinner image at a point and, while fewer than frameInterval milliseconds have passed
 * since startTime, covers it with a gray overlay that shrinks over time. When the interval has
 * passed, draw clears running. While running is set, the overlay switches to a lighter gray on
 * three of every six frames. The getters return Config offsets when the matching Config flag is
 * set.
 */
public final class LoadingIndicator {

   public Segment[] segments;

   public int speed2;

   public int offsetX;

   public int offsetY;

   public int defaultLeft;

   public int defaultTop;

   public int fallbackLimit;

   public int frameInterval;

   public Paint paint;

   public long startTime;

   public boolean running = false;

   public short step;

   public final void draw(int x, int y, Painter g) {
      Renderer.drawSpinner(g, paint.image, x, y, 0, Palette.spinnerTint);

      long elapsed;
      if ((elapsed = System.currentTimeMillis() - startTime) < frameInterval) {
         g.setColor(0x333333);
         if (running && FrameClock.frameIndex % 6 > 2) {
            g.setColor(0x444444);
         }
         // overlay shrinks from the top as the interval elapses
         int segment = (int)(elapsed * 18L / frameInterval);
         // When elapsed is half of frameInterval, segment is 9, so only the lower 9 rows of the
         // 18-pixel box centred on (x, y) stay covered.
         g.drawSegment(x - 9, y - 9 + segment, 18, 18 - segment);
      } else {
         running = false;
      }
   }

   public final boolean isAnimating() {
      return System.currentTimeMillis() - startTime < frameInterval;
   }

   public final int getLeft() {
      return Config.isLarge ? Config.leftOffset : defaultLeft;
   }

   public final int getTop() {
      return Config.isSmall ? Config.topOffset : defaultTop;
   }

   public final int getLimit() {
      return Config.isCompact ? Config.limitOffset : fallbackLimit;
   }
}
