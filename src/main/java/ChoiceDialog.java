/*
 * Runs a modal message box whose two side edges slide apart to open it and back together to close
 * it, with up to three action labels along the bottom. show wraps the text, sizes the box, stores
 * the actions and pauses GameScreen. Each slide call moves the edges one step: outward while
 * active is false, inward once it is true. When the box has shrunk, slide drops the actions,
 * unpauses the game and clears keys. paint reads the same static fields, and while the player's
 * lives are below zero it draws in plain screen coordinates.
 */
import javax.microedition.lcdui.Graphics;

public final class ChoiceDialog {
	/**
	 * Message split into lines by show; paint draws them 20 px apart, starting at optionsY.
	 */
	private static String[] options;
	/**
	 * Chooses the slide direction: false widens the box, true makes slide close it.
	 */
	public static boolean active;
	/**
	 * A non-null action makes paint draw its label; all three are cleared when the close finishes.
	 */
	public static Updatable yesAction;
	public static Updatable noAction;
	public static Updatable closeAction;
	private static int optionsY;
	private static int boxHeight;
	/**
	 * Outer limits the edges move toward while opening; reset sets maxX to minX plus the screen
	 * width minus 4.
	 */
	private static int minX;
	private static int maxX;
	/**
	 * Outer x of the left and right 14-px border columns; the fill starts 14 px right of
	 * leftEdgeX.
	 */
	private static int leftEdgeX;
	private static int rightEdgeX;
	private static int travelRange;
	private static int boxWidth;
	/**
	 * Pixels an edge moves per slide call; grows by 1 per call and drops back to 10 at a limit.
	 */
	private static int slideSpeed;

	static {
		int[] ids = { 12, 13, 14, 15 };
	}

	/**
	 * Places both edges 14 px either side of mid-screen with no fill; for example, a 240-px screen
	 * gives leftEdgeX 106, rightEdgeX 134, minX 2 and maxX 238.
	 */
	public static void reset() {
		slideSpeed = 10;
		travelRange = GameCanvas.screenWidth - 4;
		boxWidth = 0;
		minX = 2;
		maxX = minX + travelRange;
		leftEdgeX = GameCanvas.screenWidth / 2 - 14;
		rightEdgeX = GameCanvas.screenWidth / 2 + 14;
		active = false;
	}

