/**
 * A message held back until the user asks for it: deliver() hands it to its listener.
 */
public final class DelayedMessage {
    private final MessageListener listener;
    private final int id;
    private final Object message;

    /**
     * The game argument is not kept; only the listener, the id and the message are.
     */
    public DelayedMessage(Game game, MessageListener listener, int id, Object message) {
        this.listener = listener;
        this.id = id;
        this.message = message;
    }

    public final void deliver() {
        // Each call delivers again, so calling it twice notifies the listener twice.
        listener.onMessage(id, message);
    }
}
