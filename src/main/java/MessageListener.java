/**
 * Receives a message with its numeric id; implementers interpret each id.
 */
public interface MessageListener {
    void onMessage(int id, Object message);
}
