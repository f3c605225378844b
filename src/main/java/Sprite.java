/*
 * A map sprite of one of three kinds that share static images. Kind 0 spawns a Walker into
 * GameScreen2.monsters every 60 frames while on screen. Kinds 1 and 2 alternate between two frames
 * stacked vertically in their image. collidesWith tests the sprite's centre point against a
 * rectangle.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite extends Entity {

	/**
	 * imageA, imageB and imageC must be loaded first; kinds other than 0 to 2 get no image.
	 */
	public Sprite(int x, int y, int t) {
		this.x = x;
		this.y = y;
		this.kind = t;

		try {
			if (image != null) {
				return;
			}
			switch (kind) {
				case 0:
					image = imageA;
					frameHeight = image.getHeight();
					frameWidth = image.getWidth();
					break;
				case 1:
					image = imageC;
					frameHeight = image.getHeight() / 2;
					frameWidth = image.getWidth();
					break;
				case 2:
					image = imageB;
					frameHeight = image.getHeight() / 2;
					frameWidth = image.getWidth();
					break;
			}
		} catch (Exception ex) {
		}
	}

	public final void tick() {
		switch (kind) {
			case 0:
				if (GameScreen2.frameCounter % 60 == 0
						&& Hero.isOnScreen(x, y, this.frameWidth) == true) {
					// Monster
					Walker n = new Walker(x, y - 2, 1);
					GameScreen2.monsters.addElement(n);
				}
				break;
			case 1:

				// Advances the cycle on even frames, so each row in frameIndexes shows for two
				// frames.
				if (GameScreen2.frameCounter % 2 == 0) {
					this.cycleIndex++;
					if (cycleIndex > frameIndexes.length - 1) {
						cycleIndex = 0;
					}
				}
				frameRow = frameIndexes[cycleIndex];
				break;
			case 2:
				if (GameScreen2.frameCounter % 2 == 0) {
					this.cycleIndex++;
					if (cycleIndex > frameIndexes.length - 1) {
						cycleIndex = 0;
					}
				}
				frameRow = frameIndexes[cycleIndex];
				break;
		}
	}

	/**
	 * True when the centre point lies in the rectangle, inclusive on x and exclusive on y.
	 */
	public final boolean collidesWith(int x_in, int y_in, int w, int h) {
		if (x + frameWidth / 2 >= x_in && x + frameWidth / 2 <= x_in + w && y + frameHeight / 2 > y_in && y
				+ frameHeight / 2 < (y_in + h)) {
			return true;
		}
		return false;
	}

	public final void render(Graphics g) {
		g.drawRegion(this.image, 0, this.frameRow * this.frameHeight,
				this.frameWidth, this.frameHeight, 0, this.x, this.y,
				20);
	}

	private Image image;
	private static int[] frameIndexes = {
		0, 1
	};

	public static Image imageA;
	public static Image imageB;
	public static Image imageC;
}
