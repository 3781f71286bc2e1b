package game;

import java.util.Random;

public class Word {
	Random rand = new Random();
	int x, y = 0, index, state, type;
	String str = "";
	
	public Word(String text, int ix, int iy, int s, int iType) {
		str = text;
		// Start location
		x = ix;
		y = iy;
		type = iType;
		// Set state of new word
		state = s;
	} // End Word()
	
	/**
	 * Moves the word down once per call. Below level 5 it moves one step on even counters only, so
	 * counters 0 to 3 give 2 steps. Levels 5 to 14 move one step per call and levels 15 and up
	 * move two. Levels 20 and up, and negative levels, follow the same rules through default.
	 */
	public void wordRun(int level, int counter) {
		// Do: add random word properties
		// Do: add random cycloid properties
		switch(level) {
		// Level 0-19
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
			// States 0, 1 and 2 all move alike. Any other state leaves y unchanged.
			switch(state) {
			case 0:				
				// Once y passes 240 the state is set to 0.
				if((counter%2==0) && (level < 5)) {
					y++;
				} else if((level < 15) && (level >= 5)) {
					y++;
				} else if(level >= 15) {
					y = y + 2;
				}
				// Check if word went off the bottom
				if(y > 240)
					state = 0;
				break;
			case 1:
				if((counter%2==0) && (level < 5)) {
					y++;
				} else if((level < 15) && (level >= 5)) {
					y++;
				} else if(level >= 15) {
					y = y + 2;
				}
				// Check if word went off the bottom
				if(y > 240)
					state = 0;
				break;
			case 2:
				if((counter%2==0) && (level < 5)) {
					y++;
				} else if((level < 15) && (level >= 5)) {
					y++;
				} else if(level >= 15) {
					y = y + 2;
				}
				// Check if word went off the bottom
				if(y > 240)
					state = 0;
				break;
			} // End switch state
			break;
		// Level default
		default:
			switch(state) {
			case 0:
				if((counter%2==0) && (level < 5)) {
					y++;
				} else if((level < 15) && (level >= 5)) {
					y++;
				} else if(level >= 15) {
					y = y + 2;
				}
				// Check if word went off the bottom
				if(y > 240)
					state = 0;
				break;
			case 1:
				if((counter%2==0) && (level < 5)) {
					y++;
				} else if((level < 15) && (level >= 5)) {
					y++;
				} else if(level >= 15) {
					y = y + 2;
				}
				// Check if word went off the bottom
				if(y > 240)
					state = 0;
				break;
			case 2:
				if((counter%2==0) && (level < 5)) {
					y++;
				} else if((level < 15) && (level >= 5)) {
					y++;
				} else if(level >= 15) {
					y = y + 2;
				}
				// Check if word went off the bottom
				if(y > 240)
					state = 0;
				break;
			} // End switch state
			break;
		} // End switch level[0-19]/default
	} // End wordRun()
} // End Word class
