/**
 * Makes the own player stand where it is.
 */
public final class StandAction {

    /**
     * Delegates entirely to World.resetMove and sends nothing itself.
     */
    public final void execute() {
        World.resetMove();
    }
}
