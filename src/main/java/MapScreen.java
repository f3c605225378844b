/*
 * Shows the story screen: a panel of wrapped story text scrolls upward over a tile map whose
 * camera pans back and forth, and key 5 collapses the panel and switches to gameScreen2. The
 * constructor loads the map and computes the view size and pan limits, then reset sets the panel
 * geometry. Each update moves the camera target and eases panX and panY toward it in 1/16-px
 * steps. It then recomputes the visible tile range and ticks the entities. render draws the scene
 * and the panel with g translated by the pan.
 */
import javax.microedition.lcdui.Graphics;

public final class MapScreen extends GameScreen {
	private String storyText = "Trong lúc dạo chơi, công chúa nhỏ đã bị bắt cóc. Lũ quái giam giữ năm phần linh hồn của cô bé ở những vùng đất xa xăm, nơi đi dễ khó về. Vương quốc Quả Bóng bổng chốc đau buồn, ảm đạm. Đức vua và hoàng hậu ngày đêm mong nhớ con. Trước tình cảnh ấy, Hiệp Sĩ Bong Bóng được giao nhiệm vụ giải cứu công chúa, trả lại những ngày tháng tươi đẹp cho vương quốc.";
	/**
	 * Fixed vertical target; the camera aims at midViewY - viewHeight.
	 */
	private static int midViewY;
	/**
	 * Pixels per update added to tileStartX; set to 5 at the left limit and -5 at the right, so
	 * the camera sweeps back and forth.
	 */
	private int scrollSpeed;
	private static int viewHeight;
	private static int viewWidth;
	private static int halfWidth;
	public static int startCol;
	public static int startRow;
	/**
	 * Tile columns and rows covering the view, with spare tiles for partly visible ones.
	 */
	private static int colX;
	private static int rowY;
	public static int endCol;
	public static int endRow;
	private static int xold;
	private static int yold;
	private static int xmove;
	private static int ymove;
	/**
	 * Fractional pan remainder in sixteenths of a pixel, carried between updates.
	 */
	private static int panOffsetX;
	private static int panOffsetY;
	private static int panX;
	private static int panY;
	private static int maxPanX;
	private static int maxPanY;
	public static MapScreen instance;

	public MapScreen() {
		// Choose wrap width based on device screen width.
		if (GameCanvas.screenWidth <= 180) {
			menuItems = TextRenderer.bodyFont.wrap(storyText, 100);
		} else if (GameCanvas.screenWidth < 320) {
			menuItems = TextRenderer.bodyFont.wrap(storyText, 120);
		} else {
			menuItems = TextRenderer.bodyFont.wrap(storyText, 200);
		}

		// Initialize camera scroll speed and target.
		scrollSpeed = 5;
		tileStartX = 0;
		midViewY = 480;
		TileMap.loadTileImage("/tile1.png");
		TileMap.mapWidth = 80;
		TileMap.mapHeight = 20;
		TileMap.loadMap("/miniMap");
		TileMap.tileCount = TileMap.mapHeight * TileMap.tileSize;
		viewHeight = GameCanvas.screenHeight - 30;
		viewWidth = GameCanvas.screenWidth;
		halfWidth = viewWidth / 2;
		// Tiles across the view plus one, and one more when the width is not a whole number of
		// tiles.
		colX = viewWidth / TileMap.tileSize + 1;
		rowY = viewHeight / TileMap.tileSize + 2;
		if (viewWidth % TileMap.tileSize != 0) {
			colX++;
		}

		// Reduces to mapWidth * tileSize - viewWidth; this is negative when the map is narrower
		// than the view, hence the clamp to 0 below.
		maxPanX = (TileMap.mapWidth - 1) * TileMap.tileSize - viewWidth
				+ TileMap.tileSize;
		maxPanY = (TileMap.mapHeight - 1) * TileMap.tileSize - viewHeight
				+ TileMap.tileSize;
		xold = 0;
		panX = 0;
		// Starts with the view at the bottom of the map; maxPanY works out to this same value, so
		// the clamps below leave it unchanged.
		panY = TileMap.tileCount - viewHeight;
		yold = panY;
		if (maxPanX < 0) // map width smaller than screen
		{
			maxPanX = 0;
		}
		if (panX < 0) {
			panX = 0;
		}
		if (panX > maxPanX) {
			panX = maxPanX;
		}
		if (panY > (TileMap.tileCount - viewHeight)) {
			panY = (TileMap.tileCount - viewHeight);
		}
		if (panY < maxPanY) {
			panY = maxPanY;
		}

		// find corresponding column row
		startCol = panX / TileMap.tileSize;
		startRow = panY / TileMap.tileSize;
		endCol = startCol + colX;
		endRow = startRow + rowY;

		reset();
		instance = this;
	}

