import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Moves horizontally by velX each update and removes itself once it has left the screen and its
 * closing frames have played.
 */
public final class Bullet extends Entity {
	private int tick;
	/**
	 * Every kind and phase holds one frame 0, so frameIndex wraps to zero at each step.
	 */
	private static int[][][] frames = { { new int[1], new int[1] },
			{ new int[1], new int[1] } };
	private Image image;
	public static Image imageStanding;
	public static Image imageMoving;

	public Bullet(int x, int y, int pfacing2, int type) {
		posX = x;
		posY = y;
		velX = pfacing2;
		kind = type;
		// A kind other than 0 or 1, or a missing image, leaves width and height at zero.
		try {
			switch (kind) {
			case 0:
				image = imageStanding;
				width = image.getWidth();
				height = image.getHeight();
				break;
			case 1:
				image = imageMoving;
				width = image.getWidth();
				height = image.getHeight();
				break;
			}
		} catch (Exception ex) {
		}
		tick = 0;
	}

	public final void update() {
		posX += velX;

		// The tick check switches to phase 1 only once, so frameIndex is not reset on every
		// off-screen frame.
		if (!Hero.isOnScreen(posX, posY, width) && tick != 1) {
			frameIndex = 0;
			tick = 1;
		}

		switch (tick) {
		case 0:
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (frameIndex > frames[kind][tick].length - 1) {
					frameIndex = 0;
				}
			}
			frame = frames[kind][tick][frameIndex];
			break;
		case 1:
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (frameIndex > frames[kind][tick].length - 1) {
					frameIndex = 0;
					// When phase 1's frames run out, the bullet is removed from
					// GameScreen2.projectiles below.
					state = resetIndex;
				}
			}
			frame = frames[kind][tick][frameIndex];
			break;
		}

		if (state == resetIndex) {
			GameScreen2.projectiles.removeElement(this);
			state = 0;
		}
	}

	public final void draw(Graphics dgr) {
		dgr.drawRegion(image, 0, frame * height, width, height, transform,
				posX, posY, Graphics.HCENTER | Graphics.VCENTER);
	}
}
