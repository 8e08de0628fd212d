/**
 * Moves an actor each tick in one of two modes chosen by state. States 1 to 3 fly a falling arc,
 * and when that arc ends the actor aims at its stored target at speed 11. Any other state homes on
 * the first player, re-aiming and speeding up every tick, and the actor leaves Game.actors once
 * inside that player's box.
 */
public final class Walker {

   private int posX;
   private int posY;
   private int velX;
   private int velY;
   private int frame;
   private int targetX;
   private int targetY;
   private int speed;
   private int state;
   private static int[] FRAMES = new int[]{4, 1, 4};


   public final void update() {
      if(this.state > 0 && this.state < 4) {
         this.posX += this.velX;
         this.posY += this.velY;
         // Because velY rises by exactly 2 a tick, the equality test below works for even starts;
         // from -4 it reaches 6 after five ticks.
         this.velY += 2;
         if(this.velX < -2) {
            ++this.velX;
         }

         if(this.velX > 2) {
            --this.velX;
         }

         // landed: pick the next state and head for the target again
         if(this.velY == 6) {
            // State 2 becomes 0 and states 1 and 3 become 4, both handled by the homing branch.
            this.state = this.state == 2 ? 0 : 4;
            this.speed = 11;

            this.velX = Trig.velocityX(
               Trig.angleOf(
                  this.targetX - this.posX,
                  this.targetY - this.posY),
                  this.speed);
            this.velY = Trig.velocityY(
                  Trig.angleOf(
                  this.targetX - this.posX,
                  this.targetY - this.posY),
                  this.speed);
         }
      } else {
         Player target = (Player)Game.players.elementAt(0);
         this.targetX = target.x;
         this.targetY = target.y - target.halfHeight;
         // Position moves with last tick's velocity before the new aim is computed.
         this.posX += this.velX;
         this.posY += this.velY;
         // Speed grows by one each tick with no cap.
         ++this.speed;

         this.velX = Trig.velocityX(
               Trig.angleOf(
                  this.targetX - this.posX,
                  this.targetY - this.posY),
                  this.speed);
         this.velY = Trig.velocityY(
                  Trig.angleOf(
                  this.targetX - this.posX,
                  this.targetY - this.posY),
                  this.speed);
         ++this.frame;
         // Wrapping at FRAMES[0], which is 4, cycles frame through 0 to 3.
         if(this.frame == FRAMES[0]) {
            this.frame = 0;
         }

         // reached the target's bounding box
         if(this.posX < this.targetX + target.halfWidth && this.posX > this.targetX - target.halfWidth && this.posY < this.targetY + target.halfHeight && this.posY > this.targetY - target.halfHeight) {
            // The bounds are strict, so a position exactly on the box edge is not yet a hit.
            Game.actors.removeElement(this);
         }
      }

   }

}
