import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Arcing projectile kept in GameScreen2.coins. It flies until it lands, lingers, then removes
 * itself.
 */
public final class Fireball extends Entity {
	public static Image image;
	private int mode;
	/**
	 * Each mode holds a single frame, so the drawn frame always equals kind for kinds 0 to 3.
	 */
	private static int[][][] frames ={{new int[1],new int[1]},{{1},{1}},{{2},{2}},{{3},{3}}};

	public Fireball(int x, int y,int p, int v,int type) {
		posX = x;
		posY = y;
		velX= p;
		// Starts rising 6 pixels per update. velY grows by 1 each airborne update, so it peaks
		// after 6 updates.
		velY = -6;
		kind = type;
		try {
			height = image.getHeight() / 4;
			width = image.getWidth();
		} catch (Exception ex) {
		}
	}

	public final void update() {
		// Collision code 0 means open space and 1 means it has landed. Any other code leaves it
		// motionless while still animating.
		if (TileMap2.tileCollisionAt(posX + width / 2, posY + height) == 0){
			posY += velY;
			posX += velX;

			if (posY + height < Hero.cameraY + Hero.viewHeight - height && posY + velY <= TileMap2.pixelHeight-32) {
				velY++;

			} else {
				velX = 0;
				velY = 0;
				if (mode != 1) {
					frameIndex = 0;
					mode = 1;
				}

			}

			// Horizontal speed decays by 1 toward zero each update, or stops dead at a map edge.
			if (velX > 0){
				if(posX + width >= TileMap2.pixelWidth){
					velX = 0;
					velY = 0;
					frameIndex = 0;
					mode = 1;
				}else{
					velX--;
				}
			}else if (velX < 0){
				if(posX <=0){
					velX = 0;
					velY = 0;
					frameIndex = 0;
					mode = 1;
				}else{
					velX++;
				}
			}
		} else if (TileMap2.tileCollisionAt(posX + width/2, posY + height) == 1) {
			velX = 0;
			velY = 0;
			if (mode != 1) {
				frameIndex = 0;
				mode = 1;
			}
		}

		switch (mode) {
		
		case 0:
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (frameIndex > frames[kind][mode].length - 1) {
					frameIndex = 0;
				}
			}
			frame = frames[kind][mode][frameIndex];
			break;			
		case 1:
			// Once landed, it lingers for 100 updates before removal.
			age++;
			if(age > 100){
				state = resetIndex;
				break;
			}
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (frameIndex > frames[kind][mode].length - 1) {
					frameIndex = 0;
					
				}
			}
			frame = frames[kind][mode][frameIndex];
			break;
		
		}

		if (state == resetIndex) {
			// Fields are reset only when the coins list has become empty.
			GameScreen2.coins.removeElement(this);
			if (GameScreen2.coins.size() <= 0){
				frameIndex = 0;
				velX = 0;
				velY = 0;
				state = 0;
			}
		}
	}

	public final void draw(Graphics dgr) {
		dgr.drawRegion(image, 0, frame * height, width, height, 0, posX, posY, 3);
	}
}