	public static void paint(Graphics g) {
		// With lives at zero or more, every position adds Hero.cameraX and Hero.cameraY; the other
		// branch uses raw screen positions.
		if (GameScreen2.player.lives >= 0) {
			// Draw button texts.
			if (yesAction != null) {
				// Labels sit 12 px above the bottom, centred on the font height; the last argument
				// pairs with x: 0 at the left margin, 1 at the right margin, 2 at mid-screen.
				TextRenderer.titleFont.drawText(g, "Có", 4 + Hero.cameraX,
						GameCanvas.screenHeight - 12
						- TextRenderer.titleFont.getHeight() / 2
						+ Hero.cameraY, 0);
			}
			if (noAction != null) {
				TextRenderer.titleFont.drawText(g, "Không",
						GameCanvas.screenWidth - 4 + Hero.cameraX, 
						GameCanvas.screenHeight - 12 
						- TextRenderer.titleFont.getHeight() / 2
						+ Hero.cameraY, 1);
			}
			if (closeAction != null) {
				TextRenderer.titleFont.drawText(g, "Đóng",
						GameCanvas.screenWidth / 2 + Hero.cameraX,
						GameCanvas.screenHeight - 12
						- TextRenderer.titleFont.getHeight() / 2
						+ Hero.cameraY, 2);
			}

		} else {
			// Draw button texts.
			if (yesAction != null) {
				TextRenderer.titleFont.drawText(g, "Có", 4,
						GameCanvas.screenHeight - 12
						- TextRenderer.titleFont.getHeight() / 2, 0);
			}
			if (noAction != null) {
				TextRenderer.titleFont.drawText(g, "Không",
						GameCanvas.screenWidth - 4, GameCanvas.screenHeight - 12
						- TextRenderer.titleFont.getHeight() / 2, 1);
			}
			if (closeAction != null) {
				TextRenderer.titleFont.drawText(g, "Đóng",
						GameCanvas.screenWidth / 2,
						GameCanvas.screenHeight - 12
						- TextRenderer.titleFont.getHeight() / 2, 2);
			}
		}
		// Draw dialog box.
		if (GameScreen2.player.lives >= 0) {
			// Dark outer rectangle, then a lighter one inset 2 px on every side, leaving a 2-px
			// frame; arc sizes of 0 give square corners.
			g.setColor(0x982F28);
			g.fillRoundRect(leftEdgeX + Hero.cameraX + 14, Hero.viewHeight / 2
					- boxHeight / 2 + Hero.cameraY, boxWidth,
					boxHeight, 0, 0);
			g.setColor(0xE8BB63);
			g.fillRoundRect(leftEdgeX + 2 + Hero.cameraX + 14, Hero.viewHeight / 2
					- boxHeight / 2 + Hero.cameraY + 2, boxWidth - 4,
					boxHeight - 4, 0, 0);

			// Draw corners.
			g.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(),
					Resources.c1Image.getHeight(), 4, leftEdgeX + Hero.cameraX,
					Hero.viewHeight / 2 - boxHeight / 2 + Hero.cameraY, 36);
			// Like the piece above, each c1Image corner has its own transform and anchor (40
			// bottom-right, 20 top-left, 24 top-right), so it hangs outside the box top or bottom
			// at an outer edge.
			g.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(),
					Resources.c1Image.getHeight(), 5, rightEdgeX + Hero.cameraX,
					Hero.viewHeight / 2 - boxHeight / 2 + Hero.cameraY, 40);
			g.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(),
					Resources.c1Image.getHeight(), 6, leftEdgeX + Hero.cameraX, 
					Hero.viewHeight / 2 + boxHeight / 2 + Hero.cameraY + 1, 20);
			g.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(),
					Resources.c1Image.getHeight(), 7, rightEdgeX + Hero.cameraX, 
					Hero.viewHeight / 2 + boxHeight / 2 + Hero.cameraY + 1, 24);

			// These corner pieces sit at leftEdgeX + 14 and rightEdgeX - 14, where the border
			// columns meet the fill.
			g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 0, leftEdgeX
					+ Hero.cameraX + 14, Hero.viewHeight / 2 - boxHeight / 2 + Hero.cameraY,
					20);
			g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 2, rightEdgeX
					+ Hero.cameraX - 14, Hero.viewHeight / 2 - boxHeight / 2 + Hero.cameraY,
					24);
			g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 6, leftEdgeX
					+ Hero.cameraX + 14,
					Hero.viewHeight / 2 + boxHeight / 2 + Hero.cameraY + 1,
					36);
			g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 3, rightEdgeX
					+ Hero.cameraX - 14, 
					Hero.viewHeight / 2 + boxHeight / 2 + Hero.cameraY + 1, 40);

			// Draw side borders.
			g.setClip(leftEdgeX + Hero.cameraX, Hero.viewHeight / 2 - boxHeight / 2 
					+ Hero.cameraY, 14, boxHeight);
			// Tiles c0Image every 14 px down the left column, screenHeight / 14 copies, and the
			// clip cuts them to boxHeight.
			for (int i = 0; i < GameCanvas.screenHeight / 14; i++) {
				g.drawRegion(Resources.c0Image, 0, 0, Resources.c0Image.getWidth(), Resources.c0Image.getHeight(), 6, leftEdgeX
						+ Hero.cameraX, Hero.viewHeight / 2 - boxHeight / 2 + Hero.cameraY + i
						* 14, 20);
			}
			g.setClip(rightEdgeX + Hero.cameraX - 14, 
					Hero.viewHeight / 2 - boxHeight / 2 + Hero.cameraY, 
					14, boxHeight);
			for (int i = 0; i < GameCanvas.screenHeight / 14; i++) {
				g.drawRegion(Resources.c0Image, 0, 0, Resources.c0Image.getWidth(), Resources.c0Image.getHeight(), 5, rightEdgeX
						+ Hero.cameraX - 14, 
						Hero.viewHeight / 2 - boxHeight / 2 + Hero.cameraY 
						+ i * 14, 20);
			}

			// Text is clipped to the fill, so lines are cut off as boxWidth narrows; this clip is
			// still set on g when paint returns.
			g.setClip(leftEdgeX + 14 + Hero.cameraX,
					Hero.viewHeight / 2 - boxHeight / 2 + Hero.cameraY,
					boxWidth, boxHeight);
			int i;
			for (i = 0; i < options.length; i++) {
				TextRenderer.bodyFont.drawText(g, options[i],
						Hero.viewWidth / 2 + Hero.cameraX, optionsY + i * 20 + Hero.cameraY, 2);
			}
		} else {
			g.setColor(0x982F28);
			g.fillRoundRect(leftEdgeX + 14,
					GameCanvas.screenHeight / 2 - boxHeight / 2, 
					boxWidth, boxHeight, 0, 0);
			g.setColor(0xE8BB63);
			g.fillRoundRect(leftEdgeX + 2 + 14, 
					GameCanvas.screenHeight / 2 - boxHeight / 2 + 2, 
					boxWidth - 4, boxHeight - 4, 0, 0);

			// Draw corners.
			g.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(), Resources.c1Image.getHeight(), 4, leftEdgeX,
					GameCanvas.screenHeight / 2 - boxHeight / 2, 36);
			g.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(), Resources.c1Image.getHeight(), 5, rightEdgeX, 
					GameCanvas.screenHeight / 2 - boxHeight / 2, 40);
			g.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(), Resources.c1Image.getHeight(), 6, leftEdgeX, 
					GameCanvas.screenHeight / 2 + boxHeight / 2 + 1, 20);
			g.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(), Resources.c1Image.getHeight(), 7, rightEdgeX, 
					GameCanvas.screenHeight / 2 + boxHeight / 2 + 1, 24);

			g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 0, 
					leftEdgeX + 14, 
					GameCanvas.screenHeight / 2 - boxHeight / 2, 20);
			g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 2, 
					rightEdgeX - 14, 
					GameCanvas.screenHeight / 2 - boxHeight / 2, 24);
			g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 6, 
					leftEdgeX + 14, 
					GameCanvas.screenHeight / 2 + boxHeight / 2 + 1, 36);
			g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 3, 
					rightEdgeX - 14, 
					GameCanvas.screenHeight / 2 + boxHeight / 2 + 1, 40);

			// Draw side borders.
			g.setClip(leftEdgeX, GameCanvas.screenHeight / 2 - boxHeight / 2, 
					14, boxHeight);
			for (int i = 0; i < GameCanvas.screenHeight / 14; i++) {
				g.drawRegion(Resources.c0Image, 0, 0, Resources.c0Image.getWidth(), Resources.c0Image.getHeight(), 6, leftEdgeX,
						GameCanvas.screenHeight / 2 - boxHeight / 2 + i * 14, 20);
			}
			g.setClip(rightEdgeX - 14, GameCanvas.screenHeight / 2 - boxHeight / 2, 
					14, boxHeight);
			for (int i = 0; i < GameCanvas.screenHeight / 14; i++) {
				g.drawRegion(Resources.c0Image, 0, 0, Resources.c0Image.getWidth(), Resources.c0Image.getHeight(), 5, rightEdgeX
						- 14, GameCanvas.screenHeight / 2 - boxHeight / 2 + i * 14,
						20);
			}

			g.setClip(leftEdgeX + 14,
					GameCanvas.screenHeight / 2 - boxHeight / 2, boxWidth, boxHeight);
			for (int i = 0; i < options.length; i++) {
				TextRenderer.bodyFont.drawText(g, options[i], GameCanvas.screenWidth / 2, optionsY + i * 20,
						2);
			}
		}

	}

	/**
	 * Sets up a new message: wraps text to screenWidth - 80 px, sizes the box from the line count
	 * and stores the actions; the box width is left for slide to widen.
	 */
	public static void show(String text, Updatable yes, Updatable no,
			Updatable close, int type) {
		GameScreen.paused = true;
		active = false; // a new dialog opens and waits for its key, also when shown by the SMS tasks' threads
		options = TextRenderer.bodyFont.wrap(text, GameCanvas.screenWidth - 80);

		// Compute box height and text positions.
		if (options.length == 1) {
			// One line: a fixed 35-px box with the line centred on the font height.
			boxHeight = 35;
			optionsY = GameCanvas.screenHeight / 2 - TextRenderer.bodyFont.getHeight() / 2;
		} else {
			// Several lines: 20 px each plus 5, with the text centred on that block; for example,
			// 3 lines on a 320-px screen give boxHeight 65 and optionsY 160 - 30 + 2 = 132.
			boxHeight = options.length * 20 + 5;

			optionsY = GameCanvas.screenHeight / 2 - options.length * 20 / 2 + 2;
		}

		// Set actions.
		yesAction = yes;
		noAction = no;
		closeAction = close;
	}

	public static void slide() {
		// Closing: each edge moves toward Hero.viewWidth / 2 until its border column reaches it.
		if (active) {
			slideSpeed++;
			if (leftEdgeX + 14 >= Hero.viewWidth / 2) {
				leftEdgeX = leftEdgeX;
			} else {
				leftEdgeX += slideSpeed;
			}
			if (rightEdgeX - 14 <= Hero.viewWidth / 2) {
				rightEdgeX = rightEdgeX;
			} else {
				rightEdgeX -= slideSpeed;
			}
			// The fill shrinks by twice the speed on every call, even after the edges stop; speed
			// is at least 11 here, so the width keeps falling until the close finishes.
			boxWidth -= slideSpeed * 2;
			if (boxWidth <= 10) {
				boxWidth = boxWidth;
				slideSpeed = 10;
				// A dialog shown with lives below zero ends by clamping lives to 0, saving it
				// under "life" and switching to the main menu.
				if (GameScreen2.player.lives < 0) {
					GameScreen2.player.lives = 0;
					GameScreen2.saveInt("life", GameScreen2.player.lives);
					GameCanvas.mainMenu.makeCurrent();
				}
				yesAction = null;
				noAction = null;
				closeAction = null;

				GameScreen.paused = false;
				// Clears pressed keys so keys pressed during the dialog are not read after
				// unpausing.
				GameCanvas.clearPressedKeys();
			}

		} else {
			// Opening: each edge moves outward until it is within 14 px of minX or maxX, and speed
			// restarts at 10 whenever an edge is at its limit.
			slideSpeed++;
			if (leftEdgeX - 14 <= minX) {
				leftEdgeX = leftEdgeX;
				slideSpeed = 10;
			} else {
				leftEdgeX -= slideSpeed;
			}

			if (rightEdgeX + 14 >= maxX) {
				rightEdgeX = rightEdgeX;
				slideSpeed = 10;
			} else {
				rightEdgeX += slideSpeed;
			}
			// Width follows the edges; for example, from reset on a 240-px screen the first call
			// uses speed 11, giving leftEdgeX 95, rightEdgeX 145 and boxWidth 145 - 95 - 28 = 22.
			boxWidth = rightEdgeX - leftEdgeX - 28;
		}

	}
}
