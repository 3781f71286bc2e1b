/*
 * Connects the searching side to the service record that discovery found, then receives on a
 * thread of its own, passing link state, the peer's name and every packet to the ServerInterface.
 */
package bluetooth1;

import java.io.IOException;

import javax.bluetooth.L2CAPConnection;
import javax.bluetooth.ServiceRecord;
import javax.microedition.io.Connector;

/**
 * The searching side's end of the link: connects to the service that ServiceDiscoveryList found.
 */
public class Server extends Link {
	private ServerInterface parent;

	public Server(ServerInterface parent) {
		this.parent = parent;
	}

	public void makeConnections(ServiceRecord rec, int security) {
		try {
			// The link is reported up, with the peer's name, on the caller's thread before the
			// receiving thread starts.
			linked((L2CAPConnection) Connector.open(rec.getConnectionURL(security, false)));
			new Thread(this).start();
		} catch (IOException e) {
			e.printStackTrace();
			// A failed open starts no thread and reaches the parent as a dropped link.
			parent.setDeviceConnection(false);
		}
	}

	public void run() {
		receive();
	}

	void setDeviceConnection(boolean flag) {
		parent.setDeviceConnection(flag);
	}

	void setDeviceName(String name) {
		parent.setDeviceName(name);
	}

	void received(byte[] packet) {
		parent.messageToServer(packet);
	}
}
