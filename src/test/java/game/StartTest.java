/*
 * Checks what the first launch shows: the splash, then the main menu with New Game selected, and a
 * score record already in the store.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest extends MidletHarness {

	@Test
	public void splashThenMainMenuWithNewGameSelectedAndScoreRecord() throws Exception {
		assertTrue("the splash shows first", splashShown);
		toMainMenu();
		// The main menu follows the splash only after more than 60 frames.
		assertTrue(canvas.counter > 60);
		assertEquals(1, canvas.menu.selectIndex);
		RecordStore rs = RecordStore.openRecordStore("SCORE", false);
		byte[] rec = rs.getRecord(1);
		rs.closeRecordStore();
		// Record 1 of the SCORE store holds a high score of 0, as a single int.
		assertEquals(0, new DataInputStream(new ByteArrayInputStream(rec)).readInt());
	}
}
