/*
 * Moves up from New Game with key 2, wrapping to the last entry, and selects it with key 5, which
 * destroys the MIDlet.
 */
package game;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends MidletHarness {

	@Test
	public void exitFromTheMenuEndsTheMidlet() {
		toMainMenu();
		press(50);
		press(53);
		await("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != canvas.midlet);
	}
}
