import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Hero-side projectile with five movement styles selected by kind (-1 to 3), kept in
 * GameScreen2.drops.
 */
public final class Projectile extends Entity {
	private Image image;
	public static Image imageSmall;
	public static Image imageMedium;
	public static Image imageLarge;
	public static Image imageBoss;
	public static Image imageSpecial;
	/**
	 * Phase 0 has 12 frames alternating 0 and 1; phase 1 holds the single frame 2.
	 */
	private static int[][] framesA = { new int[] { 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1 }, new int[] { 2} };
	public static int[][] framesB = { new int[] { 0, 1 }, new int[] { 2, 3} };
	public static int[][] framesC = { new int[] { 0, 1, 2, 0, 1, 2, 0, 1, 2 }, new int[] { 3, 4, 5 } };
	private static int[] framesD = new int[] { 0, 1, 1 };
	public static int[][] framesE = { new int[] { 0, 1, 2 }, new int[] { 3 } };

	/**
	 * Compared against side: 1 moves right and 2 moves left, mirroring kind -1.
	 */
	private int DIR_RIGHT = 1;
	private int DIR_LEFT = 2;
	/**
	 * SmsSendTask sets one of these to 10 on a successful send and saves it.
	 */
	public static int sceneLeft = 5, sceneTop = 5, sceneRight = 5, sceneBottom = 5;
	/**
	 * Cleared by every new projectile and set again only when GameScreen2.drops empties.
	 */
	public static boolean spawnReady = true;
	public static boolean wallHit = false;
	public int phase;
	private double angle;
	/**
	 * Used as the angle wrap point. 2 * halfCircle gives 6.28.
	 */
	private double halfCircle = (3.14);
	private int speed;
	private int originX;
	private int originY;

	public Projectile(int x, int y, int p, int v,int side, int order,int type) {
		posX = x;
		posY = y;
		velX = p;
		velY = v;
		this.extra= order;
		kind = type;
		this.side=side;
		try {
			// image is a fresh instance field, so this always runs. An unknown kind leaves the
			// size at zero.
			if (image == null) {
				switch (kind) {
				case -1:
					image = imageSmall;
					height = image.getHeight() / 3;
					width = image.getWidth();	
					if(side==DIR_LEFT)transform=Sprite.TRANS_MIRROR;
					break;
				case 0:
					image = imageMedium;
					height = image.getHeight() / 4;
					width = image.getWidth();					
					// Kind 0 moves 5 to 9 pixels sideways per update.
					speed = 5+random.nextInt( 5);					
					break;
				case 1:
					image = imageLarge;
					height = image.getHeight() / 6;
					width = image.getWidth();
					originX = posX;
					originY = posY;
					
					// Orbit radius is the actor frame height, or 5 more when velY starts at 1 or
					// above.
					if(velY <1){
						speed = Resources.actorFrameH;
					}else{										
						speed = Resources.actorFrameH+5;
					}
					break;
				case 2:
					image = imageBoss;
					height = image.getHeight() / 2;
					width = image.getWidth();					
					
					break;
				case 3:
					image = imageSpecial;
					height = image.getHeight() / 4;
					width = image.getWidth();	
					break;
					
				}
			}
		} catch (Exception ex) {
		}
		spawnReady = false;
	}

