package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A touch area drawn from two images, one normal (buttonState 0) and one pressed (buttonState
 * 1), with an optional name drawn at nameX, nameY.
 */
public class Button {
	int x, y, width, height, nameX, nameY, touchY;
	String name;
	Image imgButton[];
	int buttonState;
	boolean isMovable;

	/**
	 * Takes its width and height from the normal image.
	 */
	public Button(int x, int y, String imagePath0, String imagePath1) {
		this.x = x;
		this.y = y;
		try {
			imgButton = new Image[2];
			imgButton[0] = Image.createImage(imagePath0);
			imgButton[1] = Image.createImage(imagePath1);
			width = imgButton[0].getWidth();
			height = imgButton[0].getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An area without images; nameX and nameY place what is drawn inside it.
	 */
	public Button(int x, int y, int width, int height, int nameX, int nameY) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.nameX = nameX;
		this.nameY = nameY;
	}

	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setMovable(boolean isMovable) {
		this.isMovable = isMovable;
	}

	/**
	 * A press inside the button holds it pressed and keeps y, from which a drag is measured.
	 */
	public boolean isPressed(int px, int py) {
		if (px >= x && px < x + width && py >= y && py < y + height) {
			buttonState = 1;
			touchY = py;
			return true;
		}
		return false;
	}

	/**
	 * True only when a press on this button ends inside it; the button is released either way.
	 */
	public boolean isReleased(int px, int py) {
		boolean result = buttonState == 1 && px >= x && px < x + width && py >= y
				&& py < y + height;
		buttonState = 0;
		return result;
	}

	public void paint(Graphics g) {
		if (imgButton != null && imgButton[buttonState] != null) {
			g.drawImage(imgButton[buttonState], x, y, Graphics.TOP | Graphics.LEFT);
		}
		if (name != null) {
			g.drawString(name, nameX, nameY, Graphics.TOP | Graphics.LEFT);
		}
	}
}
