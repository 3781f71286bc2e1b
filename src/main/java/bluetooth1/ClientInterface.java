package bluetooth1;

/**
 * What the side that offers the service is told: the link state, the peer's name and every packet
 * the peer sends.
 */
public interface ClientInterface {
	public void setDeviceConnection(boolean flag);

	public void setDeviceName(String name);

	public void messageToClient(byte[] message);
}
