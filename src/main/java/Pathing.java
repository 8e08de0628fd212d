/**
 * Reports whether a player's move request still awaits the server's answer.
 */
public final class Pathing {

    public static boolean isMoving(Player player) {
        return player.moving;
    }
}
