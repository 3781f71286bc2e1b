/*
 * Drives play through the running canvas: starting a level, selecting and popping falling words by
 * key and by touch, winning and losing on time, pausing and continuing, high score storage,
 * scoring, bonus time, level tables, fall speed, text drawing and the word list files. Some tests
 * stop the game loop and call the canvas's methods directly, so no frame runs between a change of
 * state and the check on it.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class GameTest extends MidletHarness {

	@Before
	public void backToMainMenu() throws InterruptedException {
		// Each test starts from the main menu with New Game selected and a new game loop.
		freshMainMenu();
	}

	/** New Game from the main menu, then play. */
	static void startPlay() {
		// Key 5 on New Game goes straight to the touch-to-continue screen.
		press(53);
		assertEquals(canvas.TOUCH_TO_CONTINUE, canvas.GAME_MODE);
		play();
	}

	/** Key 5 on the touch-to-continue screen, once it takes keys. */
	static void play() {
		// Keys are pressed only once the frame counter has passed 10.
		await("the touch-to-continue screen to take keys", () -> canvas.counter > 10);
		press(53);
		assertEquals(canvas.GAME_PLAY, canvas.GAME_MODE);
	}

	static int points(Word word) {
		int length = word.str.length();
		// Score by length: up to 3 letters gives 1, 4 gives 2, 5 gives 4, and 6 or more give 8.
		// For example, "MANGO" is worth 4. A word of any type other than 0 takes the same amount
		// off.
		int points = length <= 3 ? 1 : length == 4 ? 2 : length == 5 ? 4 : 8;
		return word.type == 0 ? points : -points;
	}

	static boolean inBand(Word word) {
		// Words whose y lies strictly between 90 and 190 count as in reach for the checks below.
		return word.y > 90 && word.y < 190;
	}

	@Test
	public void newGameShowsATitleItsTargetAndTimeThenATapStartsPlay() {
		press(53);
		assertEquals(canvas.TOUCH_TO_CONTINUE, canvas.GAME_MODE);
		assertTrue(canvas.vectorTitleWordlist.contains(canvas.stringAllottedWord));
		// Level 0 starts with target 15 and 80 seconds, the first entries of the tables in the
		// level test.
		assertEquals(15, canvas.target);
		assertEquals(80, canvas.timeLeft);
		assertTrue(canvas.menu.isContinue);
		await("the start screen to take a tap", () -> canvas.counter > 10);
		// A tap on the start screen starts play, as key 5 does.
		tap(160, 150);
		await("play", () -> canvas.GAME_MODE == canvas.GAME_PLAY);
	}

	@Test
	public void wordsFallAndAreSelectedByKeyAndPoppedByKeyAndTouch() {
		startPlay();
		Word[] words = canvas.gameWords;
		await("a selected word with the next one in the band", () -> {
			// The index after the last word wraps to 0.
			int next = (canvas.selectedWordIndex + 1) % words.length;
			return words[canvas.selectedWordIndex].state == 1 && inBand(words[canvas.selectedWordIndex])
					&& words[next].state == 0 && inBand(words[next]);
		});
		int next = (canvas.selectedWordIndex + 1) % words.length;
		// Key 2 moves the selection to the next word, and the word becomes selected on a later
		// frame.
		press(50);
		assertEquals(next, canvas.selectedWordIndex);
		await("the next word to be selected", () -> words[next].state == 1);
		// The expected score is taken before the press, so a later change in the word cannot alter
		// it.
		int score = canvas.score + points(words[next]);
		press(53);
		// State 2 marks a popped word.
		assertEquals(2, words[next].state);
		assertEquals(score, canvas.score);

		await("a right word in the band", () -> {
			for (int i = 0; i < words.length; i++) {
				if (words[i].type == 0 && words[i].state == 0 && inBand(words[i])) {
					return true;
				}
			}
			return false;
		});
		int i = 0;
		// The await above proves such a word exists, so this search ends inside the array.
		while (!(words[i].type == 0 && words[i].state == 0 && inBand(words[i]))) {
			i++;
		}
		score = canvas.score + points(words[i]);
		// The tap lands a little inside the word's top-left corner, at its x plus 2 and its y plus
		// 10.
		tap(words[i].x + 2, words[i].y + 10);
		assertEquals(2, words[i].state);
		assertEquals(score, canvas.score);
		assertTrue(canvas.isSplash);
		assertNotNull("a hit makes a sound", canvas.correctPlayer);
	}

	@Test
	public void timeRunsOutToAWinAndNextLevelThenToALossAndMenu() {
		startPlay();
		// A score equal to the target when time runs out counts as a win.
		canvas.score = canvas.target;
		canvas.timeLeft = 1;
		await("the result screen", () -> canvas.GAME_MODE == canvas.GAME_OVER);
		assertTrue(canvas.iswin);
		// A win moves play on to level 1.
		assertEquals(1, canvas.level);
		await("the result screen to take input", () -> canvas.counter > 10);
		// A tap here on the result screen opens the next level's start screen, with that level's
		// 80 seconds.
		tap(40, 230);
		await("the next level's start screen", () -> canvas.GAME_MODE == canvas.TOUCH_TO_CONTINUE);
		assertEquals(80, canvas.timeLeft);

		play();
		canvas.timeLeft = 1;
		await("the result screen", () -> canvas.GAME_MODE == canvas.GAME_OVER);
		assertFalse(canvas.iswin);
		// A loss leaves the level unchanged.
		assertEquals(1, canvas.level);
		await("the result screen to take input", () -> canvas.counter > 10);
		// The right soft key (-7) on the result screen returns to the main menu.
		press(-7);
		assertEquals(canvas.MENU, canvas.GAME_MODE);
		assertEquals(canvas.menu.MAIN_MENU, canvas.menu.MENU_MODE);
	}

	@Test
	public void pauseByRightSoftHomeOrHidingThenContinueTheSameLevel() {
		startPlay();
		String title = canvas.stringAllottedWord;
		// The right soft key during play pauses to the menu with Continue shown.
		press(-7);
		assertEquals(canvas.MENU, canvas.GAME_MODE);
		assertTrue(canvas.menu.isContinue);
		// With Continue shown, key 2 from New Game (1) reaches Continue (0) instead of wrapping to
		// the last entry.
		press(50);
		assertEquals(0, canvas.menu.selectIndex);
		press(53);
		assertEquals(canvas.TOUCH_TO_CONTINUE, canvas.GAME_MODE);
		// Continuing keeps the same title.
		assertEquals(title, canvas.stringAllottedWord);
		play();

		// A tap here, in the bottom right, acts as Home.
		tap(290, 310);
		await("the menu after Home", () -> canvas.GAME_MODE == canvas.MENU);
		// With Continue shown, this point falls on Continue, whose top the menu test puts at y
		// 103.
		tap(160, 110);
		assertEquals(canvas.TOUCH_TO_CONTINUE, canvas.GAME_MODE);
		play();
		// Hiding the canvas pauses to the menu as Home does.
		canvas.hideNotify();
		await("the menu after hiding", () -> canvas.GAME_MODE == canvas.MENU);
		assertEquals(title, canvas.stringAllottedWord);
	}

	@Test
	public void highScoreIsWrittenAndReadBackFromRecordOne() {
		RaindomWordsMidlet midlet = canvas.midlet;
		midlet.highScore = 42;
		// The score is written and then read back from the store, the in-memory field having been
		// zeroed in between so that only the stored value can restore it.
		midlet.setHighScore();
		midlet.highScore = 0;
		midlet.getHighScores();
		assertEquals(42, midlet.highScore);
		midlet.resetHighScore();
		midlet.getHighScores();
		assertEquals(0, midlet.highScore);
	}

	void hit(String str, int type) {
		// A stopped loop lets the test stage a hit on the selected slot: the word is set selected
		// at y 150, inside the band, and key 5 is fed to input directly.
		Word word = canvas.gameWords[canvas.selectedWordIndex];
		word.str = str;
		word.type = type;
		word.state = 1;
		word.y = 150;
		canvas.KEY = 53;
		canvas.input();
		assertEquals(2, word.state);
	}

	@Test
	public void hitsScoreByLengthAndTenRightInARowGiveBonusTime() throws Exception {
		startPlay();
		// The loop is stopped so that input runs only when hit calls it.
		stopLoop();
		String[] strs = { "FIG", "PEAR", "MANGO", "BANANA", "WATERMELON" };
		// "WATERMELON" has 10 letters and "BANANA" has 6, so both give the top 8.
		int[] points = { 1, 2, 4, 8, 8 };
		for (int type = 0; type < 2; type++) {
			for (int i = 0; i < strs.length; i++) {
				canvas.score = 0;
				hit(strs[i], type);
				assertEquals(type == 0 ? points[i] : -points[i], canvas.score);
			}
		}
		// Bonus time by level: 10 seconds for levels 0 to 4, 15 for 5 to 14 and 20 for 15 to 19.
		int[][] levelAndBonus = { { 0, 10 }, { 4, 10 }, { 5, 15 }, { 14, 15 }, { 15, 20 }, { 19, 20 } };
		for (int[] each : levelAndBonus) {
			canvas.level = each[0];
			canvas.timeLeft = 50;
			for (int i = 0; i < 9; i++) {
				hit("PEAR", 0);
			}
			// A wrong word breaks the run, so the 9 right words after it give no bonus.
			hit("TABLE", 1);
			for (int i = 0; i < 9; i++) {
				hit("PEAR", 0);
			}
			assertEquals(50, canvas.timeLeft);
			hit("PEAR", 0);
			// The tenth right word in a row adds the bonus. At level 5, for example, the time goes
			// from 50 to 65.
			assertEquals(50 + each[1], canvas.timeLeft);
			assertTrue(canvas.isBonusTime);
		}
	}

	@Test
	public void eachLevelHasItsTargetAndTimeAndTheTwentiethWrapsToTheFirst() throws Exception {
		startPlay();
		stopLoop();
		// Target and seconds for each of the 20 levels, index by index.
		int[] targets = { 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 100, 105, 110,
				120, 150 };
		int[] times = { 80, 80, 80, 80, 85, 85, 85, 85, 80, 80, 100, 95, 95, 95, 90, 120, 110, 110,
				120, 100 };
		for (int level = 0; level < 20; level++) {
			canvas.level = level;
			// With no titles used yet, resetTime sets both the level's target and its time.
			canvas.vectorCheck.removeAllElements();
			canvas.resetTime();
			assertEquals(targets[level], canvas.target);
			assertEquals(times[level], canvas.timeLeft);
			// Every title is marked as used, and resetTime is still expected to set the target.
			canvas.vectorCheck = (Vector) canvas.vectorTitleWordlist.clone();
			canvas.target = 0;
			canvas.resetTime();
			assertEquals("every title used before in the cycle", targets[level], canvas.target);
			canvas.timeLeft = 0;
			// resettemptime is expected to restore the level's time.
			canvas.resettemptime();
			assertEquals(times[level], canvas.timeLeft);
		}
		// The loop leaves level 19. A win there wraps to level 0.
		canvas.score = canvas.target;
		canvas.resetMode(canvas.GAME_OVER);
		assertEquals(0, canvas.level);
		assertTrue(canvas.iswin);
		canvas.level = 7;
		// One point short of the target is a loss and keeps level 7.
		canvas.score = canvas.target - 1;
		canvas.resetMode(canvas.GAME_OVER);
		assertEquals(7, canvas.level);
		assertFalse(canvas.iswin);
	}

	@Test
	public void wordsFallFasterAsTheLevelRises() {
		// Fall after four steps (counters 0 to 3) from y 0: 2 for levels 0 to 4, 4 for 5 to 14,
		// and 8 from 15 up, including 25.
		int[][] levelAndFall = { { 0, 2 }, { 4, 2 }, { 5, 4 }, { 14, 4 }, { 15, 8 }, { 19, 8 }, { 25, 8 } };
		for (int[] each : levelAndFall) {
			Word word = new Word("CAT", 0, 0, 2, 0);
			for (int counter = 0; counter < 4; counter++) {
				word.wordRun(each[0], counter);
			}
			assertEquals(each[1], word.y);
		}
		// A word built with 3 as its fourth argument does not move.
		Word still = new Word("CAT", 0, 0, 3, 0);
		still.wordRun(5, 0);
		assertEquals(0, still.y);
		// A word built with 240 as its third argument is expected to be in state 0 after one step.
		Word off = new Word("CAT", 0, 240, 1, 0);
		off.wordRun(5, 0);
		assertEquals(0, off.state);
	}

	@Test
	public void textDrawsCharactersTheFontLacksAsGaps() {
		// A new mutable image starts white, so any pixel still 0xffffffff was not drawn on.
		Image image = Image.createImage(320, 240);
		Graphics g = image.getGraphics();
		// The first string holds characters that may be missing from the font, and drawing it must
		// not throw.
		canvas.ds.drawString("IT\u2019S 3 o'clock, A.M.", g, 0, 0, 0, 320, 0);
		canvas.ds.drawString("A.B", g, 0, 100, 0, 320, 0);
		int[] gap = new int[1], b = new int[1];
		// In "A.B" drawn at y 100, x 25 falls in the blank 3 pixels drawn for '.', and x 28 falls
		// on the B.
		image.getRGB(gap, 0, 1, 25, 105, 1, 1);
		image.getRGB(b, 0, 1, 28, 105, 1, 1);
		assertEquals("the 3-pixel gap for '.'", 0xffffffff, gap[0]);
		assertFalse("B after the gap", 0xffffffff == b[0]);
	}

	static Vector lines(String path) throws Exception {
		// The resource is read as UTF-8, one element per line, with line terminators dropped.
		BufferedReader in = new BufferedReader(new InputStreamReader(
				GameTest.class.getResourceAsStream(path), "UTF-8"));
		Vector lines = new Vector();
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			lines.addElement(line);
		}
		return lines;
	}

	@Test
	public void wordListsAreReadOneWordALineForEachTitle() throws Exception {
		stopLoop();
		canvas.getWord();
		assertEquals(lines("/res/wordlist/titleword.txt"), canvas.vectorTitleWordlist);
		for (int n = 0; n < canvas.vectorTitleWordlist.size(); n++) {
			canvas.stringAllottedWord = canvas.vectorTitleWordlist.elementAt(n).toString();
			// Finding the title sets selectedFileIndex to that title's place, n, in the title
			// list.
			canvas.getTitleWordFromFile(0);
			assertEquals(n, canvas.selectedFileIndex);
			canvas.getCurrectWordsFromSelectedFile();
			canvas.getWrongWordsFromSelectedFile();
			// Loading the wrong words leaves the index at 100 + n, the number of the wrong word
			// file.
			assertEquals(100 + n, canvas.selectedFileIndex);
			assertEquals(lines("/res/wordlist/" + n + ".txt"), canvas.vectorCorrectWordList);
			assertEquals(lines("/res/wordlist/" + (100 + n) + ".txt"), canvas.vectorWrongWordList);
			assertTrue(canvas.vectorCorrectWordList.size() >= 10);
			assertTrue(canvas.vectorWrongWordList.size() >= 10);
		}
	}
}
