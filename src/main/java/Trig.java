/**
 * Angles in degrees from 0 to 359; y grows downward, as on screen.
 */
public final class Trig {

   public static int angleOf(int dx, int dy) {
      int angle = (int) Math.round(Math.toDegrees(Math.atan2(dy, dx)));
      // atan2 gives -180 to 180 degrees, so adding 360 and taking the remainder maps it to 0 to
      // 359; e.g. dx 0, dy -1 gives -90, then 270.
      return (angle + 360) % 360;
   }

   public static int velocityX(int angle, int speed) {
      return (int) Math.round(speed * Math.cos(Math.toRadians(angle)));
   }

   /**
    * Positive angles point down the screen: 90 gives the full speed along +y.
    */
   public static int velocityY(int angle, int speed) {
      return (int) Math.round(speed * Math.sin(Math.toRadians(angle)));
   }
}
