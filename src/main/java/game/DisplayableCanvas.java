/*
 * Runs a word-popping game on a MIDP canvas. A thread started in the constructor wakes every 40
 * ms, applies the latest pending key through input(), advances the current mode and repaints. Each
 * level draws a random title word, loads that title's correct-word and wrong-word lists, and sends
 * eight words from them falling down the screen. Popping a correct word, by key or touch, adds
 * points by its length and popping a wrong one subtracts them; when the timer runs out, reaching
 * the level's target advances the level, which wraps after twenty. KEY, GAME_MODE, PLAY_MODE,
 * counter, timeLeft and gameWords are written both by the loop thread and by the canvas event
 * callbacks. A Bluetooth layer exchanges byte messages whose first byte picks an action, mirroring
 * keys and state between a server and a client.
 */
package game;

import bluetooth1.Client;
import bluetooth1.ClientInterface;
import bluetooth1.Server;
import bluetooth1.ServerInterface;
import bluetooth1.ServiceDiscoveryList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * Serves as the screen, as the body of the game loop thread through Runnable, and as the callback
 * target for both the Bluetooth Client and Server.
 */
public class DisplayableCanvas extends Canvas implements Runnable,
		ClientInterface, ServerInterface {
	public RaindomWordsMidlet midlet;
	/**
	 * gameWords holds the eight falling words, rebuilt by resetLevel; correctWords and wrongWords
	 * are sized to three in initGame, and their lengths size stringCorrectWord and
	 * stringWrongWord.
	 */
	Word correctWords[], wrongWords[], gameWords[];

	// graphics
	static DrawString ds;

	MainMenu menu;

	Thread gameThread;
	Player musicPlayer, correctPlayer, wrongPlayer, extraPlayer, mp1;
	long duration;
	/**
	 * GAME_MODE takes MENU, GAME_PLAY, LEVEL_COMPLETE, GAME_OVER, TOUCH_TO_CONTINUE or BLUETOOTH,
	 * while PLAY_MODE takes INITIAL_MOVES to REMOVE_ONE_COIN; the two are separate fields, so
	 * equal values such as MENU and INITIAL_MOVES never meet.
	 */
	final byte MENU = 0, GAME_PLAY = 1, LEVEL_COMPLETE = 3,
			GAME_OVER = 4, TOUCH_TO_CONTINUE = 5, INITIAL_MOVES = 0,
			PLAY_MOVES = 1, COIN_MOVING = 2, REMOVE_ONE_COIN = 3;
	/**
	 * KEY holds the single pending key in game terms: keyPressed, the pointer callbacks, Bluetooth
	 * messages and the loop itself set it, and input() consumes it once per frame and resets it to
	 * 0. KEY_LEFT_SOFT and KEY_RIGHT_SOFT are internal codes that keyPressed maps device keys
	 * onto. GAME_WIDTH and GAME_HEIGHT are the fixed 320 by 240 layout area, while WIDTH and
	 * HEIGHT are the real canvas size.
	 */
	int GAME_MODE, PLAY_MODE, GAME_WIDTH, GAME_HEIGHT, KEY = 0, tempKey,
			KEY_LEFT_SOFT = 6, KEY_RIGHT_SOFT = 7, counter, WIDTH, HEIGHT,
			selectIndex, selectedFileIndex, getSelectIndex1, getSelectIndex2,
			selectedWordIndex, selection, PSCORE, MSCORE, target, scoreCounter,
			timeBarLength, timebarCounter, timeUpCounter, level, score,
			scoreTaken, scoreTakenX, scoreTakenY, minutes, seconds, timeLeft;
	/**
	 * stringAllottedWord is the current level's title word, stored upper-cased by resetTime.
	 */
	String stringAllottedWord, stringCorrectWord[], stringWrongWord[];
	Random rand;
	RecordStore rs;
	Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	Button buttonHome;
	Image imgGameBg, imgCloudBg, imgtempCloudBg, imgLevelText, imgColumn,
			imgLevelBox, imgScoreText, imgWhiteBar, imgRedBar, imgDimBar,
			imgTarget, imgTarget1, imgtouchToContinue, imgResult;
	Button buttonNextLevel, buttonPlayAgain, buttonMenu;
	Image imgBonus[] = new Image[3], imgCongratulation, imgtimesUp, imageWin,
			imageLose;
	Sprite spriteWater[] = new Sprite[5];
	/**
	 * waterFrameNo, waterX and waterY drive the splash sprite played where a word was popped;
	 * bonusIndex picks the bonus image and bonusCounter times how long it is shown.
	 */
	int waterFrameNo, waterX, waterY, bonusIndex, bonusCounter = 0;
	boolean isSplash = false, isBonusTime;
	byte messageIndex;
	Player mediaPlayer;

	Word coins[];// index 0 to 8 are coins of one player and remaining index 9
					// to 17 is for the second player
	byte selectedCoin = -1, selectedPosition = -1,
			tempSelected[], tempS, turn;
	int boardPositionsX[], boardPositionsY[], coinMovingAngle, distance,
			coinOx, coinOy, coinRadius;
	byte linesFomed[];// the lines formed by the selected coin on the board
	boolean showConfirmation;
	/**
	 * wLength is the title word's pixel width, summed from wWidth by getTitleWordFromFile;
	 * wtempLength is scratch space for the three string-width methods.
	 */
	int wLength, wtempLength;
	/**
	 * Entry j is the width added for letter wWord[j] when measuring the title word; wtempWidth
	 * plays the same role for the falling words. Both tables are indexed by position in wWord.
	 */
	int wWidth[] = { 18, 13, 13, 15, 11, 11, 16, 14, 5, 10, 14, 11, 19, 15, 18,
			12, 19, 14, 13, 14, 14, 20, 20, 16, 15, 15, 0 };
	int wtempWidth[] = { 23, 18, 19, 20, 17, 17, 22, 20, 11, 16, 19, 17, 25,
			21, 24, 18, 25, 19, 19, 19, 20, 21, 26, 21, 21, 20 };
	char wWord[] = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
			'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
			'Y', 'Z' };
	/**
	 * isSinglePlayer and isSingleHandSet select local play and make sendData and checkTurn skip
	 * the link; iswin is set by resetMode(GAME_OVER) and picks which game-over screen and buttons
	 * apply.
	 */
	public boolean isSinglePlayer, isSingleHandSet, changeDirection,
			isFirstTimePlace, iswin;
	public Vector vectorTitleWordlist, vectorCorrectWordList, vectorWrongWordList;
	byte GameOverBy;
	String testing = "";
	/**
	 * Builds the menu and starts the loop. GAME_MODE starts at 0, which is MENU, so the first
	 * frames drive the menu.
	 */
	public DisplayableCanvas(RaindomWordsMidlet midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;

		// WIDTH and HEIGHT are read after full-screen mode is set, so they reflect the full-screen
		// size.
		WIDTH = getWidth();
		HEIGHT = getHeight();
		GAME_WIDTH = 320;
		GAME_HEIGHT = 240;
		if (menu == null) {
			// ds is shared static state, built only when no earlier canvas has created it.
			if (ds == null)
				ds = new DrawString();
			menu = new MainMenu(this, ds);
		}
		menu.resetSplash();
		startThread();
		rand = new Random();
	}

	/**
	 * Players are created on first use and reused afterwards. A sound that is already playing is
	 * not restarted. Any media error is ignored, and nothing plays while menu.isSoundOn is false.
	 */
	public void playSound(int index) {
		if (menu.isSoundOn)
			try {
				// Only indexes 1 (correct) and 2 (wrong) are handled; any other index plays
				// nothing.
				switch (index) {
				case 1:
					if (correctPlayer == null) {
						InputStream is = this.getClass().getResourceAsStream(
								"/res/sounds/correct.wav");
						correctPlayer = Manager.createPlayer(is, "audio/x-wav");
						if (correctPlayer.getState() != Player.STARTED)
							correctPlayer.start();
					} else {
						if (correctPlayer.getState() != Player.STARTED)
							correctPlayer.start();
					}
					break;
				case 2:
					if (wrongPlayer == null) {
						InputStream is = this.getClass().getResourceAsStream(
								"/res/sounds/wrong.wav");
						wrongPlayer = Manager.createPlayer(is, "audio/x-wav");
						if (wrongPlayer.getState() != Player.STARTED)
							wrongPlayer.start();
					} else {
						if (wrongPlayer.getState() != Player.STARTED)
							wrongPlayer.start();
					}
					break;
				}
			} catch (Exception e) {
			}
	}

	/**
	 * Index 0 is the music player, 1 the correct sound, 2 the wrong sound and 3 the extra player;
	 * only a player that exists and is currently STARTED is stopped.
	 */
	public void stopSound(int index) {
		try {
			switch (index) {
			case 0:
				if (musicPlayer != null
						&& musicPlayer.getState() == Player.STARTED) {
					musicPlayer.stop();
				}
				break;

			case 1:
				if (correctPlayer != null
						&& correctPlayer.getState() == Player.STARTED) {
					correctPlayer.stop();
				}
				break;

			case 2:
				if (wrongPlayer != null
						&& wrongPlayer.getState() == Player.STARTED) {
					wrongPlayer.stop();
				}
				break;

			case 3:
				if (extraPlayer != null
						&& extraPlayer.getState() == Player.STARTED) {
					extraPlayer.stop();
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Vibrates for 300 ms when menu.isVibrationOn is true.
	 */
	public void playVibrate() {
		if (menu.isVibrationOn) {
			try {
				midlet.dis.vibrate(300);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The width check tells which prompt image is loaded: any prompt whose width differs from this
	 * one is replaced, so switching between the start and continue prompts reloads it.
	 */
	public void continueGame() {
		if (imgtouchToContinue == null
				|| (imgtouchToContinue != null && imgtouchToContinue.getWidth() != 529)) {
			try {
				imgtouchToContinue = Image
						.createImage("/res/touchToContinue.png");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Starts a fresh round: it reloads the start prompt in the same way as continueGame, zeroes
	 * score, streak and timers, allocates the word arrays, and enters TOUCH_TO_CONTINUE, which
	 * builds the level through resetMode.
	 */
	public void initGame() {
		if (imgtouchToContinue == null
				|| (imgtouchToContinue != null && imgtouchToContinue.getWidth() != 457)) {
			try {
				imgtouchToContinue = Image.createImage("/res/touchToStart.png");
			} catch (Exception e) {
			}
		}
		// getSelectIndex1 and getSelectIndex2 use -1 for nothing selected.
		GameOverBy = -1;
		score = 0;
		timebarCounter = 0;
		scoreCounter = 0;
		selection = 0;
		isSplash = false;
		waterFrameNo = 0;
		timeUpCounter = 0;
		gameWords = new Word[8];
		correctWords = new Word[3];
		wrongWords = new Word[3];
		getSelectIndex1 = -1;
		getSelectIndex2 = -1;

		stringCorrectWord = new String[correctWords.length];
		stringWrongWord = new String[wrongWords.length];

		resetMode(TOUCH_TO_CONTINUE);
	}

	/**
	 * run() keeps looping only while gameThread refers to its own thread, so calling this again
	 * starts a new loop and makes the old one exit at its next check.
	 */
	public void startThread() {
		gameThread = new Thread(this);
		gameThread.start();
	}

	/**
	 * Sets the timer and the full bar length from level alone, without choosing a word. Example:
	 * level 15 gives timeLeft and timeBarLength 120. A level outside 0 to 19 leaves both
	 * unchanged; resetMode keeps level in that range.
	 */
	public void resettemptime() {

		switch (level) {
		case 0:
			timeLeft = 80;
			timeBarLength = timeLeft;
			break;
		case 1:
			timeLeft = 80;
			timeBarLength = timeLeft;
			break;
		case 2:
			timeLeft = 80;
			timeBarLength = timeLeft;
			break;
		case 3:
			timeLeft = 80;
			timeBarLength = timeLeft;
			break;

		case 4:
			timeLeft = 85;
			timeBarLength = timeLeft;
			break;
		case 5:
			timeLeft = 85;
			timeBarLength = timeLeft;
			break;
		case 6:
			timeLeft = 85;
			timeBarLength = timeLeft;
			break;
		case 7:
			timeLeft = 85;
			timeBarLength = timeLeft;
			break;

		case 8:
			timeLeft = 80;
			timeBarLength = timeLeft;
			break;
		case 9:
			timeLeft = 80;
			timeBarLength = timeLeft;
			break;

		case 10:
			timeLeft = 100;
			timeBarLength = timeLeft;
			break;
		case 11:
			timeLeft = 95;
			timeBarLength = timeLeft;
			break;
		case 12:
			timeLeft = 95;
			timeBarLength = timeLeft;
			break;
		case 13:
			timeLeft = 95;
			timeBarLength = timeLeft;
			break;
		case 14:
			timeLeft = 90;
			timeBarLength = timeLeft;
			break;

		case 15:
			timeLeft = 120;
			timeBarLength = timeLeft;
			break;
		case 16:
			timeLeft = 110;
			timeBarLength = timeLeft;
			break;
		case 17:
			timeLeft = 110;
			timeBarLength = timeLeft;
			break;
		case 18:
			timeLeft = 120;
			timeBarLength = timeLeft;
			break;
		case 19:
			timeLeft = 100;
			timeBarLength = timeLeft;
			break;
		}

	}

	/**
	 * Remembers the title words drawn since the last level 0, so resetTime can notice a repeat.
	 */
	public Vector vectorCheck = new Vector();
	/**
	 * Picks the level's title word, records its list index and pixel width through
	 * getTitleWordFromFile, and sets target and the timer from level % 20. Example: level 3 sets
	 * target 30 and timeLeft 80, level 19 sets target 150 and timeLeft 100. The draw uses
	 * Math.abs(rand.nextInt()) % size, so vectorTitleWordlist must already be filled and
	 * non-empty, which getWord does first in resetLevel.
	 */
	public void resetTime(){


		switch (level % 20) {
		case 0:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			// Level 0 starts a new run, so the history of drawn titles is cleared before the first
			// word is recorded.
			vectorCheck.removeAllElements();
			vectorCheck.setSize(0);
			vectorCheck.addElement(stringAllottedWord);
			// target is the score needed at time-up to pass the level; resetMode(GAME_OVER)
			// compares score against it.
			target = 15;
			timeLeft = 80;
			timeBarLength = timeLeft;
			break;
		case 1:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			
			// On a repeat, one more word is drawn once and recorded; target and timeLeft are set
			// as for any other word.
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 20;
			timeLeft = 80;
			timeBarLength = timeLeft;
			break;
		case 2:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 25;
			timeLeft = 80;
			timeBarLength = timeLeft;
			break;
		case 3:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 30;
			timeLeft = 80;
			timeBarLength = timeLeft;
			break;
		case 4:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 35;
			timeLeft = 85;
			timeBarLength = timeLeft;
			break;
		case 5:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 40;
			timeLeft = 85;
			timeBarLength = timeLeft;
			break;
		case 6:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 45;
			timeLeft = 85;
			timeBarLength = timeLeft;
			break;
		case 7:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 50;
			timeLeft = 85;
			timeBarLength = timeLeft;
			break;
		case 8:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 55;
			timeLeft = 80;
			timeBarLength = timeLeft;
			break;
		case 9:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 60;
			timeLeft = 80;
			timeBarLength = timeLeft;
			break;

		case 10:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 65;
			timeLeft = 100;
			timeBarLength = timeLeft;
			break;
		case 11:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 70;
			timeLeft = 95;
			timeBarLength = timeLeft;
			break;
		case 12:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 75;
			timeLeft = 95;
			timeBarLength = timeLeft;
			break;
		case 13:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 80;
			timeLeft = 95;
			timeBarLength = timeLeft;
			break;
		case 14:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 85;
			timeLeft = 90;
			timeBarLength = timeLeft;
			break;
		case 15:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 100;
			timeLeft = 120;
			timeBarLength = timeLeft;
			break;

		case 16:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 105;
			timeLeft = 110;
			timeBarLength = timeLeft;
			break;
		case 17:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 110;
			timeLeft = 110;
			timeBarLength = timeLeft;
			break;
		case 18:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 120;
			timeLeft = 120;
			timeBarLength = timeLeft;
			break;
		case 19:
			stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
					.nextInt())
					% vectorTitleWordlist.size()).toString().toUpperCase();
			getTitleWordFromFile(level);
			if(!vectorCheck.contains(stringAllottedWord)){
				vectorCheck.addElement(stringAllottedWord);
			}else{
				stringAllottedWord = vectorTitleWordlist.elementAt(Math.abs(rand
						.nextInt())
						% vectorTitleWordlist.size()).toString().toUpperCase();
				getTitleWordFromFile(level);
				vectorCheck.addElement(stringAllottedWord);
			}
			target = 150;
			timeLeft = 100;
			timeBarLength = timeLeft;
			break;
		}
	}

	public void resetWords1(int inTex) {

	}

	public void resetWords2(int inTex) {

	}

	/**
	 * Rebuilds a level: scores and timers go to zero, then the title list, title word, correct
	 * list and wrong list are loaded in that order. The order matters because getTitleWordFromFile
	 * sets selectedFileIndex, which both word-list loaders read. Both word lists must be
	 * non-empty, since each index is taken modulo their size.
	 */
	public void resetLevel() {
		scoreCounter = 0;
		timeUpCounter = 0;
		timebarCounter = 0;
		score = 0;

		getWord();
		resetTime(); 
		getCurrectWordsFromSelectedFile();
		 
		getWrongWordsFromSelectedFile();
		// These placeholders only set the alternating type pattern, 0 for even slots and 1 for odd
		// ones; the loop below replaces every slot while keeping its type.
		gameWords[0] = new Word("", 2 + Math.abs(rand.nextInt()) % 150, 250, 0,
				0);
		gameWords[1] = new Word("", 2 + Math.abs(rand.nextInt()) % 150, 150, 0,
				1);
		gameWords[2] = new Word("", 2 + Math.abs(rand.nextInt()) % 150, 50, 0,
				0);
		gameWords[3] = new Word("", 2 + Math.abs(rand.nextInt()) % 150, -50, 0,
				1);
		gameWords[4] = new Word("", 2 + Math.abs(rand.nextInt()) % 150, -150,
				0, 0);
		gameWords[5] = new Word("", 2 + Math.abs(rand.nextInt()) % 150, -250,
				0, 1);
		gameWords[6] = new Word("", 2 + Math.abs(rand.nextInt()) % 150, -150,
				0, 0);
		gameWords[7] = new Word("", 2 + Math.abs(rand.nextInt()) % 150, -250,
				0, 1);
		for (int i = 0; i < gameWords.length; i++) {
			if (gameWords[i].type == 0) {
				// Word i starts at y = 50 - i * 50, so the eight words are stacked 50 pixels apart
				// from 50 up to -300 and enter the screen one after another.
				gameWords[i] = new Word(vectorCorrectWordList.elementAt(
						Math.abs(rand.nextInt()
								% vectorCorrectWordList.size())).toString(), 2
						+ Math.abs(rand.nextInt() % 200), 50 - i * 50, 0, 0);
			} else
				gameWords[i] = new Word(vectorWrongWordList.elementAt(
						Math.abs(rand.nextInt() % vectorWrongWordList.size()))
						.toString(), 2 + Math.abs(rand.nextInt() % 200),
						50 - i * 50, 0, 1);

			// Compares the new word with every earlier slot and draws again from the same list
			// while they match; even slots hold type 0, so they redraw from the correct list and
			// odd slots from the wrong list.
			for (int j = 0; j < i; j++) {
				if (gameWords[j].str != null && i != j) {
					while (gameWords[i].str == gameWords[j].str) {
						if (i % 2 == 0) {

							gameWords[i].str = vectorCorrectWordList
									.elementAt(
											Math.abs(rand.nextInt()
													% vectorCorrectWordList
															.size()))
									.toString();
						} else {

							gameWords[i].str = vectorWrongWordList
									.elementAt(
											Math.abs(rand.nextInt()
													% vectorWrongWordList
															.size()))
									.toString();
						}
					}
				}
			}

			// Longer words get a narrower random x range so they stay on the 320-wide area.
			// Example: a 6-letter word gets x in 0 to 159, a 12-letter word 0 to 7, and 13 letters
			// or more start at x 0.
			if (gameWords[i].str.length() <= 3) {
				gameWords[i].x = Math.abs(rand.nextInt() % 240);
			} else if (gameWords[i].str.length() == 4) {
				gameWords[i].x = Math.abs(rand.nextInt() % 215);
			} else if (gameWords[i].str.length() == 5) {
				gameWords[i].x = Math.abs(rand.nextInt() % 190);
			} else if (gameWords[i].str.length() == 6) {
				gameWords[i].x = Math.abs(rand.nextInt() % 160);
			} else if (gameWords[i].str.length() == 7) {
				gameWords[i].x = Math.abs(rand.nextInt() % 130);
			} else if (gameWords[i].str.length() == 8) {
				gameWords[i].x = Math.abs(rand.nextInt() % 110);
			} else if (gameWords[i].str.length() == 9) {
				gameWords[i].x = Math.abs(rand.nextInt() % 85);
			} else if (gameWords[i].str.length() == 10) {
				gameWords[i].x = Math.abs(rand.nextInt() % 60);
			} else if (gameWords[i].str.length() == 11) {
				gameWords[i].x = Math.abs(rand.nextInt() % 34);
			} else if (gameWords[i].str.length() == 12) {
				gameWords[i].x = Math.abs(rand.nextInt() % 8);
			} else if (gameWords[i].str.length() >= 13) {
				gameWords[i].x = 0;
			}
			// State 0 is a plain falling word, 1 the highlighted one, and 2 a popped word that
			// paint skips until it is recycled.
			gameWords[i].state = 0;
		}
	}

	/**
	 * Performs the entry work for a mode and then stores it in GAME_MODE. Modes without a case
	 * here, such as GAME_PLAY, only change GAME_MODE.
	 */
	public void resetMode(int index) {
		switch (index) {
		case MENU:
			menu.resetMode(menu.MAIN_MENU);
			break;

		case LEVEL_COMPLETE:
			counter = 0;
			break;

		case GAME_OVER:
			// A win advances level with wrap-around. Example: score 32 against target 30 on level
			// 3 moves to level 4, while a win on level 19 wraps to 0.
			if (score >= target) {
				level = (level + 1) % 20;
				iswin = true;
			} else {
				iswin = false;
			}
			// The game-over buttons and images are created once. buttonMenu reuses buttonHome,
			// which the TOUCH_TO_CONTINUE case creates, so that case must have run first, as
			// initGame ensures.
			if (buttonPlayAgain == null) {
				buttonPlayAgain = new Button(5, GAME_HEIGHT - 15,
						"/res/playAgain0.png", "/res/playAgain1.png");
				buttonNextLevel = new Button(5, GAME_HEIGHT - 15,
						"/res/nextLevel0.png", "/res/nextLevel1.png");
				buttonMenu = buttonHome;
				try {
					imageWin = Image.createImage("/res/youWin.png");
					imageLose = Image.createImage("/res/youLose.png");
					imgCongratulation = Image.createImage("/res/congratulation.png");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// counter restarts here so input() can ignore keys for the first frames of the
			// game-over screen.
			counter = 0;
			break;
		case TOUCH_TO_CONTINUE:
			// resetLevel below picks the title, loads the word lists and rebuilds gameWords;
			// resettemptime sets the timer from level before that.
			resettemptime();
			if (buttonHome == null) {

				buttonHome = new Button(WIDTH - 55, HEIGHT - 15,
						"/res/homeIcon0.png", "/res/homeIcon1.png");
			}
			resetLevel();

			// Images and the coins array load while imgGameBg is still null; an exception stops
			// the block at the failing load.
			if (imgGameBg == null) {
				try {

					imgCloudBg = Image.createImage("/res/cloud.png");
					imgtempCloudBg = Image.createImage("/res/cloudtemp.png");
					imgGameBg = Image.createImage("/res/gameBg.png");
					imgTarget = Image.createImage("/res/target.png");
					imgTarget1 = Image.createImage("/res/target1.png");
					for (int i = 0; i < imgBonus.length; i++) {
						imgBonus[i] = Image.createImage("/res/bonus" + i
								+ ".png");
					}
					imgtimesUp = Image.createImage("/res/timesUp.png");
					imgLevelBox = Image.createImage("/res/imglevelBox.png");
					imgLevelText = Image.createImage("/res/level.png");
					imgColumn = Image.createImage("/res/columnlevel.png");
					imgScoreText = Image.createImage("/res/scoreText.png");
					imgWhiteBar = Image.createImage("/res/timeBar1.png");
					imgRedBar = Image.createImage("/res/timeBar2.png");
					imgDimBar = Image.createImage("/res/timeBar3.png");

					for (int i = 0; i < spriteWater.length; i++) {
						spriteWater[i] = new Sprite(Image
								.createImage("/res/water/" + i + ".png"), 115,
								42);
					}

					// Eighteen coins are created as empty words so the coin layout below can place
					// them.
					coins = new Word[18];
					for (int i = 0; i < coins.length; i++) coins[i] = new Word("", 0, 0, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Only the client side of a Bluetooth game lays out the coins: the first half in a row
			// at y 23 and the second half at GAME_HEIGHT - 35. Example: coin 10 sits at x 100 + 1
			// * 20 = 120 and y 205.
			if (!isServer && !isSinglePlayer && !isSingleHandSet) {
				for (byte i = 0; i < coins.length; i++) {
					if (i < (coins.length >> 1)) {

						coins[i].x = 100 + i * 20;
						coins[i].y = 23;
					} else {
						coins[i].x = 100 + (i - (coins.length >> 1)) * 20;
						coins[i].y = GAME_HEIGHT - 35;
					}
				}
			}
			MSCORE = 0;
			PSCORE = 0;
			counter = 0;
			scoreCounter = 0;
			KEY = 0;
			// In single-player games the turn flips on each round start, and turn 1 marks a
			// first-time placement.
			if (isSinglePlayer) {
				turn=(byte) ((turn + 1) % 2);
				if (turn == 1) {
					isFirstTimePlace = true;
				}
			}
			PLAY_MODE = INITIAL_MOVES;
			Thread music = new Thread() {
				public void run() {
				}
			};
			music.start();

			break;
		}
		// Stored last, after the case work, so the loop and paint see the new mode only once its
		// state is ready.
		GAME_MODE = index;
	}

	/**
	 * findAngle looks up the ratio of the shorter side to the longer side, scaled by 1024, in this
	 * table; the index it stops at is used as the angle in degrees, from 0 to 45.
	 */
	public static final short tanValue[] = { 0, 18, 36, 54, 72, 90, 108, 126, 144,
			162, 181, 199, 218, 236, 255, 274, 294, 313, 333, 353, 373, 393,
			414, 435, 456, 477, 499, 522, 544, 568, 591, 615, 640, 665, 691,
			717, 744, 772, 800, 829, 859, 890, 922, 955, 989, 1024 };

	private static final String UUID = "4af244c22f8f46d6b8ba64595b0fd7e1";
	private static final String SERVICE_URL = "btl2cap://localhost:" + UUID;
	private DiscoveryAgent discoveryAgent;
	ServiceDiscoveryList serviceDiscoveryList;
	public boolean isServer;
	private Client client;
	private Server server;
	/**
	 * Bluetooth Functionality
	 */
	public Vector keys = new Vector();
	public boolean isConnected, canLaunch, isDataSending, isDataRecieving;
	public String deviceName;
	Button buttonDevice, tempButton;
	public static int BLUETOOTH_MODE;
	public final byte BLUETOOTH = 10, BT_SERVER_OR_CLIENT = 0,
			BT_SELECT_DEVICE = 1;

	/**
	 * Returns the direction from (x1, y1) to (x2, y2) in whole degrees, 0 to 360, with y growing
	 * downward as on screen. The first-quadrant angle comes from tanValue and is then mirrored by
	 * the signs of the two differences. Example: (0, 0) to (10, 10) gives temp 1024 and so 45; (0,
	 * 0) to (-10, 0) gives 0, which x2 < x1 turns into 180.
	 */
	public static final int findAngle(int x1, int y1, int x2, int y2) {
		int x = Math.abs(x2 - x1);
		int y = Math.abs(y2 - y1);
		int result = 0, temp = 0;

		if (x == 0 || y == 0) {
			temp = 0;
		} else if (x >= y) {
			// Dividing the shorter side by the longer keeps temp between 0 and 1024, and the shift
			// keeps ten bits of fraction in integer math.
			temp = (y << 10) / x;
		} else {
			temp = (x << 10) / y;
		}
		switch (temp) {
		case 0:
			result = temp;
			break;
		case 1024:
			result = 45;
			break;
		default:
			// Each starting index is a point just below the threshold in its branch, so the while
			// loop only walks a few entries to the first one that is not below temp.
			if (temp < 181) {
				result = 1;
			} else if (temp < 353) {
				result = 10;
			} else if (temp < 544) {
				result = 19;
			} else if (temp < 772) {
				result = 28;
			} else {
				result = 37;
			}
			while (temp > tanValue[result]) {
				result++;
			}
			break;
		}

		// When the vertical side was longer, the looked-up angle is measured from the other axis,
		// so it becomes 90 - result.
		result = (x >= y) ? result : 90 - result;

		if (x2 < x1)
			result = 180 - result;
		if (y2 < y1)
			result = 360 - result;
		return result;
	}

	/**
	 * Integer square root by Newton's method, used to turn a squared distance into pixels.
	 * Negative input returns 0 and any input below 3, including 0, returns 1. Example: n = 16
	 * becomes 15 and the guesses run 15, 8, 5, 4, 4, returning 4; n = 10 becomes 9 and returns 3.
	 */
	public static int sqrt(long n) {
		if (n < 0) {
			return 0;
		} else if (n < 3) {
			return 1;
		} else {
			n -= 1;
		}
		long guess = n, lastGuess = 0;
		while (guess != lastGuess) {
			lastGuess = guess;
			guess = (lastGuess + n / lastGuess + 1) >> 1;
		}
		return (int) guess;
	}

	/**
	 * Axis-aligned rectangle overlap test. Rectangles that only touch do not collide: (0, 0, 10,
	 * 10) and (10, 0, 10, 10) return false because 0 + 10 <= 10.
	 */
	public boolean collide(int x0, int y0, int w0, int h0, int x1, int y1,
			int w1, int h1) {
		if (x0 + w0 <= x1 || x0 >= x1 + w1 || y0 + h0 <= y1 || y0 >= y1 + h1) {
			return false;
		} else {
			return true;
		}
	}

	public boolean checkInitialMoveCompleted() {
		boolean ret = true;
		int startIndex = 0, endIndex = coins.length;
		if (turn == 0) {
			endIndex = (coins.length >> 1);
		} else {
			startIndex = coins.length >> 1;

		}
		return ret;
	}

	/**
	 * Refills vectorTitleWordlist from the bundled title word file and always returns an empty
	 * string; the list is the real result. A read failure keeps whatever was read before the
	 * failure.
	 */
	public String getWord() {
		String word = "";

		if (vectorTitleWordlist == null)
			vectorTitleWordlist = new Vector();
		else {
			vectorTitleWordlist.removeAllElements();
			vectorTitleWordlist.setSize(0);
		}

		try {

			InputStream is = this.getClass().getResourceAsStream(
					"/res/wordlist/titleword.txt");
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			// Read single Char from File
			int ch = isr.read();
			StringBuffer buf = new StringBuffer();
			int index = 0;
			// A word is added at each newline, comma, space or colon, so a file must end with a
			// separator for its last word to be kept, and two separators in a row add an empty
			// entry. trim() removes a carriage return left before a newline.
			while (ch != -1) {
				// Every charater is read here
				if (ch == '\n' || ch == ',' || ch == '\n' || ch == ' '
						|| ch == ':') {
					vectorTitleWordlist.addElement(buf.toString().trim());

					index++;
					buf.delete(0, buf.length());
				} else {
					buf.append((char) ch);
				}
				ch = isr.read();
			}
			isr.close();
		} catch (Exception e) {
		}
		return word;
	}

	/**
	 * Sets selectedFileIndex to the last list position whose upper-cased entry equals
	 * stringAllottedWord, keeping the old value if none matches, and sums the title's width into
	 * wLength. Example: CAT measures 13 + 18 + 14 = 45, so paint centers it at (320 - 45) >> 1 =
	 * 137. The level argument is not read.
	 */
	public void getTitleWordFromFile(int level1) {
		// get word from file

		for (int i = 0; i < vectorTitleWordlist.size(); i++) {
			if (stringAllottedWord.equals(vectorTitleWordlist.elementAt(i)
					.toString().toUpperCase())) {
				selectedFileIndex = i;
			}
		}
		wLength = 0;
		for (int i = 0; i < stringAllottedWord.length(); i++) {
			for (int j = 0; j < wWord.length; j++) {
				if (wWord[j] == stringAllottedWord.charAt(i)) {
					wLength += wWidth[j];
				}
			}
		}
	}

	/**
	 * Loads the correct words for the current title from the file named by selectedFileIndex.
	 * Example: index 4 reads /res/wordlist/4.txt. The tokenizing matches getWord.
	 */
	public void getCurrectWordsFromSelectedFile() {
		if (vectorCorrectWordList == null)
			vectorCorrectWordList = new Vector();
		else {
			vectorCorrectWordList.removeAllElements();
			vectorCorrectWordList.setSize(0);
		}

		try {

			InputStream is = this.getClass().getResourceAsStream(
					"/res/wordlist/" + selectedFileIndex + ".txt");
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			// Read single Char from File
			int ch = isr.read();
			StringBuffer buf = new StringBuffer();
			int index = 0;
			while (ch != -1) {
				// Every charater is read here
				if (ch == '\n' || ch == ',' || ch == '\n' || ch == ' '
						|| ch == ':') {
					vectorCorrectWordList.addElement(buf.toString().trim());
					index++;
					buf.delete(0, buf.length());
				} else {

					buf.append((char) ch);
				}
				ch = isr.read();
			}
			isr.close();
		} catch (Exception e) {
		}
	}

	public void getWrongWordsFromSelectedFile() {

		if (vectorWrongWordList == null)
			vectorWrongWordList = new Vector();
		else {
			vectorWrongWordList.removeAllElements();
			vectorWrongWordList.setSize(0);
		}
		try {

			// Adds 100 to the shared index to reach the wrong-word file, so for index 4 this reads
			// /res/wordlist/104.txt. Because the field keeps the new value, this loader must run
			// after the correct-word loader and after getTitleWordFromFile has set the index
			// again.
			selectedFileIndex = selectedFileIndex + 100;
			InputStream is = this.getClass().getResourceAsStream(
					"/res/wordlist/" + selectedFileIndex + ".txt");
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			// Read single Char from File
			int ch = isr.read();
			StringBuffer buf = new StringBuffer();
			int index = 0;
			while (ch != -1) {
				// Every charater is read here
				if (ch == '\n' || ch == ',' || ch == '\n' || ch == ' '
						|| ch == ':') {
					vectorWrongWordList.addElement(buf.toString().trim());
					index++;
					buf.delete(0, buf.length());
				} else {

					buf.append((char) ch);
				}
				ch = isr.read();
			}
			isr.close();
		} catch (Exception e) {
		}
	}

	/**
	 * The loop body for every mode: input() applies the pending key, the mode is advanced, then
	 * the frame is repainted. counter counts frames and is used by input delays, animation timing
	 * and the timer in paint.
	 */
	public void run() {
		Thread t = Thread.currentThread();
		while (t == gameThread) {
			duration = System.currentTimeMillis();
			try {
				counter++;
				input();
				switch (GAME_MODE) {
				case MENU:
					menu.run();
					break;
				case GAME_PLAY:
					switch (PLAY_MODE) {

					case PLAY_MOVES:
						timeUpCounter++;
						bonusCounter++;
						// paint sets timeUpCounter to 0 when timeLeft reaches 0, so the times-up
						// screen stays for 25 more frames, at least one second at 40 ms a frame,
						// before the round ends.
						if (timeLeft <= 0 && timeUpCounter > 24) {
							stopSound(1);
							stopSound(2);
							resetMode(GAME_OVER);
							// Here level is 0 either after a loss on the first level or after a
							// win on the last level, which wraps it to 0. In both cases the menu's
							// continue option is turned off.
							if(level==0){
								menu.selectIndex=1;
								menu.isContinue=false;
								break;
							}
							
						} else {
							for (int i = 0; i < gameWords.length; i++) {
								// A word that has fallen below y 240 is recycled in the same slot
								// with a fresh string from its type's list.
								if (gameWords[i].y > 240) {
									gameWords[i].state = 0;

									if (gameWords[i].type == 0) {
										gameWords[i].str = vectorCorrectWordList
												.elementAt(
														Math.abs(rand.nextInt()
																% vectorCorrectWordList
																		.size()))
												.toString();
									} else {
										gameWords[i].str = vectorWrongWordList
												.elementAt(
														Math.abs(rand.nextInt()
																% vectorWrongWordList
																		.size()))
												.toString();
									}
									for (int j = 0; j < gameWords.length; j++) {
										while (i != j
												&& gameWords[i].str == gameWords[j].str) {
											if (gameWords[i].type == 0) {
												gameWords[i].str = vectorCorrectWordList
														.elementAt(
																Math.abs(rand
																		.nextInt()
																		% vectorCorrectWordList
																				.size()))
														.toString();
												continue;
											}
											else{
												gameWords[i].str = vectorWrongWordList
													.elementAt(
															Math.abs(rand
																	.nextInt()
																	% vectorWrongWordList
																			.size()))
													.toString();
												continue;
											}
										}
									}
									// The recycled word is placed 50 pixels above the word in the
									// previous slot, (i + 7) % 8, so for slot 0 that is slot 7.
									// This keeps the 50-pixel spacing of the column.
									gameWords[i].y = gameWords[(i
											+ ( gameWords.length- 1))
											% gameWords.length].y - 50;

									// If the previous word is still above y 30 and of the other
									// type, the two words swap strings and types, so a slot's type
									// can change over time. Both x positions are then chosen again
									// to fit the new lengths.
									if(gameWords[(i
											+ ( gameWords.length-1))
											% gameWords.length].y < 30 && gameWords[(i
													+ (gameWords.length-1))
													% gameWords.length].type!=gameWords[i].type ){

										String tempstr = gameWords[(i
												+ (gameWords.length-1))
												% gameWords.length].str;
										gameWords[(i
												+ (gameWords.length-1))
												% gameWords.length].str = gameWords[i].str;
										gameWords[i].str = tempstr;
										if(gameWords[i].type==0)
											gameWords[i].type=1;
										else
											gameWords[i].type=0;
										if(gameWords[(i+ (gameWords.length-1))% gameWords.length].type==0)
											gameWords[(i
													+ (gameWords.length-1))
													% gameWords.length].type=1;
										else
											gameWords[(i
													+ (gameWords.length-1))
													% gameWords.length].type=0;

										if (gameWords[(i
												+ ( gameWords.length - 1))
												% gameWords.length].str.length() <= 3) {
											gameWords[(i
													+ (gameWords.length -1))
													% gameWords.length].x = Math.abs(rand
													.nextInt() % 240);
										} else if (gameWords[(i
												+ (gameWords.length -1))
												% gameWords.length].str.length() == 4) {
											gameWords[(i
													+ ( gameWords.length -1))
													% gameWords.length].x = Math.abs(rand
													.nextInt() % 215);
										} else if (gameWords[(i
												+ ( gameWords.length -1))
												% gameWords.length].str.length() == 5) {
											gameWords[(i
													+ (gameWords.length-1))
													% gameWords.length].x = Math.abs(rand
													.nextInt() % 190);
										} else if (gameWords[(i
												+ ( gameWords.length- 1))
												% gameWords.length].str.length() == 6) {
											gameWords[(i
													+ (gameWords.length- 1))
													% gameWords.length].x = Math.abs(rand
													.nextInt() % 160);
										} else if (gameWords[(i
												+ (gameWords.length -1))
												% gameWords.length].str.length() == 7) {
											gameWords[(i
													+ (gameWords.length- 1))
													% gameWords.length].x = Math.abs(rand
													.nextInt() % 130);
										} else if (gameWords[(i
												+ (gameWords.length -1))
												% gameWords.length].str.length() == 8) {
											gameWords[(i
													+ (gameWords.length- 1))
													% gameWords.length].x = Math.abs(rand
													.nextInt() % 110);
										} else if (gameWords[(i
												+ ( gameWords.length- 1))
												% gameWords.length].str.length() == 9) {
											gameWords[(i
													+ (gameWords.length- 1))
													% gameWords.length].x = Math.abs(rand
													.nextInt() % 85);
										} else if (gameWords[(i
												+ (gameWords.length -1))
												% gameWords.length].str.length() == 10) {
											gameWords[(i
													+ ( gameWords.length- 1))
													% gameWords.length].x = Math.abs(rand
													.nextInt() % 60);
										} else if (gameWords[(i
												+ ( gameWords.length-1))
												% gameWords.length].str.length() == 11) {
											gameWords[(i
													+ (gameWords.length-1))
													% gameWords.length].x = Math.abs(rand
													.nextInt() % 34);
										} else if (gameWords[(i
												+ (gameWords.length- 1))
												% gameWords.length].str.length() == 12) {
											gameWords[(i
													+ ( gameWords.length-1))
													% gameWords.length].x = Math.abs(rand
													.nextInt() % 8);
										} else if (gameWords[(i
												+ (gameWords.length- 1))
												% gameWords.length].str.length() >= 13) {
											gameWords[(i
													+ (gameWords.length -1))
													% gameWords.length].x = 0;
										}
										if (gameWords[i].str.length() <= 3) {
											gameWords[i].x = Math.abs(rand.nextInt() % 240);
										} else if (gameWords[i].str.length() == 4) {
											gameWords[i].x = Math.abs(rand.nextInt() % 215);
										} else if (gameWords[i].str.length() == 5) {
											gameWords[i].x = Math.abs(rand.nextInt() % 190);
										} else if (gameWords[i].str.length() == 6) {
											gameWords[i].x = Math.abs(rand.nextInt() % 160);
										} else if (gameWords[i].str.length() == 7) {
											gameWords[i].x = Math.abs(rand.nextInt() % 130);
										} else if (gameWords[i].str.length() == 8) {
											gameWords[i].x = Math.abs(rand.nextInt() % 110);
										} else if (gameWords[i].str.length() == 9) {
											gameWords[i].x = Math.abs(rand.nextInt() % 85);
										} else if (gameWords[i].str.length() == 10) {
											gameWords[i].x = Math.abs(rand.nextInt() % 60);
										} else if (gameWords[i].str.length() == 11) {
											gameWords[i].x = Math.abs(rand.nextInt() % 34);
										} else if (gameWords[i].str.length() == 12) {
											gameWords[i].x = Math.abs(rand.nextInt() % 8);
										} else if (gameWords[i].str.length() >= 13) {
											gameWords[i].x = 0;
										}
									}
									// Chooses the recycled word's x with the same length ranges as
									// resetLevel.
									if (gameWords[i].str.length() <= 3) {
										gameWords[i].x = Math.abs(rand.nextInt() % 240);
									} else if (gameWords[i].str.length() == 4) {
										gameWords[i].x = Math.abs(rand.nextInt() % 215);
									} else if (gameWords[i].str.length() == 5) {
										gameWords[i].x = Math.abs(rand.nextInt() % 190);
									} else if (gameWords[i].str.length() == 6) {
										gameWords[i].x = Math.abs(rand.nextInt() % 160);
									} else if (gameWords[i].str.length() == 7) {
										gameWords[i].x = Math.abs(rand.nextInt() % 130);
									} else if (gameWords[i].str.length() == 8) {
										gameWords[i].x = Math.abs(rand.nextInt() % 110);
									} else if (gameWords[i].str.length() == 9) {
										gameWords[i].x = Math.abs(rand.nextInt() % 85);
									} else if (gameWords[i].str.length() == 10) {
										gameWords[i].x = Math.abs(rand.nextInt() % 60);
									} else if (gameWords[i].str.length() == 11) {
										gameWords[i].x = Math.abs(rand.nextInt() % 34);
									} else if (gameWords[i].str.length() == 12) {
										gameWords[i].x = Math.abs(rand.nextInt() % 8);
									} else if (gameWords[i].str.length() >= 13) {
										gameWords[i].x = 0;
									}
								}

								// move the selection when the selected word leaves the visible area
								if (gameWords[selectedWordIndex].y > 235) {
									KEY = KEY_NUM2;
								}
								if (gameWords[selectedWordIndex].y < 60) {
									KEY = KEY_NUM8;
								}
								// selectedWordIndex indexes gameWords directly, so it must stay
								// within 0 to 7. A popped word (state 2) or one outside the band
								// hands the selection to the next word.
								if (selectedWordIndex == i ) {

									if( gameWords[selectedWordIndex].state == 2 || gameWords[selectedWordIndex].y > 235 || gameWords[selectedWordIndex].y < 60){
										while (true) {

											if (gameWords[selectedWordIndex].state != 2){
												break;
											}else{
												selectedWordIndex = (selectedWordIndex + 1)
														% gameWords.length;
											}
											if (gameWords[selectedWordIndex].state != 2
													&& gameWords[selectedWordIndex].y > 60
													&& gameWords[selectedWordIndex].y < 235) {
												gameWords[selectedWordIndex].state = 1;
												KEY = 0;
												break;
											}
											if(timeLeft>0){
												gameWords[i].wordRun(level, counter);}
										}
									}else{
										gameWords[selectedWordIndex].state = 1;
									}

								} 
								else if (gameWords[i].state == 1) {

									gameWords[i].state = 0;
								}
								// Words move only while time remains; after time-up they stay in
								// place until the round ends.
								if(timeLeft>0){
									gameWords[i].wordRun(level, counter);}

							}
						}
						break;
					}
					break;

				case GAME_OVER:
					resettemptime();
					break;

				}

				// The frame is padded to 40 ms. Example: if the work took 15 ms, the thread sleeps
				// 25 ms; a frame that took 40 ms or more does not sleep at all.
				repaint();
				duration = System.currentTimeMillis() - duration;
				if (duration < 40)
					Thread.sleep(40 - duration);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Applies KEY for the current mode and sets it back to 0, so each key is acted on at most
	 * once. Keys that arrive by Bluetooth also go through this method.
	 */
	public void input() {
		switch (GAME_MODE) {
		case MENU:
			menu.input(KEY);
			KEY = 0;
			break;

		case GAME_PLAY:
			// The right soft key leaves play: the sounds are stopped and the menu is told the game
			// can be continued.
			if (KEY == KEY_RIGHT_SOFT) {
					stopSound(1);
					stopSound(2);

				menu.isContinue=true;
				resetMode(MENU);
			} else if (KEY == Canvas.KEY_NUM5 && timeLeft > 0) {
				// A word can be popped only while it is highlighted and inside the band from y 60
				// to 235.
				if (gameWords[selectedWordIndex].y <= 235
						&& gameWords[selectedWordIndex].y >= 60
						&& gameWords[selectedWordIndex].state == 1) {
					gameWords[selectedWordIndex].state = 2;

					if (gameWords[selectedWordIndex].type == 0) {
						playSound(1);
						// Points depend on length: up to 3 letters score 1, 4 letters 2, 5 letters
						// 4, and 6 or more 8. Example: popping a correct 5-letter word adds 4, and
						// a wrong 5-letter word subtracts 4. scoreTaken keeps the signed value for
						// the floating number.
						if (gameWords[selectedWordIndex].str.length() <= 3) {
							score++;
							scoreTaken = 1;
						} else if (gameWords[selectedWordIndex].str.length() == 4) {
							score += 2;
							scoreTaken = 2;
						} else if (gameWords[selectedWordIndex].str.length() == 5) {
							score += 4;
							scoreTaken = 4;
						} else if (gameWords[selectedWordIndex].str.length() >= 6) {
							score += 8;
							scoreTaken = 8;
						}
						// scoreCounter counts correct pops in a row and a wrong pop resets it;
						// setBonus grants extra time when it reaches 10.
						scoreCounter++;
						setBonus();
					} else {
						playSound(2);
						playVibrate();
						if (gameWords[selectedWordIndex].str.length() <= 3) {
							score -= 1;
							scoreTaken = -1;
						} else if (gameWords[selectedWordIndex].str.length() == 4) {
							score -= 2;
							scoreTaken = -2;
						} else if (gameWords[selectedWordIndex].str.length() == 5) {
							score -= 4;
							scoreTaken = -4;
						} else if (gameWords[selectedWordIndex].str.length() >= 6) {
							score -= 8;
							scoreTaken = -8;
						}

						scoreCounter = 0;
					}

					// The splash is 115 pixels wide and is centered on the word. Example: a word
					// 155 wide at x 40 gives waterX 40 + 20 = 60, and a word 75 wide at x 40 gives
					// 40 - 20 = 20.
					if (isSplash == false) {
						waterX = getStringWidth(selectedWordIndex) > 115 ? gameWords[selectedWordIndex].x
								+ Math.abs(getStringWidth(selectedWordIndex) - 115) / 2
								: gameWords[selectedWordIndex].x
										- Math
												.abs(getStringWidth(selectedWordIndex) - 115)
												/ 2;
						waterY = gameWords[selectedWordIndex].y;
						if (getStringWidth(selectedWordIndex) == 115) {
							waterX = gameWords[selectedWordIndex].x;
						}
						scoreTakenX = gameWords[selectedWordIndex].x
								+ getStringWidth(selectedWordIndex) / 2;
						scoreTakenY = gameWords[selectedWordIndex].y + 30;
						isSplash = true;
					}
					if (isSplash) {
						// Setting the frame back to 0 and repositioning restarts the splash on the
						// new word even when one was already playing.
						waterFrameNo = 0;
						waterX = getStringWidth(selectedWordIndex) > 115 ? gameWords[selectedWordIndex].x
								+ Math.abs(getStringWidth(selectedWordIndex) - 115) / 2
								: gameWords[selectedWordIndex].x
										- Math
												.abs(getStringWidth(selectedWordIndex) - 115)
												/ 2;
						waterY = gameWords[selectedWordIndex].y;
						if (getStringWidth(selectedWordIndex) == 115) {
							waterX = gameWords[selectedWordIndex].x;
						}
						waterY = gameWords[selectedWordIndex].y;
						scoreTakenX = gameWords[selectedWordIndex].x
								+ getStringWidth(selectedWordIndex) / 2;
						scoreTakenY = gameWords[selectedWordIndex].y + 30;
						isSplash = true;
					}
					// The popped slot gets new text from its type's list at once; state stays 2,
					// so the word is not drawn until the slot is recycled.
					if(timeLeft>0){
					if (gameWords[selectedWordIndex].type == 0) {
						gameWords[selectedWordIndex].str = vectorCorrectWordList
								.elementAt(
										Math.abs(rand.nextInt()
												% vectorCorrectWordList.size()))
								.toString();

					} else if (gameWords[selectedWordIndex].type == 1) {

						gameWords[selectedWordIndex].str = vectorWrongWordList
								.elementAt(
										Math.abs(rand.nextInt()
												% vectorWrongWordList.size()))
								.toString();
					}
					}
				}
			}

			else if (KEY == KEY_NUM2) {
				// Moves the selection forward through the slots with wrap-around, skipping popped
				// words, and ends on the first word that is not popped; the loop then highlights
				// it once it is inside the band.
				selectedWordIndex = (selectedWordIndex + 1) % gameWords.length;
				while (true) {
					if (gameWords[selectedWordIndex].state == 2) {
						selectedWordIndex = (selectedWordIndex + 1)
								% gameWords.length;
					}else{
						break;}

					if (gameWords[selectedWordIndex].state != 2
							&& gameWords[selectedWordIndex].y > 60
							&& gameWords[selectedWordIndex].y < 235) {
						gameWords[selectedWordIndex].state = 1;
						KEY = 0;
						break;
					}
				}
				KEY = 0;
			} else if (KEY == KEY_NUM8) {
				// Adding gameWords.length - 1 and taking the remainder moves back one slot with
				// wrap-around. Example: slot 0 goes to 7.
				selectedWordIndex = (selectedWordIndex + (gameWords.length - 1))
						% gameWords.length;
				while (true) {
					if (gameWords[selectedWordIndex].state == 2) {
						selectedWordIndex = (selectedWordIndex + (gameWords.length - 1))
								% gameWords.length;
					}else{
						break;}
					if (gameWords[selectedWordIndex].state != 2
							&& gameWords[selectedWordIndex].y > 60
							&& gameWords[selectedWordIndex].y < 235) {
						gameWords[selectedWordIndex].state = 1;
						KEY = 0;
						break;
					}
				}
				KEY = 0;
			}

			KEY = 0;
			break;

		case GAME_OVER:
			// Keys are ignored until more than 10 frames have passed since resetMode(GAME_OVER)
			// set counter to 0, so a key from play does not act on this screen.
			if (counter > 10) {
				if (KEY == KEY_LEFT_SOFT) {
					// Used for both next level and play again: on a win level has already been
					// advanced, so rebuilding the level here gives the next one.
					resetTime();
					resetMode(TOUCH_TO_CONTINUE);
					iswin = false;

				} else if (KEY == KEY_RIGHT_SOFT) {
					// Returning to the menu keeps the continue option after a win; a loss on level
					// 0 turns it off.
					if(iswin==false){
						if(level==0){
							menu.selectIndex=1;
							menu.isContinue=false;
						}
					}else{
						menu.isContinue=true;
					}
					resetLevel();
					score = 0;
					iswin = false;
					resetMode(MENU);
				}
			}
			KEY = 0;
			break;

		case TOUCH_TO_CONTINUE:
			// Starting play needs PLAY_MODE set to PLAY_MOVES, since the loop only moves words in
			// that mode.
			if (counter > 10 && KEY == KEY_NUM5) {
				counter = 0;
				PLAY_MODE = PLAY_MOVES;
				resetMode(GAME_PLAY);
			}
			KEY = 0;
			break;
		}
	}

	/**
	 * Draws the HUD, the falling words, the timer bar, the title word, the splash and the bonus or
	 * times-up images. While GAME_MODE is GAME_PLAY it also counts the timer down, because
	 * timeLeft is decremented here and not in run().
	 */
	public void paintGamePlay(Graphics g) {
		// Without single-player, single-handset or a live connection, only the splash image is
		// drawn.
		if (isSinglePlayer || isSingleHandSet || (isConnected)) {
			g.drawImage(imgGameBg, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgLevelBox, 0, 3, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgLevelText, 3, 5, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgColumn, 3+imgLevelText.getWidth(), 8, Graphics.TOP | Graphics.LEFT);
			// Levels are stored from 0 and shown from 1.
			ds.drawNumber(""+(level+1), g, 10+imgLevelText.getWidth(), 5, 0,0);
			g.drawImage(imgLevelBox, GAME_WIDTH-imgLevelBox.getWidth(), 3, Graphics.TOP | Graphics.LEFT);
			ds.drawNumber(""+score, g,GAME_WIDTH-( imgLevelBox.getWidth()/2), 5, 0,1);

			if (GAME_MODE != TOUCH_TO_CONTINUE) {
				buttonHome.paint(g);
			}
		} else {
			g.drawImage(menu.imgSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(0xff0000);
			return;
		}

		g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);

		switch (PLAY_MODE) {

		case PLAY_MOVES:
			
			if (GAME_MODE == GAME_PLAY) {
				// timeLeft drops by one whenever paint runs while counter is a multiple of 20; at
				// 40 ms a frame that is about every 0.8 s.
				if (counter % 20 == 0) {
					// timebarCounter grows up to the remainder of the division between bar image
					// width and timeBarLength, adding back the pixels lost by integer division.
					// Example: a 170-pixel bar with timeBarLength 80 scales by 170 / 80 = 2 and
					// lets timebarCounter reach 170 % 80 = 10.
					if (timebarCounter < (imgRedBar.getWidth() >= timeBarLength ? Math
							.abs(imgRedBar.getWidth() % timeBarLength)
							: Math.abs(timeBarLength % imgRedBar.getWidth()))) {
						timebarCounter++;
					}

					timeLeft--;
					if (timeLeft == 0) {
						timeUpCounter = 0;

					}

				}
				if (counter % 3 == 0) {
					minutes = (timeLeft / 60);
					seconds = (timeLeft % 60);

				}

				if (minutes <= 0) {
					minutes = 0;
				}
				if (seconds <= 0) {
					seconds = 0;
				}
				g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
				for (int i = 0; i < gameWords.length; i++) {
					switch (gameWords[i].state) {
					case 0:
						// Words are clipped from y 65 down, so words above the band stay hidden
						// under the HUD. The fifth drawString argument is 0 for a plain word and 1
						// for the highlighted one.
						g.setClip(0, 65, GAME_WIDTH, GAME_HEIGHT);
						ds.drawString("" + gameWords[i].str + "", g,
								gameWords[i].x, gameWords[i].y,
								0, WIDTH, 0);
						break;

					case 1:
						g.setClip(0, 65, GAME_WIDTH, GAME_HEIGHT);
						ds.drawString("" + gameWords[i].str + "", g,
								gameWords[i].x, gameWords[i].y,
								1, WIDTH, 0);
						break;
					}
				}

				g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
				g.drawImage(imgCloudBg, (GAME_WIDTH - imgCloudBg.getWidth()) >> 1, 5, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgWhiteBar, (GAME_WIDTH - imgWhiteBar.getWidth()) >> 1, 4, Graphics.TOP | Graphics.LEFT);
				// The red bar is clipped to a width that grows as time passes. Example: a
				// 160-pixel bar with timeBarLength 80 scales by 2, so with timeLeft 60 the clip
				// width is 80 * 2 - 60 * 2 = 40, plus timebarCounter.
				if( imgRedBar.getWidth()>=timeBarLength){
					g.setClip((GAME_WIDTH - imgRedBar.getWidth()) >> 1,4 , Math
							.abs( timeBarLength*(imgRedBar.getWidth()/timeBarLength)-timeLeft*(imgRedBar.getWidth()/timeBarLength) )
							+ timebarCounter, imgRedBar.getHeight());
				}else{

				g.setClip((GAME_WIDTH - imgRedBar.getWidth()) >> 1,4 , Math
						.abs( timeBarLength*(timeBarLength/imgRedBar.getWidth())-timeLeft*(timeBarLength/imgRedBar.getWidth()) )
						- timebarCounter, imgRedBar.getHeight());
			}
				g.drawImage(imgRedBar, (GAME_WIDTH -imgRedBar.getWidth()) >> 1,
						4, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgDimBar, (GAME_WIDTH - imgDimBar.getWidth()) >> 1,
						4, Graphics.TOP | Graphics.LEFT);

				g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
				// The title is centered using wLength, which getTitleWordFromFile summed from
				// wWidth.
				ds.drawString("" + stringAllottedWord.toString().toUpperCase(), g,
						(GAME_WIDTH -wLength)>>1, 45, 2, GAME_WIDTH, 0);
				if (isSplash) {
					if (scoreTaken > 0) {
						ds.drawNumber1("+" + scoreTaken, g, scoreTakenX,
								scoreTakenY, 0, 1);
					} else if (scoreTaken < 0) {
						ds.drawNumber2("" + scoreTaken, g, scoreTakenX,
								scoreTakenY, 0, 1);
					}
					// The score number drifts up 2 pixels each painted frame while the splash
					// plays.
					scoreTakenY -= 2;

					spriteWater[waterFrameNo].setPosition(waterX, waterY);
					spriteWater[waterFrameNo].paint(g);
					// The splash advances one frame every second counter value; after the last of
					// the five frames the splash, frame number and score popup are cleared.
					if (counter % 2 == 0) {
						if (waterFrameNo < spriteWater.length) {
							waterFrameNo++;
						}
					}
					if (waterFrameNo >= spriteWater.length) {
						isSplash = false;
						waterFrameNo = 0;
						scoreTaken = 0;
					}

				}
				g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
				if (timeLeft <= 0) {
					g.drawImage(imgtimesUp, (GAME_WIDTH - imgtimesUp.getWidth()) >> 1,
							(HEIGHT - imgtimesUp.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
				}
				// The bonus image shows for 50 frames after setBonus resets bonusCounter, and is
				// skipped whenever bonusCounter is a multiple of 6, which makes it blink.
				if (isBonusTime && bonusCounter < 50) {
					if (bonusCounter % 6 != 0) {

						g.drawImage(imgBonus[bonusIndex],
								(GAME_WIDTH - imgBonus[bonusIndex].getWidth()) >> 1,
								(HEIGHT - imgBonus[bonusIndex].getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
					} else {

						break;
					}
				} else {
					isBonusTime = false;
				}
			}
			break;
		}
		// The level start screen shows the full timer bar, the target score and the title word
		// above the prompt image.
		if (GAME_MODE == TOUCH_TO_CONTINUE) {

			g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
			g.drawImage(imgtempCloudBg, 35,20, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgWhiteBar, (GAME_WIDTH - imgWhiteBar.getWidth()) >> 1, 4, Graphics.TOP | Graphics.LEFT);
			if( imgRedBar.getWidth()>=timeBarLength){
				g.setClip((GAME_WIDTH - imgRedBar.getWidth()) >> 1,4 , Math
						.abs( timeBarLength*(imgRedBar.getWidth()/timeBarLength)-timeLeft*(imgRedBar.getWidth()/timeBarLength) )
						+ timebarCounter, imgRedBar.getHeight());
			}else{

			g.setClip((GAME_WIDTH - imgRedBar.getWidth()) >> 1,4 , Math
					.abs( timeBarLength*(timeBarLength/imgRedBar.getWidth())-timeLeft*(timeBarLength/imgRedBar.getWidth()) )
					- timebarCounter, imgRedBar.getHeight());}
			g.drawImage(imgRedBar, (GAME_WIDTH - imgRedBar.getWidth()) >> 1, 4, Graphics.TOP | Graphics.LEFT);

			g.drawImage(imgDimBar, (GAME_WIDTH - imgDimBar.getWidth()) >> 1, 4, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
			g.drawImage(imgTarget, 7, 110, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgTarget1, 235, 110, Graphics.TOP | Graphics.LEFT);
			ds.drawNumber("" + target, g, 210, 110, 2, 1);
			ds.drawString("" + stringAllottedWord.toString().toUpperCase(), g,
					(GAME_WIDTH -wLength)>>1, 45, 2, GAME_WIDTH, 0);

			g.drawImage(imgtouchToContinue, (GAME_WIDTH - imgtouchToContinue
					.getWidth()) >> 1, 145, Graphics.TOP | Graphics.LEFT);
		}

		if (PLAY_MODE == REMOVE_ONE_COIN) {

		}

	}

	/**
	 * Clears the 320 by 240 area and draws the screen for the current mode. Exceptions in game
	 * drawing are caught so one bad frame does not end painting.
	 */
	public void paint(Graphics g) {
		g.setColor(0x080c08);
		g.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);
		g.setFont(f);
		switch (GAME_MODE) {
		case MENU:
			menu.paint(g);
			break;
		case GAME_PLAY:
		case TOUCH_TO_CONTINUE:
			try {
				paintGamePlay(g);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case GAME_OVER:
			g.drawImage(menu.imgSplash, 0, 0, Graphics.TOP|Graphics.LEFT);
			if(iswin==true){
				// After a win, level 0 means the last level was just completed and level wrapped,
				// so the congratulation layout with the play-again button is used; other wins
				// offer the next level.
				if(level==0){
					g.drawImage(imgCongratulation, (GAME_WIDTH- imgCongratulation.getWidth())>>1, 38, Graphics.TOP|Graphics.LEFT);
				g.drawImage(imageWin, (GAME_WIDTH- imageWin.getWidth())>>1, 83, Graphics.TOP|Graphics.LEFT);
				g.drawImage(imgScoreText, (GAME_WIDTH- imgScoreText.getWidth())>>1, 132, Graphics.TOP | Graphics.LEFT);
				ds.drawNumber(""+score,g,GAME_WIDTH>>1,GAME_HEIGHT-75,1,1);
				buttonPlayAgain.paint(g);
				}else{
					g.drawImage(imageWin, (GAME_WIDTH- imageWin.getWidth())>>1, 63, Graphics.TOP|Graphics.LEFT);
					g.drawImage(imgScoreText, (GAME_WIDTH- imgScoreText.getWidth())>>1, 112, Graphics.TOP | Graphics.LEFT);
					ds.drawNumber(""+score,g,GAME_WIDTH>>1,GAME_HEIGHT-75-20,1,1);
					buttonNextLevel.paint(g);
				}
			}else{
				if(iswin==false){
					g.drawImage(imageLose, (GAME_WIDTH- imageLose.getWidth())>>1, 63, Graphics.TOP|Graphics.LEFT);
					g.drawImage(imgScoreText, (GAME_WIDTH- imgScoreText.getWidth())>>1, 112, Graphics.TOP | Graphics.LEFT);
					ds.drawNumber(""+score,g,GAME_WIDTH>>1,GAME_HEIGHT-75-20,1,1);
					buttonPlayAgain.paint(g);
				}
			}
			buttonMenu.paint(g);
			break;
		case BLUETOOTH:
			switch (BLUETOOTH_MODE) {
			case BT_SERVER_OR_CLIENT:
				g.drawImage(menu.imgSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
				buttonHome.paint(g);
				break;
			case BT_SELECT_DEVICE:
				g.drawImage(menu.imgSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
				if (keys != null && keys.size() > 0) {
					buttonDevice.y = GAME_HEIGHT - 285;
					// One button object is repositioned and painted for each found device name,
					// each row height + 2 pixels below the one before, starting at GAME_HEIGHT -
					// 285.
					for (byte i = 0; i < keys.size(); i++) {
						buttonDevice.name = keys.elementAt(i).toString();
						buttonDevice.y = (GAME_HEIGHT - 285 + i
								* (buttonDevice.height + 2));
						buttonDevice.nameX = buttonDevice.x
								+ ((buttonDevice.width - f
										.stringWidth(buttonDevice.name)) >> 1);
						buttonDevice.nameY = buttonDevice.y
								+ ((buttonDevice.height - f.getHeight()) >> 1);
						buttonDevice.paint(g);
					}
				}
				break;
			}
			break;
		}

	}

	/**
	 * Maps device keys onto the internal codes in KEY: codes 6 or 21 (by absolute value) and the
	 * star key become left soft, 7 or 22 and the pound key become right soft, and number keys or
	 * their QWERTY letters map to themselves. Any other code is turned into a game action and
	 * handled again as the matching number key.
	 */
	protected void keyPressed(int key) {
		if (Math.abs(key) == 6 || Math.abs(key) == 21)
			KEY = KEY_LEFT_SOFT;
		else if (Math.abs(key) == 7 || Math.abs(key) == 22)
			KEY = KEY_RIGHT_SOFT;
		else if (key == Canvas.KEY_NUM8 || key == 'b'
				|| key == 'B') {
			KEY = Canvas.KEY_NUM8;
		} else if (key == Canvas.KEY_NUM2 || key == 't'
				|| key == 'T') {
			KEY = Canvas.KEY_NUM2;
		} else if (key == Canvas.KEY_NUM4 || key == 'f'
				|| key == 'F') {
			KEY = Canvas.KEY_NUM4;
		} else if (key == Canvas.KEY_NUM5 || key == 'g'
				|| key == 'G') {
			KEY = Canvas.KEY_NUM5;
		} else if (key == Canvas.KEY_NUM6 || key == 'h'
				|| key == 'H') {
			KEY = Canvas.KEY_NUM6;
		}
		else if (key == Canvas.KEY_STAR) {
			KEY = KEY_LEFT_SOFT;
		} else if (key == Canvas.KEY_POUND) {
			KEY = KEY_RIGHT_SOFT;
		}else if(key == Canvas.KEY_NUM1 || key == 'r'
			|| key == 'R'){
			KEY =Canvas.KEY_NUM1;}
		else {

			switch (getGameAction(key)) {
			case Canvas.UP:
				this.keyPressed(Canvas.KEY_NUM2);
				break;
			case Canvas.DOWN:
				this.keyPressed(Canvas.KEY_NUM8);
				break;
			case Canvas.LEFT:
				this.keyPressed(Canvas.KEY_NUM4);
				break;
			case Canvas.RIGHT:
				this.keyPressed(Canvas.KEY_NUM6);
				break;
			case Canvas.FIRE:
				this.keyPressed(Canvas.KEY_NUM5);
				break;
			}
		}
	}

	/**
	 * When the canvas is hidden during play, a queued right soft key sends the game back to the
	 * menu on the next frame.
	 */
	protected void hideNotify() {
		if (GAME_MODE == GAME_PLAY)
			KEY = KEY_RIGHT_SOFT;
	}

	/**
	 * Clears KEY on release, so a press is acted on only if the loop polls it before the key is
	 * let go.
	 */
	protected void keyReleased(int key) {
		KEY = 0;
	}

	protected void keyRepeated(int key) {
	}

	/**
	 * Touch presses mostly highlight; taps that pop words or choose buttons are handled in
	 * pointerReleased.
	 */
	protected void pointerPressed(int x, int y) {
		boolean found = false;
		switch (GAME_MODE) {
		case MENU:
			menu.pointerPressed(x, y);
			break;
		case GAME_PLAY:
			switch (PLAY_MODE) {
			case INITIAL_MOVES:
			case PLAY_MOVES:
				found = buttonHome.isPressed(x, y);
				if (!found) {
					for (int i = 0; i < gameWords.length; i++) {
						// A tap selects the first unpopped word below y 60 whose box contains the
						// point; the box is the word's measured width by 20 pixels.
						if ((gameWords[i].state != 2 && gameWords[i].y > 60) && (gameWords[i].x < x
								&& gameWords[i].x + getStringWidth(i)> x
								&& gameWords[i].y < y && gameWords[i].y + 20 > y)) {
							selectedWordIndex = i;
							gameWords[selectedWordIndex].state = 1;
							break;
						}
					}
				}

				break;

			case COIN_MOVING:
				break;

			case REMOVE_ONE_COIN:
				if (!found) {
					this.checkTurn();
					if (!this.checkTurn()) {
						KEY = 0;
						break;
					}
				}
				break;
			}
			break;

		// After the same 10-frame delay as key input, the next-level or play-again button is tried
		// according to iswin, then the menu button.
		case GAME_OVER:
			if ( counter > 10 && !found) {
					if (iswin == true) {
						found = buttonNextLevel.isPressed(x, y);
					}
					else if (iswin == false) {
						found = buttonPlayAgain.isPressed(x, y);
					}
					if (!found) {
						found = buttonMenu.isPressed(x, y);
						if (found) {
							KEY = KEY_NUM5;
						}
					}
				}
			
			break;

		case TOUCH_TO_CONTINUE:
			if (!(isSinglePlayer || isSingleHandSet || isConnected))
				return;
			break;

		case BLUETOOTH:
			switch (BLUETOOTH_MODE) {
			case BT_SERVER_OR_CLIENT:

				break;
			case BT_SELECT_DEVICE:

				break;
			}
			break;
		}
	}

	private void checkCurrectorNotWord() {
		boolean status = false;
		if (PLAY_MODE == PLAY_MOVES) {

		}
	}

	/**
	 * Ten correct pops in a row add time and show a bonus image: levels 0 to 4 add 10 seconds with
	 * image 0, levels 5 to 14 add 15 with image 1, and levels 15 to 19 add 20 with image 2.
	 * scoreCounter goes back to 0, so the next bonus needs ten more.
	 */
	public void setBonus() {

		switch (level) {

		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			// The check is for exactly 10, which works because scoreCounter goes up by one per
			// correct pop and is reset here.
			if (scoreCounter == 10){
				timeLeft = timeLeft+10;
				isBonusTime = true;
				bonusCounter = 0;
				bonusIndex = 0;
				scoreCounter = 0;
			}
			break;
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			if (scoreCounter == 10){
				timeLeft = timeLeft+15;
				isBonusTime = true;
				bonusCounter = 0;
				bonusIndex = 1;
				scoreCounter = 0;
			}
			break;
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			if (scoreCounter == 10){
				timeLeft = timeLeft+15;
				isBonusTime = true;
				bonusCounter = 0;
				bonusIndex = 1;
				scoreCounter = 0;
			}
			break;

		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
			if (scoreCounter == 10){
				timeLeft = timeLeft+20;
				isBonusTime = true;
				bonusCounter = 0;
				bonusIndex = 2;
				scoreCounter = 0;
			}
			break;

		}
	}

	/**
	 * Measures a falling word by adding wtempWidth for each letter. Only upper-case A to Z are
	 * counted, and any other character adds 0. Example: CAT gives 19 + 23 + 19 = 61.
	 */
	public int getStringWidth(int index) {
		wtempLength = 0;
		for (int i = 0; i < gameWords[index].str.length(); i++) {
			for (int j = 0; j < wWord.length; j++) {
				if (wWord[j] == gameWords[index].str.charAt(i)) {
					wtempLength += wtempWidth[j];
				}
			}
		}

		return wtempLength;
	}

	/**
	 * Same measurement as getStringWidth, applied to stringCorrectWord[index].
	 */
	public int getCorrectStringWidth(int index) {
		wtempLength = 0;
		for (int i = 0; i < stringCorrectWord[index].length(); i++) {
			for (int j = 0; j < wWord.length; j++) {
				if (wWord[j] == stringCorrectWord[index].charAt(i)) {
					wtempLength += wtempWidth[j];
				}
			}
		}
		return wtempLength;
	}

	/**
	 * Same measurement as getStringWidth, applied to stringWrongWord[index].
	 */
	public int getWrongStringWidth(int index) {
		wtempLength = 0;
		for (int i = 0; i < stringWrongWord[index].length(); i++) {
			for (int j = 0; j < wWord.length; j++) {
				if (wWord[j] == stringWrongWord[index].charAt(i)) {
					wtempLength += wtempWidth[j];
				}
			}
		}
		return wtempLength;
	}

	/**
	 * Completes touch actions: the home button queues the right soft key, a release over the
	 * highlighted word pops it, and game-over buttons queue the soft keys that input() acts on
	 * next frame.
	 */
	protected void pointerReleased(int x, int y) {
		boolean found = false;
		
		switch (GAME_MODE) {
		case MENU:
			menu.pointerReleased(x, y);
			break;
		case GAME_PLAY:
			switch (PLAY_MODE) {
			case INITIAL_MOVES:
			case PLAY_MOVES:
				found = buttonHome.isReleased(x, y);
				if (found) {
					KEY = KEY_RIGHT_SOFT;
				}
				// The release must land inside the highlighted word's box; scoring, streak, splash
				// and text replacement follow the same rules as the 5 key in input().
				if (selectedWordIndex != -1 && timeLeft > 0) {
					if (gameWords[selectedWordIndex].state == 1 && gameWords[selectedWordIndex].x < x
							&& gameWords[selectedWordIndex].x + getStringWidth(selectedWordIndex)> x
							&& gameWords[selectedWordIndex].y < y
							&& gameWords[selectedWordIndex].y + 20 > y) {
						gameWords[selectedWordIndex].state = 2;
						if (gameWords[selectedWordIndex].type == 0) {
							playSound(1);
							if (gameWords[selectedWordIndex].str.length() <= 3) {
								score++;
								scoreTaken = 1;
							} else if (gameWords[selectedWordIndex].str.length() == 4) {
								score += 2;
								scoreTaken = 2;
							} else if (gameWords[selectedWordIndex].str.length() == 5) {
								score += 4;
								scoreTaken = 4;
							} else if (gameWords[selectedWordIndex].str.length() >= 6) {
								score += 8;
								scoreTaken = 8;
							}
							scoreCounter++;
							setBonus();
						} else {
							playSound(2);
							playVibrate();
							if (gameWords[selectedWordIndex].str.length() <= 3) {
								score -= 1;
								scoreTaken = -1;
							} else if (gameWords[selectedWordIndex].str.length() == 4) {
								score -= 2;
								scoreTaken = -2;
							} else if (gameWords[selectedWordIndex].str.length() == 5) {
								score -= 4;
								scoreTaken = -4;
							} else if (gameWords[selectedWordIndex].str.length() >= 6) {
								score -= 8;
								scoreTaken = -8;
							}
							scoreCounter = 0;
						}

						if (isSplash == false) {
							waterX = getStringWidth(selectedWordIndex) > 115 ? gameWords[selectedWordIndex].x
									+ Math.abs(getStringWidth(selectedWordIndex) - 115) / 2
									: gameWords[selectedWordIndex].x
											- Math
													.abs(getStringWidth(selectedWordIndex) - 115)
													/ 2;
							waterY = gameWords[selectedWordIndex].y;
							if (getStringWidth(selectedWordIndex) == 115) {
								waterX = gameWords[selectedWordIndex].x;
							}
							scoreTakenX = gameWords[selectedWordIndex].x
									+ getStringWidth(selectedWordIndex) / 2;
							scoreTakenY = gameWords[selectedWordIndex].y + 30;
							isSplash = true;
						}
						if (isSplash) {
							waterFrameNo = 0;

							waterX = getStringWidth(selectedWordIndex) > 115 ? gameWords[selectedWordIndex].x
									+ Math.abs(getStringWidth(selectedWordIndex) - 115) / 2
									: gameWords[selectedWordIndex].x
											- Math
													.abs(getStringWidth(selectedWordIndex) - 115)
													/ 2;
							waterY = gameWords[selectedWordIndex].y;
							if (getStringWidth(selectedWordIndex) == 115) {
								waterX = gameWords[selectedWordIndex].x;
							}
							waterY = gameWords[selectedWordIndex].y;
							scoreTakenX = gameWords[selectedWordIndex].x
									+ getStringWidth(selectedWordIndex) / 2;

							scoreTakenY = gameWords[selectedWordIndex].y + 30;
							isSplash = true;
						}
						
						if (gameWords[selectedWordIndex].type == 0) {
							gameWords[selectedWordIndex].str = vectorCorrectWordList
									.elementAt(
											Math.abs(rand.nextInt()
													% vectorCorrectWordList
															.size()))
									.toString();
						} else if (gameWords[selectedWordIndex].type == 1) {
							gameWords[selectedWordIndex].str = vectorWrongWordList
									.elementAt(
											Math.abs(rand.nextInt()
													% vectorWrongWordList
															.size()))
									.toString();
						}
					} else {
						scoreTaken = 0;
					}
				}
				repaint();
				break;
			}
			break;

		// Next level and play again both queue the left soft key and the menu button queues the
		// right soft key, matching the keys input() handles in GAME_OVER.
		case GAME_OVER:
			if ( counter > 10 && !found) {
				if (iswin == true) {
					found = buttonNextLevel.isReleased(x, y);
					if (found) {
						KEY = KEY_LEFT_SOFT;
					}
				}
				else if (iswin == false) {
					found = buttonPlayAgain.isReleased(x, y);
					if (found) {
						KEY = KEY_LEFT_SOFT;
					}
				}
				if (!found) {
					found = buttonMenu.isReleased(x, y);
					if (found) {
						KEY = KEY_RIGHT_SOFT;
					}
				}
			}

			break;

		case TOUCH_TO_CONTINUE:
			if (!(isSinglePlayer || isSingleHandSet || isConnected)) {
				if (found) {
					resetBlueToothMode(BLUETOOTH);
				}
			} else {
				// In link play only the side whose turn it is may start the level; single-player
				// and single-handset always pass.
				if (!this.checkTurn()) {
					KEY = 0;
					break;
				}

				KEY = Canvas.KEY_NUM5;
			}
			break;

		case BLUETOOTH:
			switch (BLUETOOTH_MODE) {
			case BT_SERVER_OR_CLIENT:
				if (found) {
					KEY = Canvas.KEY_NUM5;
				}
				break;
			}
			break;
		}
	}

	protected void pointerDragged(int x, int y) {
		switch (GAME_MODE) {
		case MENU:
			menu.pointerDragged(x, y);
			break;
		}
	}

	/**
	 * Handles a message from the client. The first byte picks the action: -1 falls back to single
	 * player, 0 with status 5 shows the continue prompt, 1 replays a key, 2 applies coin and
	 * selection state, 3 closes every link, and 5 with status 5 starts a new game. Unknown actions
	 * are ignored.
	 */
	public void messageToServer(byte[] message) {

		// A message that arrives while another is being handled or sent is dropped, not queued.
		if (isDataRecieving || isDataSending) {
			return;
		}
		isDataRecieving = true;
		try {
			DataInputStream din = new DataInputStream(
					new ByteArrayInputStream(message, 0, message.length));
			byte key = din.readByte();// key for the instructions

			switch (key) {
			case -1:
				isConnected = false;
				isSinglePlayer = true;
				isSingleHandSet = false;
				isServer = false;
				break;

			case 0:
				byte status = din.readByte();
				if (status == 5) {
					continueGame();
					GAME_MODE = TOUCH_TO_CONTINUE;
				}
				break;

			case 1:
				// The peer's key goes through this side's input(), so both devices apply the same
				// key in the same way.
				KEY = din.readInt();
				input();
				KEY = 0;
				break;

			case 2:
				// Fields are read in this order: byte coin, byte position, int angle, int
				// distance, int ox, int oy, boolean showConfirmation, int selectIndex, int key,
				// byte turn.
				selectedCoin = din.readByte();
				selectedPosition = din.readByte();
				coinMovingAngle = din.readInt();
				distance = din.readInt();
				coinOx = din.readInt();
				coinOy = din.readInt();
				// A positive distance switches PLAY_MODE to COIN_MOVING before the remaining
				// fields are read.
				if (distance > 0) {
					checkCurrectorNotWord();
					PLAY_MODE = COIN_MOVING;
				}

				showConfirmation = din.readBoolean();
				selectIndex = din.readInt();

				// The key is applied before turn is read, so input() still sees the old turn.
				KEY = din.readInt();
				input();
				KEY = 0;

				turn = din.readByte();
				break;

			case 3:
				// The peer has closed the game, so discovery is stopped, both links are closed and
				// play falls back to single player.
				if (serviceDiscoveryList != null) {
					serviceDiscoveryList.abort();
				}

				if (server != null) {
					server.close();
				}
				if (client != null) {
					client.close();
				}
				isConnected = false;
				canLaunch = false;
				isServer = false;
				isSinglePlayer = true;
				isSingleHandSet = false;
				break;

			case 5:
				if (din.readByte() == 5) {
					initGame();
				}
				break;
			}
			din.close();
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
		// Cleared after the catch, so the flag is reset even when reading the message failed.
		isDataRecieving = false;

	}

	/**
	 * A null name is stored as NONAME.
	 */
	public void setDeviceName(String name) {
		try {

			deviceName = name;
		} catch (Exception any) {
		}
		if (deviceName == null) {
			deviceName = "NONAME";
		}
	}

	public void setDeviceConnection(boolean flag) {
		isConnected = flag;
	}

	/*
	 * CLIENT METHODS
	 */
	public void messageToClient(byte[] message) {
		if (isDataRecieving || isDataSending) {
			return;
		}
		isDataRecieving = true;
		try {
			DataInputStream din = new DataInputStream(
					new ByteArrayInputStream(message, 0, message.length));
			byte key = din.readByte();// key for the instructions

			switch (key) {
			case -1:
				isConnected = false;
				isSinglePlayer = true;
				isSingleHandSet = false;
				isServer = false;
				break;

			case 0:
				byte status = din.readByte();
				if (status == 5) {
					continueGame();
					GAME_MODE = TOUCH_TO_CONTINUE;
				}
				break;

			case 1:
				KEY = din.readInt();
				input();
				KEY = 0;
				break;

			case 2:
				selectedCoin = din.readByte();
				selectedPosition = din.readByte();
				coinMovingAngle = din.readInt();
				distance = din.readInt();
				coinOx = din.readInt();
				coinOy = din.readInt();
				if (distance > 0) {
					checkCurrectorNotWord();
					PLAY_MODE = COIN_MOVING;
				}

				showConfirmation = din.readBoolean();
				selectIndex = din.readInt();

				KEY = din.readInt();
				input();
				KEY = 0;

				turn = din.readByte();

				break;

			case 3:
				if (serviceDiscoveryList != null) {
					serviceDiscoveryList.abort();
				}

				if (server != null) {
					server.close();
				}
				if (client != null) {
					client.close();
				}
				isConnected = false;
				canLaunch = false;
				isServer = false;
				isSinglePlayer = true;
				isSingleHandSet = false;
				break;

			case 5:
				if (din.readByte() == 5) {
					initGame();
				}
				break;
			}
			din.close();
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
		isDataRecieving = false;

	}

	/**
	 * Called when discovery finds the service: the server side connects to that record without
	 * authentication or encryption and starts a new game.
	 */
	public void serviceDiscoveryListOpen(ServiceRecord rec) {
		server = new Server(this);
		server.makeConnections(rec, ServiceRecord.NOAUTHENTICATE_NOENCRYPT);

		initGame();
	}

	/**
	 * Encodes an action as a byte message in the layout the two message handlers read and sends it
	 * over whichever side of the link this device holds. Nothing is sent in local play or while
	 * another message is being sent or handled.
	 */
	public void sendData(int key) {
		if (isSinglePlayer || isSingleHandSet) {
			return;
		}
		if (isDataSending || isDataRecieving) {
			return;
		}
		isDataSending = true;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream(60);
			DataOutputStream dos = new DataOutputStream(bos);
			// writeByte keeps the low 8 bits, so -1 arrives as byte -1 and matches the receivers'
			// case -1.
			dos.writeByte(key);
			switch (key) {
			case -1:
				isConnected = false;
				isSinglePlayer = true;
				isSingleHandSet = false;
				break;

			case 5:
				dos.writeByte(5);
				break;
			case 0:

				dos.writeByte(5);
				break;

			case 1:
				dos.writeInt(KEY);
				break;

			case 2:
				dos.writeByte(selectedCoin);
				dos.writeByte(selectedPosition);

				// When the direction has just changed, angle and distance are computed from
				// (coinOx, 33) to the chosen board position and sent with that origin, in place of
				// the stored values.
				if ((selectedPosition > 0) && changeDirection
						&& !(isSinglePlayer || isSingleHandSet)) {
					changeDirection = false;
					dos.writeInt(findAngle(coinOx, 33,
							boardPositionsX[selectedPosition],
							boardPositionsY[selectedPosition]));
					// Example: a coin at x 100 heading to position (130, 73) gives sqrt(30 * 30 +
					// 40 * 40) = 50.
					dos.writeInt(sqrt((coinOx - boardPositionsX[selectedPosition])
							* (coinOx - boardPositionsX[selectedPosition])
							+ (33 - boardPositionsY[selectedPosition])
							* (33 - boardPositionsY[selectedPosition])));
					dos.writeInt(coinOx);
					dos.writeInt(33);
				} else {
					dos.writeInt(coinMovingAngle);
					dos.writeInt(distance);
					dos.writeInt(coinOx);
					dos.writeInt(coinOy);
				}

				dos.writeBoolean(showConfirmation);
				dos.writeInt(selectIndex);
				dos.writeInt(KEY);
				dos.writeByte(turn);
				break;

			case 3:
				dos.writeBoolean(true);
				break;
			}
			byte[] data = bos.toByteArray();
			// The server side sends through server and any other side through client, so the
			// matching object must exist before a message is sent.
			if (isServer) {
				server.sendData(data);
			} else {
				client.sendData(data);
			}
			bos.close();

		} catch (IOException ioe) {
			System.out.println("Error on Sending data");
		}
		// After telling the peer to fall back to single player, this side also gives up the server
		// role.
		if (key == -1) {
			isServer = false;
		}
		isDataSending = false;
	}

	/**
	 * The server side starts service discovery for UUID using the general inquiry access code and
	 * shows the device list. The client side makes itself discoverable, opens an L2CAP service
	 * under the same UUID and starts a game; if the device cannot be made discoverable, it returns
	 * before creating the client.
	 */
	public void settingsListStart() {

		int accessCode = DiscoveryAgent.GIAC;

		if (isServer) {
			System.out.println("server sideeeeeeeeeeeee newgame");

			keys = new Vector();
			BLUETOOTH_MODE = BT_SELECT_DEVICE;
			serviceDiscoveryList = new ServiceDiscoveryList(this, UUID,
					accessCode);

		} else {
			System.out.println("client sideeeeeeeeeeee join game");
			try {
				LocalDevice.getLocalDevice().setDiscoverable(accessCode);
			} catch (BluetoothStateException e) {
				return;
			}
			StringBuffer url = new StringBuffer(SERVICE_URL);
			// add any additional parameters that we want
			url.append(";authenticate=" + false);
			url.append(";authorize=" + false);
			url.append(";encrypt=" + false);
			url.append(";name=" + "btl2capEcho");
			url.append(";TransmitMTU=" + 672);
			client = new Client(this, url.toString());
			initGame();
		}

	}

	/**
	 * Leaves the link and enters mode index on the first Bluetooth screen. If connected, and not
	 * already in BLUETOOTH mode, the peer is sent action 3 before discovery is cancelled and both
	 * links are closed.
	 */
	public void resetBlueToothMode(byte index) {
		if (isConnected) {
			isConnected = false;
			if (GAME_MODE != BLUETOOTH) {
				sendData(3);
				// Waits until sendData clears isDataSending, then pauses 50 ms before the
				// connections are closed.
				while (isDataSending) {

				}
				try {
					Thread.sleep(50);
				} catch (Exception e) {
				}
			}

			if (serviceDiscoveryList != null) {
				if (discoveryAgent != null) {
					discoveryAgent.cancelInquiry(serviceDiscoveryList);
				}
				serviceDiscoveryList.abort();
			}
			if (server != null) {
				server.close();
			}
			if (client != null) {
				client.close();
			}
			canLaunch = false;
			isServer = false;
		}
		if (buttonHome == null) {
			buttonHome = new Button(WIDTH - 55, 2, "/res/menu/homeIcon0.png",
					"/res/menu/homeIcon1.png");
		}
		System.out.println("resetBlueToothMode");
		GAME_MODE = index;
		BLUETOOTH_MODE = BT_SERVER_OR_CLIENT;

	}

	/**
	 * In link play the server moves on turn 0 and the client on turn 1, and no side may act while
	 * a message is being sent or handled. Local play always returns true.
	 */
	public boolean checkTurn() {
		if (isSinglePlayer || isSingleHandSet) {
			return true;
		}
		boolean ret = true;
		if (isServer) {
			if (turn != 0) {
				ret = false;
			}
		} else {
			if (turn != 1) {
				ret = false;
			}
		}
		if (isDataSending || isDataRecieving) {
			ret = false;
		}
		return ret;
	}

}
