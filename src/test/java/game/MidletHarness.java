package game;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once per test JVM in MicroEmulator's headless launcher, on a 320x320
 * device with the record store in memory, and drives its canvas through the key and pointer
 * handlers, as the phone does.
 */
public abstract class MidletHarness {
	static DisplayableCanvas canvas;
	static boolean splashShown;

	@BeforeClass
	public static void startMidlet() {
		if (canvas != null) {
			return;
		}
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "320", "320", "game.RaindomWordsMidlet" });
		await("the MIDlet's canvas", () -> RaindomWordsMidlet.canvas != null);
		canvas = RaindomWordsMidlet.canvas;
		splashShown = canvas.menu.MENU_MODE == canvas.menu.SPLASH && canvas.menu.imgLogo != null;
	}

	static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Presses a key and waits until the game loop has taken it and ended that frame. */
	static void press(int key) {
		canvas.keyPressed(key);
		Thread loop = canvas.gameThread;
		await("key " + key + " to be taken", () -> canvas.KEY == 0
				&& loop.getState() == Thread.State.TIMED_WAITING);
	}

	static void tap(int x, int y) {
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	/** Ends the game loop, so that nothing runs under the test's own changes of state. */
	static void stopLoop() throws InterruptedException {
		Thread loop = canvas.gameThread;
		canvas.gameThread = null;
		loop.join();
	}

	/** The main menu without Continue, New Game selected, on a new game loop. */
	static void freshMainMenu() throws InterruptedException {
		await("the splash to end", () -> canvas.menu.MENU_MODE != canvas.menu.SPLASH);
		if (canvas.gameThread != null) {
			stopLoop();
		}
		canvas.menu.isContinue = false;
		canvas.menu.selectIndex = 1;
		canvas.resetMode(canvas.MENU);
		canvas.KEY = 0;
		canvas.startThread();
	}

	/** The main menu, after the splash has gone. */
	static void toMainMenu() {
		await("the main menu", () -> canvas.GAME_MODE == canvas.MENU
				&& canvas.menu.MENU_MODE == canvas.menu.MAIN_MENU);
	}
}