	public final void update() {
		// Advance the camera target.
		tileStartX += scrollSpeed;
		// Story text rises 1 px per update; once its last line is 20 px above the panel top, reset
		// puts it back at barTopY.
		if (!hasLanded) {
			elapsed = -1;
			baseY += elapsed;

			if (baseY + menuItems.length * 20 <= barTopY - 20) {
				baseY = GameCanvas.screenHeight - 10;
				elapsed = 0;
				reset();
			}
		}

		// After key 5 the bottom edge rises by a step that grows by 1 each update (5, 6, 7 ...);
		// once it reaches barTopY the game switches to gameScreen2.
		if (hasLanded) {
			if (barBottomY <= barTopY) {
				powerLevel = 0;
				barBottomY = barBottomY;
				GameCanvas.gameScreen2.makeCurrent();
			} else {
				barBottomY -= powerLevel;
				powerLevel++;
			}
			barHeight -= powerLevel - 1;

		}

		// Key 5 starts closing the story panel.
		if (GameCanvas.keyPressedFlags[5]) {
			hasLanded = true;
		}

		// Keys are cleared every update, so only a key pressed since the last update counts.
		GameCanvas.clearPressedKeys();

		// Ease the camera toward its target.
		if (panX != xold || panY != yold) {
			// Moves a quarter of the gap per update in 1/16-px fixed point: a gap of 10 gives
			// xmove 40, panX += 2 and a remainder of 8; a gap of -10 gives -40 >> 4 = -3 and -40 &
			// 15 = 8, so rounding stays consistent.
			xmove = xold - panX;
			xmove = xmove << 2;

			ymove = yold - panY;
			ymove = ymove << 2;

			panOffsetX += xmove;
			panX += panOffsetX >> 4;
			panOffsetX &= 15;

			panOffsetY += ymove;
			panY += panOffsetY >> 4;
			panOffsetY &= 15;

			// Hitting either horizontal limit reverses scrollSpeed so the target heads back.
			if (panX < 0) {
				panX = 0;
				scrollSpeed = 5;
			}
			// Turn back at the right edge of the map.
			if (panX > maxPanX) {
				panX = maxPanX;
				scrollSpeed = -5;
			}
			if (panY < 0) {
				panY = 0;
			}
			if (panY > maxPanY) {
				panY = maxPanY;
			}

			// find corresponding column row
			startCol = panX / TileMap.tileSize;
			startRow = panY / TileMap.tileSize;
			if (startRow < 0) {
				startRow = 0;
			}
			endCol = startCol + colX;
			endRow = startRow + rowY;

			//Quick check: not go past edge of map
			if (endRow > TileMap.mapHeight) {
				endRow = TileMap.mapHeight;
			}
			if (endCol > TileMap.mapWidth) {
				endCol = TileMap.mapWidth;
			}
		}
		// The new target is used by the next update's easing, with tileStartX as the point to
		// centre horizontally.
		xold = tileStartX - halfWidth;
		yold = midViewY - viewHeight;

		// Update all sprites.
		for (int i = 0; i < GameScreen.entities.size(); i++) {
			// Every entity is cast to Sprite, so the list must hold only Sprite objects while this
			// screen runs.
			Sprite entity = (Sprite) GameScreen.entities.elementAt(i);
			entity.tick();
		}
	}

