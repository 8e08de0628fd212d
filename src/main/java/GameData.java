/**
 * The wait spot of the wait auto (-1 for none; its zone is the first unless set) and the requests
 * it makes.
 */
public final class GameData {
    /**
     * All are -1 except the zone, which is 0 until a wait spot is set.
     */
    public static int waitMapId = -1, waitZoneId = 0, waitX = -1, waitY = -1;
    public static final StandAction standAction = new StandAction();

    public static void sendChat(String text) {
        // Sent as a text, not as numbers.
        Service.send(Service.CHAT, text);
    }
}