	public final void update() {
	
		switch (kind) {
		
		case -1:	
			
			if (GameScreen2.frameCounter % 2 == 0) {	
				frameIndex++;
			if (phase < 1) {
				if (frameIndex > framesA[phase].length - 1) {
					frameIndex = 0;	
					phase = 1;
				}else if (frameIndex == (framesA[phase].length - 1)/2) {
					wallHit = true;					
				}							
			} else {
				
					if (frameIndex > framesA[phase].length - 1) {
						frameIndex = 0;	
						state=resetIndex;
					}
				}				
			}			  	
			
			frame = framesA[phase][frameIndex];		
												
			// Moves only while within the camera's horizontal span and the map's height, and
			// outside tiles with collision codes 1 or 3. Otherwise it plays its closing frame.
			if (posX >= Hero.cameraX && posX <= Hero.cameraX+Hero.viewWidth && posY + height < TileMap2.pixelHeight - velY && posY > 0 && TileMap2.tileCollisionAt( posX + width/2,  posY + height/2) != 3&& TileMap2.tileCollisionAt( posX + width/2,  posY + height/2) != 1) {
				posX += velX;
				posY += velY;						
				// Speed grows by 1 pixel per update in the direction of travel.
				if (velX > 0) {
					velX++; 
				} else if (velX < 0) {
					velX--;
				}		
				
				if (velY > 0) {
					velY++; 
				} else if (velY < 0) {
					velY--;
				}
			}else{
				frameIndex = 0;
				phase = 1;	
			
			}
			break;
			
		case 0:								
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (phase < 1) {
					if (frameIndex > framesB[phase].length - 1) {
						frameIndex = 0;						
					
					}			
				}else {
					
						if (frameIndex > framesB[phase].length - 1) {
							frameIndex = 0;	
							state=resetIndex;
						}
					}				
				}
			frame = framesB[phase][frameIndex];			
			if (posX >= Hero.cameraX && posX + width <= Hero.cameraX + Hero.viewWidth && posY + height <= Hero.cameraY + Hero.viewHeight) {
				// The angle grows by 0.1 per update and wraps at 6.28, giving a cosine bob scaled
				// by speed over about 63 updates.
				angle += 0.1;
				if (angle >= 2 * halfCircle) {
					angle = 0;
				}		
				if(side==DIR_RIGHT){	
					posX += speed;												
				}else if(side==DIR_LEFT){
					posX -= speed;	
				}								
				if (posY + height < Hero.cameraY + Hero.viewHeight - height/6 - velY) posY += (int) (speed * Math.cos(angle));
			}else{
				phase=1;			
			}
			break;
		case 1:
			// Kind 1 ends on touching any camera or map edge.
			if(posX <=0 || posX <=Hero.cameraX || posX + width >=Hero.cameraX+ Hero.viewWidth || posX + width >=TileMap2.pixelWidth){
				state=resetIndex;
			}else if(posY + height > Hero.cameraY + Hero.viewHeight ||  posY + height >= TileMap2.pixelHeight){
				state=resetIndex;
			}
			
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (phase < 1) {
					if (frameIndex > framesC[phase].length - 1) {
						frameIndex = 0;
					}
					
				}else {
					if (frameIndex > framesC[phase].length - 1) {
						frameIndex = 0;
						state=resetIndex;
					}
				}				
			}
			frame = framesC[phase][frameIndex];	
			
			// orbit direction depends on the initial vertical velocity
			if (velY < 1) {
				// At 0.5 per update, one orbit takes about 13 updates.
				angle += 0.5;
				if (angle >= 2 * halfCircle) {
					angle = 0;
				}
			} else {
				angle -= 0.5;
				if (angle <= 0) {
					angle = 2 * halfCircle;
				}
			}
			posX = (int) (originX + speed * Math.cos(angle));
			posY = (int) (originY + speed * Math.sin(angle));
			// The orbit centre tracks the hero's vertical middle while drifting 5 pixels sideways
			// per update.
			originY= GameScreen2.player.posY + Resources.actorFrameH/2;
			
			if(side==DIR_RIGHT){
				originX+=5;
			}else if(side==DIR_LEFT){
				originX-=5;
			}
			break;

		case 2:			
			if (GameScreen2.frameCounter % 2 == 0){
				frameIndex++;
				if (frameIndex > framesD.length - 1) {
					frameIndex = 0;
				}
			}			
			
			frame = framesD[frameIndex];		
			
			posX += velX;
			posY += velY;
			if(posX < Hero.cameraX || posX + width > Hero.cameraX + Hero.viewWidth || posY + height > Hero.cameraY + Hero.viewHeight || posY < Hero.cameraY){
				velX=0;
				velY=0;
				state = resetIndex;
			}
			
			
		
			break;
		case 3:
			age++;
			// Phase 1 has one frame and frameIndex is reset each update, so removal happens on the
			// first even tick once age reaches 15.
			if (age >= 15){				
				phase = 1;
				frameIndex = 0;				
			}else{
				phase =0;				
			}
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (phase < 1) {
					if (frameIndex > framesE[phase].length - 1) {
						// Phase 0 holds on its last frame instead of looping.
						frameIndex = framesE[phase].length - 1;
					}
				} else {
					if (frameIndex >= framesE[phase].length - 1) {
						frameIndex = 0;
						state = resetIndex;
					}
				}
			}
			frame = framesE[phase][frameIndex];
			break;
		
		}

		if (state == resetIndex) {		
			// spawnReady becomes true again only once no drops remain.
			GameScreen2.drops.removeElement(this);			
			if (GameScreen2.drops.size() <= 0) {
				frameIndex = 0;
				state = 0;				
				spawnReady= true;
			}
		}

	}

	public final void draw(Graphics dgr) {
		dgr.drawRegion(image, 0, frame * height, width, height, transform,posX, posY, Graphics.HCENTER | Graphics.VCENTER);
	}
}