	/**
	 * Rewraps the text, reopens the panel and puts the story text at the panel top; update also
	 * calls this to loop the story.
	 */
	public final void reset() {
		// Choose wrap width based on device screen width.
		if (GameCanvas.screenWidth <= 180) {
			menuItems = TextRenderer.bodyFont.wrap(storyText, 100);
		} else if (GameCanvas.screenWidth < 320) {
			menuItems = TextRenderer.bodyFont.wrap(storyText, 120);
		} else {
			menuItems = TextRenderer.bodyFont.wrap(storyText, 200);
		}
		hasLanded = false;
		hasFired = false;
		viewHeight = GameCanvas.screenHeight - 30;
		viewWidth = GameCanvas.screenWidth;
		// The panel runs from 15 px to viewWidth - 30 across, is a quarter of the view tall and
		// starts 30 px above mid-view.
		barLeft = 15;
		barRight = viewWidth - 30;
		barHeight = viewHeight / 4;
		barWidth = viewWidth - 60;
		baseY = barTopY = viewHeight / 2 - 30;
		barBottomY = barTopY + barHeight;
		if (viewWidth < 200) {
			centerOffset = viewWidth / 2 - 5;
		} else if (viewWidth < 320) {
			centerOffset = viewWidth / 2 - 10;
		} else {
			centerOffset = viewWidth / 2 - 20;
		}
		elapsed = 0;
		powerLevel = 5;
	}

	/**
	 * Translates by the negated pan so later drawing is in map coordinates; items meant to stay
	 * fixed on screen add panX and panY back.
	 */
	public final void render(Graphics g) {
		// Move into map coordinates.
		g.translate(-panX, -panY);

		// Fill the view plus the 30px bottom bar.
		g.setColor(0xB343F);
		// Dark fill covers the view and the 30-px strip below it.
		g.fillRect(panX, panY, viewWidth, viewHeight + 30);

		// Draw sky area.
		g.setClip(panX, panY, viewWidth, viewHeight);
		g.setColor(0xE6E3AB);
		g.fillRect(panX, panY, viewWidth, viewHeight);

		// Draw sun.
		g.drawRegion(Resources.sunImage, 0, 0, Resources.sunWidth,
				Resources.sunFrameH, 0, viewWidth - Resources.sunImage.getWidth() - 10
						+ panX, 10 + panY, 20);

		// Draw far background layer.
		for (int x = (panX / 8) % 160; x < viewWidth + 160; x += 160) {
			// Parallax: the far layer moves at 1/8 of the pan and is repeated every 160 px from
			// the right edge leftward until it covers the view plus one copy; the near layer below
			// moves at half the pan.
			g.drawImage(Resources.backgroundFrames[0], viewWidth - x + panX,
					viewHeight - Resources.bkHeights[1] + 20 + panY, 36);
		}

		// Draw near background layer.
		for (int i = (panX / 2) % 160; i < viewWidth + 160; i += 160) {
			g.drawImage(Resources.backgroundFrames[1], viewWidth - i + panX,
					viewHeight + panY, 36);
		}

		// Draw tile layer.
		TileMap.drawMap(g);

		// Draw sprites.
		for (int i = 0; i < GameScreen.entities.size(); i++) {
			Sprite s = (Sprite) GameScreen.entities.elementAt(i);
			s.render(g);
		}

		// Draw panel bar.
		g.setClip(panX, panY, viewWidth, viewHeight + 30);
		// Draw corners.
		g.drawImage(Resources.c1Image, 15 + panX, barTopY + panY, 36);

		// Corner pieces hang above barTopY and below barBottomY at the left edge; transform 2
		// mirrors them for the right edge.
		g.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(),
				Resources.c1Image.getHeight(), 2, barRight + panX, barTopY
				+ panY, 36);

