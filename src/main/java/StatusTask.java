/**
 * Waits for the connection attempt to end and tells the user when it failed.
 */
final class StatusTask implements Runnable {

    /**
     * Polls every 100 ms until the attempt stops or is cancelled; a cancelled attempt still shows
     * the failure message when not connected.
     */
    public final void run() {
        Connection c = Connection.getInstance();
        do {
            try { Thread.sleep(100L); } catch (InterruptedException e) { }
        } while (c.connecting && !Connection.cancelled);
        if (!c.isConnected()) {
            Game.showMessage("Không kết nối được máy chủ");
        }
    }
}
