/*
 * Runs one device inquiry and then one service search at a time for the UUID. Each device found is
 * queued during the inquiry, and the queue is worked off when the inquiry completes. Each search
 * that completes without a record starts the next. The first completed search that has a record
 * reports it and starts no more searches. abort cancels whichever of the inquiry or the current
 * search is running and stops the queue.
 */
package bluetooth1;

import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;

/**
 * Looks for the service with the given 128-bit UUID: an inquiry with the access code, then a
 * service search on each device found in turn. The first record found goes to
 * serviceDiscoveryListOpen, once.
 */
public class ServiceDiscoveryList implements DiscoveryListener {
	private ServerInterface parent;
	private DiscoveryAgent agent;
	private UUID uuidSet[];
	private Vector devices = new Vector();
	private ServiceRecord record;
	/**
	 * -1 means no service search is running, so abort has nothing to cancel.
	 */
	private int searchID = -1;
	private boolean isInquiry, isAborted;

	public ServiceDiscoveryList(ServerInterface parent, String uuid, int accessCode) {
		this.parent = parent;
		uuidSet = new UUID[] { new UUID(uuid, false) };
		try {
			agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
			isInquiry = agent.startInquiry(accessCode, this);
		} catch (BluetoothStateException e) {
			e.printStackTrace();
		}
	}

	public void deviceDiscovered(RemoteDevice device, DeviceClass cod) {
		devices.addElement(device);
	}

	public void inquiryCompleted(int discType) {
		isInquiry = false;
		searchNext();
	}

	public void servicesDiscovered(int transID, ServiceRecord[] records) {
		// Only the first record of the first reply is kept; later replies are ignored.
		if (record == null && records.length > 0) {
			record = records[0];
		}
	}

	public void serviceSearchCompleted(int transID, int respCode) {
		searchID = -1;
		// After an abort, a search that was already running ends here and the queue is not
		// resumed, because searchNext checks isAborted too.
		if (record != null && !isAborted) {
			parent.serviceDiscoveryListOpen(record);
		} else {
			searchNext();
		}
	}

	private void searchNext() {
		// Devices are tried in the order they were found. A device whose search cannot be started
		// is dropped and the next one tried, and the loop returns once a search has started.
		while (!isAborted && devices.size() > 0) {
			RemoteDevice device = (RemoteDevice) devices.elementAt(0);
			devices.removeElementAt(0);
			try {
				searchID = agent.searchServices(null, uuidSet, device, this);
				return;
			} catch (BluetoothStateException e) {
				e.printStackTrace();
			}
		}
	}

	public void abort() {
		isAborted = true;
		if (isInquiry) {
			agent.cancelInquiry(this);
		}
		if (searchID != -1) {
			agent.cancelServiceSearch(searchID);
		}
	}
}
