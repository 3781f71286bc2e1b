package game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

/**
 * Two phones on BlueCove's emulator, each with the game's canvas, in one JVM: each has a BlueCove
 * stack of its own, and the threads the link starts without one use the offering side's.
 */
public class BluetoothTest extends MidletHarness {
	DisplayableCanvas offering, searching;

	void link() throws Exception {
		offering = new DisplayableCanvas(canvas.midlet);
		offering.isServer = false;
		offering.settingsListStart();
		EmulatorTestsHelper.runNewEmulatorStack(new Runnable() {
			public void run() {
				searching = new DisplayableCanvas(canvas.midlet);
				searching.isServer = true;
				searching.settingsListStart();
			}
		});
		await("both ends linked and waiting for a touch", () -> searching != null
				&& offering.isConnected && searching.isConnected
				&& offering.GAME_MODE == offering.TOUCH_TO_CONTINUE
				&& searching.GAME_MODE == searching.TOUCH_TO_CONTINUE);
	}

	@Test
	public void linkThenCloseThenLinkThenLeave() throws Exception {
		EmulatorTestsHelper.startInProcessServer();
		EmulatorTestsHelper.useThreadLocalEmulator();
		BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());

		link();
		offering.resetBlueToothMode((byte) 10);
		await("the peer to close on 3", () -> !searching.isConnected && searching.isSinglePlayer
				&& !searching.isServer);
		assertFalse(offering.isConnected);

		link();
		searching.sendData(-1);
		await("the peer to go single-player on -1", () -> offering.isSinglePlayer
				&& !offering.isConnected);
		assertTrue(searching.isSinglePlayer);
	}
}
