/**
 * Callback that receives an integer code with an arbitrary data object.
 */
public interface Handler {
   void handle(int code, Object data);
}
