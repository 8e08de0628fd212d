/**
 * Keeps the class type byte that the ME packet sends.
 */
public final class PlayerInfo {
    public byte classType;
}
