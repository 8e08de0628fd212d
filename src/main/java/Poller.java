final class Poller implements Runnable {
   final Store store;
   public Poller(Store store) { this.store = store; Store.dispatch(store, new Job());}

   public final void run() {
      while (store.running) {
         try {
            if (store.ready) {
               // drain queued messages one at a time
               while (Store.pending(store).size() > 0) {
                  Buffers.flush();
                  // Oldest first: index 0 is read and removed before dispatch, which keeps arrival
                  // order.
                  Message message = (Message) Store.pending(store).elementAt(0);
                  Store.pending(store).removeElementAt(0);
                  Store.dispatch(store, message);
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
