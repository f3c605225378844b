import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One-shot or state-bound animation that removes itself from GameScreen2.effects when finished.
 */
public final class Effect extends Entity {
	public static Image image;
	public static boolean ready = false;
	private int tick;
	/**
	 * One frame row per kind, 0 to 10. Kind indexes this table directly, so a kind above 10 throws
	 * in the constructor.
	 */
	private static int[][][] frames ={{new int[]{0,0,1,2}},{{3,4}},{{5,6}},{{7,8}},{{9, 9, 9, 9, 9}},{{10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10}},{{11, 11}},{{15, 15}}  ,{{16, 16}},{{17, 17}},{{12, 13, 14}}};
	
	public Effect(int x, int y,int pfacing2, int type){
		posX = x;
		posY =  y;
		kind = type;
		try {
			// The sheet holds 18 stacked frames of equal height. With no image, width and height
			// stay zero.
			if (image != null) {
				switch (kind) {				
				case  0:
					height = image.getHeight() / 18;
					width = image.getWidth();
					break;
				case 1:
					height = image.getHeight() / 18;
					width = image.getWidth();
					break;
				case 2:
					height = image.getHeight() / 18;
					width = image.getWidth();
					break;
				case 3:
					height = image.getHeight() / 18;
					width = image.getWidth();
					break;
				case 4:
					height = image.getHeight() / 18;
					width = image.getWidth();
					break;
				case 5:
					height = image.getHeight() / 18;
					width = image.getWidth();
					break;
				case 6:
					height = image.getHeight() / 18;
					width = image.getWidth();
					break;
				case 7:
					height = image.getHeight() / 18;
					width = image.getWidth();
					break;
				case 8:
					height = image.getHeight() / 18;
					width = image.getWidth();
					break;
				case 9:
					height = image.getHeight() / 18;
					width = image.getWidth();					
					break;
				case 10:
					height = image.getHeight() / 18;
					width = image.getWidth();
					break;
				
				}
			}
		} catch (Exception ex) {
		}
		tick = 0;
		// frameIndex is still 0 here, so this selects the first frame of the kind's row.
		frame = frames[type][0][frameIndex];
		// Only pfacing2 == 1 mirrors the sprite; any other value keeps the default transform.
		if (pfacing2 == 1) transform=Sprite.TRANS_MIRROR;
	}

	public final void update() {
		

		switch (kind) {
		case 0:
			// Advances only on even frame counts, so each animation frame shows for two game
			// ticks.
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (frameIndex > frames[kind][0].length - 1) {
					frameIndex = 0;
					state = resetIndex;
				}
			}
			frame = frames[kind][0][frameIndex];		
			break;
		case 1:
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (frameIndex > frames[kind][0].length - 1) {
					frameIndex = 0;
					state = resetIndex;
				}
			}
			frame = frames[kind][0][frameIndex];		
			break;
		case 2:
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (frameIndex > frames[kind][0].length - 1) {
					frameIndex = 0;
					state = resetIndex;
				}
			}
			frame = frames[kind][0][frameIndex];		
			break;
			
		case 3:
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (frameIndex > frames[kind][0].length - 1) {
					frameIndex = 0;
					state = resetIndex;
				}
			}
			frame = frames[kind][0][frameIndex];		
			break;
		
		case 4:
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;	
				// Rises 1 pixel per step. The 5-frame row ends after 5 steps, which is 5 pixels up
				// in 10 ticks.
				posY--;
				if (frameIndex > frames[kind][0].length - 1) {
					frameIndex = 0;
					state = resetIndex;
					posY =posY;
				
				}
			}
			frame = frames[kind][0][frameIndex];		
			break;
		case 5:
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;	
				// Rises 3 pixels per step. The 11-frame row ends after 11 steps (33 pixels), then
				// the player gains one life.
				posY -=3;
				if (frameIndex > frames[kind][0].length - 1) {
					frameIndex = 0;
					state = resetIndex;
					posY =posY;
					GameScreen2.player.lives++;
				}
			}
			frame = frames[kind][0][frameIndex];		
			break;
			
		case 6:
		case 7:	
		case 8:							
			// Kinds 6 to 8 also end early on reaching the map's right edge.
			if(posX + width >= TileMap2.pixelWidth){
				frameIndex = 0;
				state = resetIndex;			
			}
			
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (frameIndex > frames[kind][0].length - 1) {
					frameIndex = 0;
					state = resetIndex;
				}
			}
			frame = frames[kind][0][frameIndex];		
			break;
			
		case 9:		
			
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (frameIndex > frames[kind][0].length - 1) {
					frameIndex = 0;											
				}
			}								
			// Kind 9 loops only while the hero is dead and ends as soon as Hero.state leaves
			// STATE_DEAD.
			if(Hero.state != Hero.STATE_DEAD){
				frameIndex = 0;
				state = resetIndex;
			}			
			frame = frames[kind][0][frameIndex];			
			break;	
		case 10:		
			
			if (GameScreen2.frameCounter % 2 == 0) {
				frameIndex++;
				if (frameIndex > frames[kind][0].length - 1) {
					frameIndex = 0;											
				}
			}								
			// Kind 10 loops only while the hero is a ghost and ends as soon as Hero.state leaves
			// STATE_GHOST.
			if(Hero.state != Hero.STATE_GHOST){
				frameIndex = 0;
				state = resetIndex;
			}			
			frame = frames[kind][0][frameIndex];			
			break;				
		
		
		
		}

		// state is left at resetIndex, so a later update only repeats the removal attempt.
		if (state == resetIndex) {
			GameScreen2.effects.removeElement(this);
		}
	}

	public final void draw(Graphics dgr) {
		dgr.drawRegion(image, 0, frame * height, width, height, transform,
				posX, posY, Graphics.HCENTER | Graphics.VCENTER);
	}
}
