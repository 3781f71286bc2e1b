package bluetooth1;

import javax.bluetooth.ServiceRecord;

/**
 * What the searching side is told: the service found, the link state, the peer's name and every
 * packet the peer sends.
 */
public interface ServerInterface {
	public void serviceDiscoveryListOpen(ServiceRecord rec);

	public void setDeviceConnection(boolean flag);

	public void setDeviceName(String name);

	public void messageToServer(byte[] message);
}
