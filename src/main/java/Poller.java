/**
 * Runs a loop that, while the connection runs, passes each queued message to the connection's
 * dispatch in arrival order, checking every 10 ms.
 */
final class Poller implements Runnable {
   final Connection connection;
   /**
    * A new Job is dispatched once here, before the loop starts.
    */
   public Poller(Connection connection) { this.connection = connection; Connection.dispatch(connection, new Job());}

   public final void run() {
      while (connection.running) {
         try {
            if (connection.ready) {
               // drain queued messages one at a time
               while (Connection.pending(connection).size() > 0) {
                  Buffers.flush();
                  StreamBuffer message = (StreamBuffer) Connection.pending(connection).elementAt(0);
                  // Reading index 0 and then removing it keeps messages in first-in, first-out
                  // order.
                  Connection.pending(connection).removeElementAt(0);
                  Connection.dispatch(connection, message);
               }
            }
            try { Thread.sleep(10L); } catch (InterruptedException e) { }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
