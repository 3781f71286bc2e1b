/*
 * Runs the game's menu screens as a small state machine keyed by MENU_MODE: splash, main menu,
 * options, help, about, the single/multi player choice and the multiplayer link choice. resetMode
 * loads the images and builds the Buttons a screen needs, then records the new mode; run ends the
 * splash after a frame count, paint draws whichever screen is current, and the pointer and key
 * handlers turn input into focus changes or actions. Keyboard focus lives in selectIndex on the
 * main menu and optionIndex on the options screen. selection() turns the focused main menu entry
 * into calls on the DisplayableCanvas that start, continue or exit the game. The help screen
 * scrolls a tall text image inside a clipped window by moving buttonHelpData.nameY between clamped
 * limits.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu {
	// variables
	DrawString ds;
	/**
	 * Source of screen size, the frame counter, the current key and the calls that start or
	 * continue play.
	 */
	DisplayableCanvas dc;
	// GAME MODE
	int MENU_MODE;
	/**
	 * Screen identifiers stored in MENU_MODE and passed to resetMode; pointerPressed,
	 * pointerReleased, input and paint all switch on them.
	 */
	final byte SPLASH = 0;
	final byte MAIN_MENU = 1;
	final byte OPTIONS = 2;
	final byte HELP = 3;
	final byte ABOUT = 4;
	final byte GAME_TYPE = 5;
	final byte CHECK_SAMEPHONE = 6;
	
	// variables
	int WIDTH, HEIGHT;
	// images
	Image imgLogo, imgSplash, imgMenuLogo, imgAboutLogo, imgOptionHeading, imgHelpHeading, imgAboutHeading;
	
	Image[] imgFont;
	// Font
	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	// booleans
	boolean isContinue, isSoundOn = true, isVibrationOn = true;
	
	// BUTTONS
	Button butContinue, butNewGame, butOption, butHelp, butAbout, butExit;
	Button butSoundon, butSoundoff; // sound
	Button butVibrateon, butVibrateoff; // vibration
	Button buttonHelpData, buttonHome; //help and about
	/**
	 * The help text image is drawn shifted inside buttonHelpData's window; the arrows show when
	 * more text lies above or below it.
	 */
	Image imgHelpText, imgUpArrow, imgDownArrow;
	/**
	 * selectIndex 0 is Continue and 1 to 5 are New Game, Options, Help, About and Exit; it starts
	 * at 1 because Continue is hidden until a game has been started. optionIndex 0 is sound and 1
	 * is vibration.
	 */
	int selectIndex =1 , optionIndex;
	// FOR MULTI PLAYER
	Button buttonSingleP, buttonMultiP, buttonNFC, buttonSamePhone;


	/**
	 * Only copies the canvas size; images and buttons are created later by resetMode.
	 */
	public MainMenu(DisplayableCanvas dc, DrawString ds) {
		this.dc = dc;
		this.ds = ds;
		WIDTH = dc.GAME_WIDTH;
		HEIGHT = dc.GAME_HEIGHT;
	}

	/**
	 * A failed load is printed and leaves that image null. imgSplash holds the splash art for now
	 * and is cleared by run when the splash ends.
	 */
	public void resetSplash() {
		try {
			imgLogo = Image.createImage("/res/menu/logo.png");
			imgSplash = Image.createImage("/res/menu/splash.png");
			imgAboutLogo= Image.createImage("/res/menu/aboutLogo.png");
		} catch(Exception io) {
			io.printStackTrace();
		}
		
		MENU_MODE = SPLASH;
	}

	/**
	 * Buttons are created only once, guarded by butContinue, but they are positioned again on
	 * every call because the layout depends on isContinue.
	 */
	public void resetMainMenu() {
		if(imgSplash == null ) {
			try{
				imgSplash = Image.createImage("/res/menu/menuBg.png");
			}catch(Exception e) {}
		}
	
		
		// MAKE BUTTONS
		if (butContinue == null) {
			butContinue 	= new Button(0, 0, "/res/menu/continue0.png", "/res/menu/continue1.png");
			butNewGame 		= new Button(0, 0, "/res/menu/play0.png", "/res/menu/play1.png");
			butOption 		= new Button(0, 0, "/res/menu/option0.png", "/res/menu/option1.png");
			butHelp 		= new Button(0, 0, "/res/menu/help0.png", "/res/menu/help1.png");
			butAbout 		= new Button(0, 0, "/res/menu/about0.png", "/res/menu/about1.png");
			butExit 		= new Button(0,	0, "/res/menu/exit0.png", "/res/menu/exit1.png");
			
			// sound
			butSoundon 	= new Button((WIDTH - 113) >> 1, 160, "/res/menu/soundon0.png", "/res/menu/soundon1.png");
			butSoundoff = new Button((WIDTH - 120) >> 1, 160, "/res/menu/soundoff0.png", "/res/menu/soundoff1.png");
			
			// vibration
			butVibrateon 	= new Button((WIDTH - 157) >> 1, (butSoundon.y + 40), "/res/menu/vibrateon0.png", "/res/menu/vibrateon1.png");
			butVibrateoff 	= new Button((WIDTH - 164) >> 1, (butSoundon.y + 40), "/res/menu/vibrateoff0.png", "/res/menu/vibrateoff1.png");
		}
		
		// IF CONTINUE SET TO TRUE
		if(isContinue) {
			// With Continue shown, six buttons are spaced 37 pixels apart from y 103, so Exit
			// lands at 103 + 5*37 = 288.
			butContinue.setXY((WIDTH - 	butContinue.width) 	>> 1, 103);
			butNewGame.setXY((WIDTH - 	butNewGame.width) 	>> 1, butContinue.y	+ 37);
			butOption.setXY((WIDTH - 	butOption.width) 	>> 1, butNewGame.y 	+ 37);
			butHelp.setXY((WIDTH - 		butHelp.width) 		>> 1, butOption.y 	+ 37);
			butAbout.setXY((WIDTH - 	butAbout.width) 	>> 1, butHelp.y 	+ 37);
			butExit.setXY((WIDTH - 		butExit.width) 		>> 1, butAbout.y 	+ 37);
			
		}else {
			// Without Continue, five buttons are spaced 43 pixels apart from y 104, so Exit lands
			// at 104 + 4*43 = 276.
			butNewGame.setXY((WIDTH - 	butNewGame.width) 	>> 1, 104);
			butOption.setXY((WIDTH - 	butOption.width) 	>> 1, butNewGame.y 	+ 43);
			butHelp.setXY((WIDTH - 		butHelp.width) 		>> 1, butOption.y 	+ 43);
			butAbout.setXY((WIDTH - 	butAbout.width) 	>> 1, butHelp.y 	+ 43);
			butExit.setXY((WIDTH - 		butExit.width) 		>> 1, butAbout.y 	+ 43);
		}
		
		// Rebuilt on each call at 54 pixels from the right and 25 from the bottom; the options,
		// help, about and both player-choice screens share it.
		buttonHome = new Button(WIDTH - 54, HEIGHT - 25, "/res/menu/homeIcon0.png", "/res/menu/homeIcon1.png");
		MENU_MODE = MAIN_MENU;
		
	}
	public void resetOptions() {
		
	}
	/**
	 * On the first call, loads the help images and builds a scroll window 170 pixels tall, as wide
	 * as the text image, centred at y 122. nameX and nameY hold where the text is drawn.
	 */
	public void resetHelp() {
		if(buttonHelpData == null) {
			try{
				if(buttonHelpData == null) {
					try{
						imgHelpText = Image.createImage("/res/menu/helpText.png");
						imgUpArrow = Image.createImage("/res/menu/upArrow.png");
						imgDownArrow  = Image.createImage("/res/menu/downArrow.png");
					}
					catch(Exception e) {}
					buttonHelpData = new Button((WIDTH - imgHelpText.getWidth()) >> 1, 122, imgHelpText.getWidth(),  170 , -1, -1);
					buttonHelpData.setMovable(true);
					
					buttonHelpData.nameX = buttonHelpData.x;
					buttonHelpData.nameY = buttonHelpData.y;
					buttonHelpData.name = null;
					buttonHelpData.imgButton = null;
				}
			}catch(Exception e) {}
		}
		// Each time Help is opened, the text scrolls back so its top lines up with the window top.
		buttonHelpData.nameY = buttonHelpData.y;
	}
	public void resetAbout() {
		
		
		
	}
	
	
	// RESET FOR GAME
	public void resetMode(int gameMode) {
		// Runs the setup for the requested screen before storing gameMode, so paint never sees the
		// new mode before its objects exist.
		switch (gameMode) {
			case SPLASH: 			resetSplash(); 		break;
			case MAIN_MENU: 
				// After the splash, run nulls imgSplash, so this branch loads the menu background
				// and headings once; resetMainMenu's own load then finds imgSplash already set.
				if(imgSplash == null ) {
					try {
						imgSplash = Image.createImage("/res/menu/menuBg.png");
						imgMenuLogo = Image.createImage("/res/menu/menuLogo.png");
						imgOptionHeading = Image.createImage("/res/menu/optionHeading.png");
						imgHelpHeading	 = Image.createImage("/res/menu/helpHeading.png");
						imgAboutHeading  = Image.createImage("/res/menu/aboutHeading.png");
						
						
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				 resetMainMenu();   break;
			case OPTIONS: 			resetOptions(); 	break;
			case HELP: 				resetHelp(); 	break;
			case ABOUT: 			resetAbout(); 		break;
			case GAME_TYPE:

				// x is measured from the right edge, for example WIDTH - 330 + 53 = WIDTH - 277.
				if (buttonSingleP == null ) {
					buttonSingleP	= new Button(WIDTH - 330 + 53, 130, "/res/menu/singleplayer0.png", "/res/menu/singleplayer1.png");
					buttonMultiP	= new Button(WIDTH - 330 + 68, 205, "/res/menu/multiplayer0.png", "/res/menu/multiplayer1.png");
				}
				break;
				
			case CHECK_SAMEPHONE:
				
				// Takes its rows from buttonSingleP and buttonMultiP, so the GAME_TYPE setup must
				// have run first.
				if(buttonNFC == null) {
					buttonNFC 	= new Button(WIDTH - 330 + 77, buttonSingleP.y, "/res/menu/nfc0.png", "/res/menu/nfc1.png");
					buttonSamePhone = new Button(WIDTH - 330 + 68, buttonMultiP.y, "/res/menu/samephone0.png", "/res/menu/samephone1.png");
				}
				
				
				break;
		}
		MENU_MODE = gameMode;
	}

	
	


	/**
	 * A press only marks the button that was hit and moves keyboard focus to it; the action waits
	 * for pointerReleased. Each break leaves the switch at the first hit.
	 */
	protected void pointerPressed(int x, int y) {
		boolean result = false;
		switch (MENU_MODE) {
			
			case MAIN_MENU:

				if (isContinue) {
					result = butContinue.isPressed(x, y);
					if(result) selectIndex = 0;
				}
				if(!result) {
					result = butNewGame.isPressed(x, y);	if(result) {selectIndex = 1; break;}
					result = butOption.isPressed(x, y);		if(result) {selectIndex = 2; break;}
					result = butHelp.isPressed(x, y);		if(result) {selectIndex =3; break;}
					result = butAbout.isPressed(x, y);		if(result) {selectIndex =4; break;}
					result = butExit.isPressed(x, y);		if(result) {selectIndex =5;  break;}
					
				}
				
				break;
				
			case OPTIONS:
				
				if(isSoundOn) {
					result = butSoundon.isPressed(x, y);
					if(result) optionIndex = 0;
				}else {
					result = butSoundoff.isPressed(x, y);
					if(result) optionIndex = 0;
				}
				
				if(isVibrationOn) {
					result = butVibrateon.isPressed(x, y);
					if(result) optionIndex = 1;
				}else {
					result = butVibrateoff.isPressed(x, y);
					if(result) optionIndex = 1;
				}
				
				if(!result){
					result = buttonHome.isPressed(x, y);
				}
				
				
				
				
				break;
			case HELP:
				
				result = buttonHome.isPressed(x, y);
				if(!result) {
					result = buttonHelpData.isPressed(x,y);
				
				}
				// Reached only when neither button was hit: a press in the rightmost 30 pixels,
				// within the window's rows, stores touchY as the drag anchor.
				if(!result) {
					if(x > WIDTH - 30 ) {
						if(y > buttonHelpData.y && y < buttonHelpData.y + buttonHelpData.height) {
							buttonHelpData.touchY = y;
						}
					}
				} 
				
				break;
			case ABOUT:
				
				result = buttonHome.isPressed(x, y);
				break;
				
			case GAME_TYPE:
				
				result = buttonSingleP.isPressed(x, y);
				if(!result) {
					result = buttonMultiP.isPressed(x, y);
					if(!result) {
						result = buttonHome.isPressed(x, y);
					}
				}
				
				break;
				
			case CHECK_SAMEPHONE:
				result = buttonNFC.isPressed(x, y);
				if(!result) {
					result = buttonSamePhone.isPressed(x, y);
					if(!result) {
						result = buttonHome.isPressed(x, y);
					}
				}
				

				break;
		}
	}
	
	/**
	 * Actions fire on release. On the main menu, selection() uses the selectIndex that
	 * pointerPressed set.
	 */
	protected void pointerReleased(int x, int y) {
		boolean result = false;
		switch (MENU_MODE) {
			case MAIN_MENU:
				// Exit is tested first, and its release calls selection with selectIndex 5 from
				// the press.
				result = butExit.isReleased(x, y); if(result) { selection(); break;}
				if(isContinue) {result = butContinue.isReleased(x, y); if(result) selection();} 
					
				if(!result) {
					result = butNewGame.isReleased(x, y);	if(result) {selection();		break;}
					result = butOption.isReleased(x, y);	if(result) {selection();		break;}
					result = butHelp.isReleased(x, y);		if(result) {selection();		break;}
					result = butAbout.isReleased(x, y);		if(result) {selection();		break;}
				}
				break;
			case OPTIONS:
				
				// Flipping the flag also swaps which button paint draws and which one the next
				// press is tested against.
				if(isSoundOn) {
					result = butSoundon.isReleased(x, y);
					if(result) isSoundOn = false;
				}else {
					result = butSoundoff.isReleased(x, y);
					if(result) isSoundOn = true;
					
				}
				
				if(isVibrationOn) {
					result = butVibrateon.isReleased(x, y);
					if(result) isVibrationOn = false;
				}else {
					result = butVibrateoff.isReleased(x, y);
					if(result) isVibrationOn = true;
				}
				
				if(!result) {
					result = buttonHome.isReleased(x, y);
					// Going home through resetMainMenu lays the main menu buttons out again.
					if(result)resetMainMenu();
				}
				
				
				break;
				
			case HELP:
				
				result = buttonHome.isReleased(x, y);
				// Help and About go home by setting the mode directly, so the buttons keep the
				// positions from the last resetMainMenu.
				if(result) MENU_MODE = MAIN_MENU;
				else {
					
					result = buttonHelpData.isReleased(x, y);
				}
				break;
				
			case ABOUT:
				
				result = buttonHome.isReleased(x, y);
				if(result) MENU_MODE = MAIN_MENU;
				break;
				
			case GAME_TYPE:
				 // isContinue is set so that the next main menu shows Continue and uses the
				 // six-button layout.
				 result = buttonSingleP.isReleased(x, y); if(result)  {dc.isSinglePlayer = true; dc.isSingleHandSet = false; dc.initGame(); isContinue = true;}
				else {
					result = buttonMultiP.isReleased(x, y); if(result) {resetMode(CHECK_SAMEPHONE); }
					else {
						result = buttonHome.isReleased(x, y);
						if(result)
						MENU_MODE = MAIN_MENU;
					}
				}
				break;
			case CHECK_SAMEPHONE:
				
				result = buttonNFC.isReleased(x, y);
				if(result) {
					// The NFC path clears isContinue and passes control to the canvas's Bluetooth
					// mode instead of starting a game here.
					dc.isSinglePlayer = false; dc.isSingleHandSet = false; isContinue = false;
				dc.resetBlueToothMode(dc.BLUETOOTH);
				}
				else {
					result = buttonSamePhone.isReleased(x, y);
					if(result) {
						// Two players on one handset: not single player, but single handset.
						dc.isSinglePlayer = false; dc.isSingleHandSet = true;
						dc.initGame();
					isContinue = true;
					}
					else {
						result = buttonHome.isReleased(x, y);
						if(result) {MENU_MODE = MAIN_MENU;}
					}
				}
				break;
		}
	}
	
	/**
	 * Maps the focused main menu entry to its action. Case 0 resumes play and then puts the canvas
	 * in TOUCH_TO_CONTINUE.
	 */
	private void selection( ) {
		switch(selectIndex) {
		case 0:
			dc.continueGame(); dc.GAME_MODE = dc.TOUCH_TO_CONTINUE;
			break;
		case 1:
			// A new game clears timeUpCounter and level before initGame, so play starts at level
			// 0. dc.KEY is cleared so that the key which chose the entry does not reach the game.
			dc.timeUpCounter = 0;
			dc.level = 0;
			dc.isSinglePlayer = true; dc.isSingleHandSet = false;
			dc.initGame();
			isContinue = true;
			dc.KEY = 0;
			break;
		case 2:
			resetMode(OPTIONS);
			
			break;
		case 3:
			resetMode(HELP);
			break;
		case 4:
			resetMode(ABOUT);
			break;
		case 5:
			dc.midlet.exit();
			break;
		}
	}

	
	/**
	 * The while loop runs only once, because every path ends in break; it serves as a block that
	 * each key branch can leave early.
	 */
	public void input(int KEY) {
    	while (true) {
    		
    		if(KEY == dc.KEY_LEFT_SOFT || KEY == Canvas.KEY_STAR) {
    		dc.KEY = 0;
    			break;
			} else if(KEY == dc.KEY_RIGHT_SOFT || KEY == Canvas.KEY_POUND) {
				 switch (MENU_MODE) {
		            case OPTIONS: case HELP: case ABOUT:
		            	resetMainMenu();
		            	break;
				 }
				break;
			}else if(KEY == Canvas.KEY_NUM1) {
				
	    		break;
			} else if(KEY == Canvas.KEY_NUM2) {
				switch (MENU_MODE) {
			        case MAIN_MENU: 
			        	if(isContinue) {
	        				// Up with Continue shown wraps 0 to 5 through (selectIndex + 5) % 6.
	        				// Without it, moving up from 1 gives 0, which is reset to 5 so the
	        				// hidden Continue is skipped.
	        				selectIndex = (selectIndex + 6 - 1) % 6; break;
	        			}else {
	        				 selectIndex--; if(selectIndex == 0) selectIndex = 5; else if(selectIndex == 6) selectIndex = 5; break;
	        			}
			        // Toggles between the two rows: abs((0 - 1) % 2) = 1 and abs((1 - 1) % 2) = 0.
			        case OPTIONS: 	optionIndex  = Math.abs((optionIndex - 1) % 2); break;
			        case HELP:
			        	// Up moves the text down by 15 pixels. nameY is clamped between y, where
			        	// the text top is aligned, and y - (textHeight - 170). For example, text
			        	// 400 high at y 122 gives a range of 122 down to -108.
			        	buttonHelpData.nameY += 15;
			        	if(buttonHelpData.nameY > buttonHelpData.y) {
			        		buttonHelpData.nameY = buttonHelpData.y;
			        	} else if(buttonHelpData.nameY < buttonHelpData.y - (imgHelpText.getHeight() - buttonHelpData.height)) {
			        		buttonHelpData.nameY = buttonHelpData.y - (imgHelpText.getHeight() - buttonHelpData.height);
			        	}
			        	break;
				 	
				 }
				 dc.KEY = 0;
				break;
			}else if(KEY == Canvas.KEY_NUM8) {
				switch (MENU_MODE) {
			        case MAIN_MENU: 
			        	if(isContinue) {
	        				// Down with Continue shown wraps 5 to 0; without it, 5 wraps to 1.
	        				selectIndex = (selectIndex + 1) % 6; break;
	        			}else {
	        				 selectIndex++; if(selectIndex == 6) selectIndex = 1; break;
	        			}
			        case OPTIONS: optionIndex  = (optionIndex + 1) % 2; break;
			        case HELP:
			        	// Down scrolls the text up by 15 pixels, with the same clamp as the up
			        	// key.
			        	buttonHelpData.nameY -= 15;
			        	if(buttonHelpData.nameY > buttonHelpData.y) {
			        		buttonHelpData.nameY = buttonHelpData.y;
			        	} else if(buttonHelpData.nameY < buttonHelpData.y - (imgHelpText.getHeight() - buttonHelpData.height)) {
			        		buttonHelpData.nameY = buttonHelpData.y - (imgHelpText.getHeight() - buttonHelpData.height);
			        	}
			        	 break;
				 }
				 break;
			}else if(KEY == Canvas.KEY_NUM5) {
				switch (MENU_MODE) {
			        case MAIN_MENU:
			        	selection();
			        	break;
			        case OPTIONS: 
			        	if(optionIndex == 0) {
			        		isSoundOn = !isSoundOn;
			        	}
			        	else if(optionIndex == 1){
			        		isVibrationOn = !isVibrationOn;
			        	}
			        	break;
				 }
				 break;
			}
			
			break;
		}
    		// Clears the key once the loop ends, so a held key code is not handled again on the
    		// next frame.
    		dc.KEY = 0;
    }
	
	public void run() {
		switch(MENU_MODE) {
			case SPLASH:
				
				// The splash ends once dc.counter passes 60. Nulling imgSplash makes resetMode
				// load the menu background in its place.
				if(dc.counter > 60) {
					imgLogo = null; imgSplash = null;
					resetMode(MAIN_MENU); 
}
				break;

			
		}
	}
	
	public void paint(Graphics g) {
		g.setFont(font);
		switch (MENU_MODE) {
		case SPLASH:
			
			// For counter values under 40 the logo is shown centred on white; from 40 on, the
			// splash art is shown.
			if(dc.counter < 40) {
				g.setColor(0xffffff);
				g.fillRect(0, 0, WIDTH, HEIGHT);
				g.drawImage(imgLogo, WIDTH >> 1, HEIGHT >> 1, Graphics.HCENTER | Graphics.VCENTER);
			}else {
				g.drawImage(imgSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
			}
			break;
			
		case MAIN_MENU: 
			
			
			g.drawImage(imgSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgMenuLogo, (dc.GAME_WIDTH - imgMenuLogo.getWidth()) >> 1, 0, Graphics.TOP | Graphics.LEFT);
			if(isContinue) butContinue.paint(g); 
			
			butNewGame.paint(g);
			butOption.paint(g);
			butHelp.paint(g);
			butAbout.paint(g);
			butExit.paint(g);
			// paint current selection
			switch(selectIndex) {
				// The focused button is repainted with buttonState set to 1 to highlight it, and
				// then set back to 0. A button that is already pressed is left as it is.
				case 0: if(isContinue && butContinue.buttonState == 0 ) { butContinue.buttonState = 1; butContinue.paint(g); butContinue.buttonState = 0;} break;
				case 1: if( butNewGame.buttonState == 0 ) {  butNewGame.buttonState = 1; butNewGame.paint(g); butNewGame.buttonState = 0;} break;
				case 2: if( butOption.buttonState == 0 ) {  butOption.buttonState = 1; butOption.paint(g); butOption.buttonState = 0;} break;
				case 3: if( butHelp.buttonState == 0 ) {  butHelp.buttonState = 1;  butHelp.paint(g); butHelp.buttonState = 0;} break;
				case 4: if( butAbout.buttonState == 0 ) {  butAbout.buttonState = 1;  butAbout.paint(g); butAbout.buttonState = 0;} break;
				case 5: if( butExit.buttonState == 0 ) {  butExit.buttonState = 1;  butExit.paint(g); butExit.buttonState = 0;} break;
			}
				
			break;
			
			case OPTIONS:
				g.drawImage(imgSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgMenuLogo, (dc.GAME_WIDTH - imgMenuLogo.getWidth()) >> 1, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgOptionHeading, (WIDTH - imgOptionHeading.getWidth()) >> 1, 98, Graphics.TOP | Graphics.LEFT);
				
				// PAINT OTHERS
				if(isSoundOn) butSoundon.paint(g);
				else butSoundoff.paint(g);
				if(isVibrationOn) butVibrateon.paint(g);
				else butVibrateoff.paint(g);
				
				// PAINT CURRENT 
				
				if(optionIndex == 0) {
					if(isSoundOn) {
						if(butSoundon.buttonState == 0) {
							butSoundon.buttonState = 1;
							butSoundon.paint(g);
							butSoundon.buttonState = 0;
						}
					}else {
						if(butSoundoff.buttonState == 0) {
							butSoundoff.buttonState = 1;
							butSoundoff.paint(g);
							butSoundoff.buttonState = 0;
						}
					}
				} 
				else if(optionIndex == 1){
					if(isVibrationOn) {
						if(butVibrateon.buttonState == 0) {
							butVibrateon.buttonState = 1;
							butVibrateon.paint(g);
							butVibrateon.buttonState = 0;
						}
					}else {
						if(butVibrateoff.buttonState == 0) {
							butVibrateoff.buttonState = 1;
							butVibrateoff.paint(g);
							butVibrateoff.buttonState = 0;
						}
					}
				}
				
				buttonHome.paint(g);
				break;
			case HELP:
				g.drawImage(imgSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgMenuLogo, (dc.GAME_WIDTH - imgMenuLogo.getWidth()) >> 1, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgHelpHeading, (WIDTH - imgHelpHeading.getWidth()) >> 1, 85, Graphics.TOP | Graphics.LEFT);
				
				// The text is drawn at nameY inside the window's clip, and the full clip is then
				// restored for the arrows and home button.
				g.setClip(buttonHelpData.x, buttonHelpData.y, buttonHelpData.width, buttonHelpData.height);
				g.drawImage(imgHelpText, buttonHelpData.nameX, buttonHelpData.nameY, Graphics.TOP | Graphics.LEFT);
				
				g.setClip(0, 0, WIDTH , HEIGHT);
				// The up arrow shows once the text has scrolled; the down arrow shows while the
				// text bottom is still below the window bottom.
				if(buttonHelpData.nameY < buttonHelpData.y ) {
					g.drawImage(imgUpArrow, WIDTH >> 1, HEIGHT - 21, Graphics.HCENTER | Graphics.VCENTER);
				}
				if((buttonHelpData.nameY + (imgHelpText.getHeight() - buttonHelpData.height) )> buttonHelpData.y) {
					g.drawImage(imgDownArrow, WIDTH >> 1, HEIGHT - 8, Graphics.HCENTER | Graphics.VCENTER);
				}
				
				buttonHome.paint(g);
				break;
			case ABOUT:
				g.drawImage(imgSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgMenuLogo, (dc.GAME_WIDTH - imgMenuLogo.getWidth()) >> 1, 0, Graphics.TOP | Graphics.LEFT);
				
				g.drawImage(imgAboutHeading, (WIDTH - imgAboutHeading.getWidth()) >> 1, 95, Graphics.TOP | Graphics.LEFT);
				
				
				// About screen: the logo loaded during the splash is drawn only if that load
				// succeeded.
				if(imgAboutLogo != null)
				g.drawImage(imgAboutLogo, (WIDTH - imgAboutLogo.getWidth()) >> 1, 130, Graphics.TOP | Graphics.LEFT);
				
				
				buttonHome.paint(g);
				break;
				
			case GAME_TYPE:
				g.drawImage(imgSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
				// Both player-choice screens draw the logo at the left, vertically centred.
				g.drawImage(imgMenuLogo, 8, (HEIGHT - imgMenuLogo.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
				
					buttonSingleP.paint(g);
					buttonMultiP.paint(g);
					buttonHome.paint(g);
					
				break;
				
			case CHECK_SAMEPHONE:
				g.drawImage(imgSplash, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(imgMenuLogo, 8, (HEIGHT - imgMenuLogo.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);
				
					buttonNFC.paint(g);
					buttonSamePhone.paint(g);
					buttonHome.paint(g);
				break;
		}
	}
	
	/**
	 * While the help window is pressed, each drag moves the text by the change since touchY and
	 * then moves the anchor. For example, touchY 200 and y 180 give nameY -= 20. The same clamp as
	 * the keys applies.
	 */
	protected void pointerDragged(int x, int y) {
		
		if(MENU_MODE == HELP) {
			if(buttonHelpData.isMovable && buttonHelpData.buttonState == 1) {
				buttonHelpData.nameY += y - buttonHelpData.touchY;
				buttonHelpData.touchY = y;
				if(buttonHelpData.nameY > buttonHelpData.y ) {
					buttonHelpData.nameY = buttonHelpData.y;
				}else if(buttonHelpData.nameY < buttonHelpData.y - (imgHelpText.getHeight() - buttonHelpData.height)   ) {
					buttonHelpData.nameY = buttonHelpData.y - (imgHelpText.getHeight() - buttonHelpData.height);
				}
			}
		}
	}
	
	
	
	
}
