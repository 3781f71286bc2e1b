package bluetooth1;

import java.io.IOException;

import javax.bluetooth.L2CAPConnection;
import javax.bluetooth.RemoteDevice;

/**
 * One L2CAP link: reports it up with the peer's name, passes on every packet received until it
 * is closed, and reports it down when it breaks.
 */
abstract class Link implements Runnable {
	private L2CAPConnection connection;
	private boolean open;

	abstract void setDeviceConnection(boolean flag);

	abstract void setDeviceName(String name);

	abstract void received(byte[] packet);

	void linked(L2CAPConnection connection) {
		this.connection = connection;
		open = true;
		setDeviceConnection(true);
		String name = null;
		try {
			name = RemoteDevice.getRemoteDevice(connection).getFriendlyName(false);
		} catch (IOException e) {
		}
		setDeviceName(name);
	}

	void receive() {
		try {
			while (open) {
				byte[] buffer = new byte[connection.getReceiveMTU()];
				int length = connection.receive(buffer);
				byte[] packet = new byte[length];
				System.arraycopy(buffer, 0, packet, 0, length);
				received(packet);
			}
		} catch (IOException e) {
			// A link closed on this side ends quietly; one that broke is reported.
			if (open) {
				close();
				setDeviceConnection(false);
			}
		}
	}

	public void sendData(byte[] data) throws IOException {
		connection.send(data);
	}

	public void close() {
		open = false;
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (IOException e) {
		}
	}
}