		g.drawImage(Resources.c1Image, 15 + panX, barBottomY + panY, 20);

		g.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(),
				Resources.c1Image.getHeight(), 2, barRight + panX, barBottomY
				+ panY, 20);

		// Draw bar edges.
		g.setColor(0x982F28);
		g
				.drawRect(barLeft + 14 + panX, barTopY + panY,
						1, barHeight);
		g
				.drawRect(barRight - 2 + panX,
						barTopY + panY, 1, barHeight);

		// Draw top border section.
		g
				.setClip(barLeft + 14 + panX, barTopY
						- 15 + panY, barWidth + 1,
						15);
		// Repeats c0Image across the top, clipped to a 15-px strip above barTopY, screenWidth / 14
		// copies.
		for (int i = 0; i < GameCanvas.screenWidth / 14; i++) {
			g.drawImage(Resources.c0Image, barLeft + 14
					+ i * Resources.c0Image.getWidth() + panX, barTopY + panY, 36);
		}

		// Draw bottom border section.
		g.setClip(barLeft + 14 + panX, barBottomY
				+ panY, barWidth + 1, 15);
		for (int i = 0; i < GameCanvas.screenWidth / 14; i++) {
			g.drawRegion(Resources.c0Image, 0, 0, Resources.c0Image.getWidth(),
					Resources.c0Image.getHeight(), 1, barLeft + 14
							+ i * Resources.c0Image.getWidth() + panX,
					barBottomY + panY, 20);
		}

		// Draw bar center.
		g.setClip(barLeft + 15 + panX,
				barTopY + panY, barWidth - 1, barHeight);
		g.setColor(0xE8BB63);
		g.fillRect(barLeft + 15 + panX, barTopY
				+ panY, barWidth - 1, barHeight);

		// Draw inner corners.
		g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 0, barLeft + 15
				+ panX, barTopY + panY, 20);
		
		g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(),
				Resources.corner.getHeight(), 2, barRight - 1 + panX, barTopY
						+ panY, 24);

		
		g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(),
				Resources.corner.getHeight(), 6, barLeft + 15
						+ panX, barBottomY + panY, 36);

		
		g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(),
				Resources.corner.getHeight(), 3, barRight - 1 + panX,
				barBottomY + panY, 40);

		// Draw Continue text.
		g.setClip(panX, panY, viewWidth, viewHeight + 30);
		g.setColor(0xF1F67F);
		// A thin light line marks the top of the 30-px bar that holds the continue label.
		g.fillRect(panX, panY + viewHeight, viewWidth, 2);
		TextRenderer.titleFont.drawText(g, "Tiếp tục", viewWidth / 2 + panX,
				GameCanvas.screenHeight - TextRenderer.titleFont.getHeight() - 7 + panY,
				2);

		// Draw story text with clipping.
		if (!hasLanded) {
			// Story lines are clipped to the panel so they vanish at its edges while scrolling,
			// and are not drawn once key 5 has been pressed.
			g.setClip(barLeft + 15 + panX, barTopY
					+ panY, barWidth - 1, barHeight);

			for (int i = 0; i < menuItems.length; i++) {
				// Screen-width bands nudge the centre: -2 px below 200, unchanged below 320, +3 px
				// otherwise.
				if (GameCanvas.screenWidth < 200) {
					TextRenderer.smallFont.drawText(g, menuItems[i],
							centerOffset - 2 + panX, baseY + 20 + i * 20 + panY,
							2);
				} else if (GameCanvas.screenWidth < 320) {
					TextRenderer.smallFont.drawText(g, menuItems[i],
							centerOffset + panX, baseY + 20 + i * 20 + panY,
							2);
				} else {
					TextRenderer.smallFont.drawText(g, menuItems[i],
							centerOffset + 3 + panX, baseY + 20 + i * 20 + panY,
							2);
				}
			}
		}
	}
}
