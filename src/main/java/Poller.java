final class Poller implements Runnable {
   final Connection store;
   public Poller(Connection store) { this.store = store; Connection.dispatch(store, new Job());}

   public final void run() {
      while (store.running) {
         try {
            if (store.ready) {
               // drain queued messages one at a time
               while (Connection.pending(store).size() > 0) {
                  Buffers.flush();
                  // Oldest first: index 0 is read and removed before dispatch, which keeps arrival
                  // order.
                  StreamBuffer message = (StreamBuffer) Connection.pending(store).elementAt(0);
                  Connection.pending(store).removeElementAt(0);
                  Connection.dispatch(store, message);
               }
            }
            try { Thread.sleep(10L); } catch (InterruptedException e) { }
         } catch (Exception e) {
            // Logged and swallowed so that one failure does not end the loop.
            e.printStackTrace();
         }
      }
   }
}
