package bluetooth1;

import java.io.IOException;

import javax.bluetooth.L2CAPConnectionNotifier;
import javax.microedition.io.Connector;

/**
 * The offering side's end of the link: opens the service at url and, on its own thread, waits
 * for the searching side to connect.
 */
public class Client extends Link {
	private ClientInterface parent;
	private L2CAPConnectionNotifier notifier;

	public Client(ClientInterface parent, String url) {
		this.parent = parent;
		try {
			notifier = (L2CAPConnectionNotifier) Connector.open(url);
			new Thread(this).start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void run() {
		try {
			linked(notifier.acceptAndOpen());
		} catch (IOException e) {
			return;
		}
		receive();
	}

	public void close() {
		super.close();
		try {
			notifier.close();
		} catch (IOException e) {
		}
	}

	void setDeviceConnection(boolean flag) {
		parent.setDeviceConnection(flag);
	}

	void setDeviceName(String name) {
		parent.setDeviceName(name);
	}

	void received(byte[] packet) {
		parent.messageToClient(packet);
	}
}
