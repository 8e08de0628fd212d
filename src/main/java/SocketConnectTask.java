import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens owner's socket on the calling thread, then starts the reader and worker threads over it.
 */
final class SocketConnectTask implements Runnable {
	
	private final Connection owner;
	private final String url;
	
	
	SocketConnectTask(Connection owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	
	
	public final void run() {
		Connection.cancelled = false;
		new Thread(new StatusTask()).start();
		owner.connecting = true;
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		owner.active = true;
		
		try {
			owner.socket = (SocketConnection) Connector.open(url); // open a new socket to the server
				
			// Both streams are set on owner before the reader and worker threads start, so they
			// exist when those threads begin.
			Connection.attachOutput(owner, owner.socket.openDataOutputStream());
			owner.input = owner.socket.openDataInputStream();
			// reader for data coming from the server
			new Thread(Connection.createReader(owner)).start();
			owner.workerThread = new Thread(new Poller(owner));
			owner.workerThread.start();
			owner.connectTime = System.currentTimeMillis();
			Connection.send(owner, new StreamBuffer((byte) -27));
			// Stays true if any step above throws.
			owner.connecting = false;
		}
		catch (Exception ex) {
			// on failure wait a bit, then drop the connection unless cancelled
			try { Thread.sleep(500); }
			catch (InterruptedException e) {}
			// A cancelled attempt, or one with no session, is left as it is after the pause.
			if (!Connection.cancelled
					&& owner.session != null) {
				owner.closeConnection();
				owner.session.reset();
			}
		}
	}
}
