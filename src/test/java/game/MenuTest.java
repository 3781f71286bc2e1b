/*
 * Works the main menu through keys and touch: how the selection wraps with and without Continue,
 * how release is matched to press, how the options are toggled, how the help text is scrolled and
 * clamped, and where the game type screens lead.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class MenuTest extends MidletHarness {
	MainMenu menu;

	@Before
	public void backToMainMenu() throws InterruptedException {
		freshMainMenu();
		menu = canvas.menu;
	}

	@Test
	public void keysMoveAndWrapWithoutContinueThenSelect() {
		press(50);
		// Without Continue, key 2 from New Game (1) wraps past 0 to the last entry, 5.
		assertEquals(5, menu.selectIndex);
		press(56);
		// Key 8 from 5 wraps back to 1, skipping 0.
		assertEquals(1, menu.selectIndex);
		press(56);
		press(56);
		// Index 3 is Help, which key 5 opens.
		assertEquals(3, menu.selectIndex);
		press(53);
		assertEquals(menu.HELP, menu.MENU_MODE);
	}

	@Test
	public void keysWrapThroughContinueOnceAGameWasStarted() {
		menu.isContinue = true;
		// Resetting the menu with Continue shown moves Continue to y 103, and 0 becomes part of
		// the cycle.
		canvas.resetMode(canvas.MENU);
		assertEquals(103, menu.butContinue.y);
		press(50);
		assertEquals(0, menu.selectIndex);
		press(50);
		assertEquals(5, menu.selectIndex);
		press(56);
		assertEquals(0, menu.selectIndex);
	}

	@Test
	public void releaseActsOnlyOnTheButtonPressed() {
		// pressed on New Game, released on Options: nothing happens
		canvas.pointerPressed(160, 110);
		canvas.pointerReleased(160, 150);
		assertEquals(menu.MAIN_MENU, menu.MENU_MODE);
		assertEquals(1, menu.selectIndex);
		tap(160, 240);
		// The tap selects About (4) and opens it. The tap at the bottom right returns to the main
		// menu.
		assertEquals(4, menu.selectIndex);
		assertEquals(menu.ABOUT, menu.MENU_MODE);
		tap(290, 225);
		assertEquals(menu.MAIN_MENU, menu.MENU_MODE);
	}

	@Test
	public void optionsToggleByKeyAndTouchAndSoundOffMakesNoPlayer() {
		tap(160, 150);
		assertEquals(menu.OPTIONS, menu.MENU_MODE);
		// Option 0 is sound, and key 8 moves to vibration.
		menu.optionIndex = 0;
		press(53);
		assertFalse(menu.isSoundOn);
		press(56);
		press(53);
		assertFalse(menu.isVibrationOn);
		// With sound off, playing a sound creates no player.
		canvas.playSound(1);
		assertNull(canvas.correctPlayer);
		// Taps on the two option rows switch them back on, and key # leaves the options.
		tap(160, 170);
		assertTrue(menu.isSoundOn);
		tap(160, 210);
		assertTrue(menu.isVibrationOn);
		press(35);
		assertEquals(menu.MAIN_MENU, menu.MENU_MODE);
		tap(160, 150);
		tap(290, 225);
		assertEquals(menu.MAIN_MENU, menu.MENU_MODE);
	}

	@Test
	public void helpScrollsByKeyAndDragWithinTheText() {
		tap(160, 200);
		assertEquals(menu.HELP, menu.MENU_MODE);
		Button view = menu.buttonHelpData;
		assertEquals(122, view.nameY);
		press(50);
		// At the top, key 2 cannot scroll the text further down.
		assertEquals(122, view.nameY);
		press(56);
		// Each key 8 moves the text up by 15.
		assertEquals(107, view.nameY);
		for (int i = 0; i < 20; i++) {
			press(56);
		}
		// Twenty presses reach the clamp at -108.
		assertEquals(122 - (400 - 170), view.nameY);
		canvas.pointerPressed(150, 150);
		canvas.pointerDragged(150, 200);
		// Drags move the text by the distance from the press point. From y 150 to 200 gives -108 +
		// 50 = -58.
		assertEquals(-58, view.nameY);
		canvas.pointerDragged(150, 290);
		assertEquals(32, view.nameY);
		canvas.pointerDragged(150, 125);
		// Dragging to 125 would give -133, which is clamped back to -108.
		assertEquals(-108, view.nameY);
		canvas.pointerReleased(150, 125);
		canvas.pointerDragged(150, 280);
		// After release, dragging has no effect.
		assertEquals(-108, view.nameY);
		press(35);
		assertEquals(menu.MAIN_MENU, menu.MENU_MODE);
	}

	@Test
	public void gameTypeScreens() throws InterruptedException {
		menu.resetMode(menu.GAME_TYPE);
		tap(140, 150);
		// The upper button on the game type screen starts a single-player game.
		assertEquals(canvas.TOUCH_TO_CONTINUE, canvas.GAME_MODE);
		assertTrue(canvas.isSinglePlayer && menu.isContinue);

		backToMainMenu();
		menu.resetMode(menu.GAME_TYPE);
		tap(140, 225);
		// The lower button opens the same-phone check, and its lower button starts a two-player
		// game on one handset.
		assertEquals(menu.CHECK_SAMEPHONE, menu.MENU_MODE);
		tap(140, 225);
		assertEquals(canvas.TOUCH_TO_CONTINUE, canvas.GAME_MODE);
		assertTrue(canvas.isSingleHandSet && !canvas.isSinglePlayer);

		backToMainMenu();
		menu.resetMode(menu.GAME_TYPE);
		tap(140, 225);
		tap(140, 150);
		// The upper button on the same-phone check goes to the Bluetooth mode without Continue.
		assertEquals(canvas.BLUETOOTH, canvas.GAME_MODE);
		assertFalse(menu.isContinue);
	}
}
