/**
 * A party member's id, with its Player on this map or null.
 */
public final class PartyMember {
    public int playerId;
    public Player player;
}
