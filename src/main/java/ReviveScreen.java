import javax.microedition.lcdui.Graphics;

/**
 * Revive prompt. A key flag either starts a closing bar animation back to the main menu or opens a
 * buy-or-exit dialog.
 */
public final class ReviveScreen extends GameScreen {

	private String prompt = "N\u1ea1p 10.000 VN\u0110 \u0111\u1ec3 h\u1ed3i sinh ?";
	public ReviveScreen() {		
		// Lines are wrapped to the screen width minus 80 pixels.
		menuItems = TextRenderer.wrapper.wrap(prompt, GameCanvas.screenWidth - 80);
		reset();
		ChoiceDialog.reset();
	}

	public final void update() {		
		// While paused, only the choice dialog slides and queued actions run; no input is read.
		if(paused){
			ChoiceDialog.slide( );
			runPendingActions();
				
			return;
		}
		if(hasLanded){
			// maxLives serves as a growing step (0, 1, 2, …), so the bar closes faster each
			// update. Once it is closed, menu music restarts and the main menu is shown.
			if(barBottomY <=barTopY){
				maxLives=0;
				barBottomY=barBottomY;
				MusicPlayer.stop( );
				MusicPlayer.play("/m0.mid");
				GameCanvas.mainMenu.makeCurrent();
			}else{
			 barBottomY -=maxLives;
			  maxLives++;
			}
			barHeight -=maxLives-1;
			
		}
		
		// Flags are cleared on use, so one key press acts only once.
		if(GameCanvas.keyPressedFlags[13] && true){
			GameCanvas.keyPressedFlags[13]=false;
			hasLanded=true;

		}
		
		// Opens the buy-or-exit dialog and skips the rest of this update.
		if(GameCanvas.keyPressedFlags[12] && true){
			GameCanvas.keyPressedFlags[12]=false;
			ChoiceDialog.reset();
			ChoiceDialog.show(
					"H\u1ebft l\u01b0\u1ee3t r\u1ed3i. G\u1eedi tin nh\u1eafn \u0111\u1ec3 ti\u1ebfp t\u1ee5c ch\u01a1i. Gi\u00e1 10.000 vnd cho 10 l\u01b0\u1ee3t ch\u01a1i",
					new BuyAction( this),
					new ExitAction( this), null, 0);
			return;

		}

	}

	public final void render(Graphics dgr) {
		dgr.setColor(0);
		dgr.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		dgr.drawImage(Resources.overImage, GameCanvas.screenWidth / 2, 5,
				Graphics.HCENTER | Graphics.TOP);
		if(!paused){
			TextRenderer.plainRenderer.drawText(dgr, "C\u00f3", 12, GameCanvas.screenHeight-TextRenderer.plainRenderer.getHeight()- 5, 2);
			TextRenderer.plainRenderer.drawText(dgr, "Kh\u00f4ng", GameCanvas.screenWidth - 30, GameCanvas.screenHeight-TextRenderer.plainRenderer.getHeight()- 5, 2);
			
			super.render(dgr);
			// menu render

			for (int i = 0; i < menuItems.length; i++) {
				// Lines sit 16 pixels apart (i << 4) around the bar's vertical middle.
				TextRenderer.wrapper.drawText(dgr, menuItems[i], GameCanvas.screenWidth / 2, barTopY + (barHeight / 2) + (i << 4) - 10, 2);
			}
			return;
		}
		
		ChoiceDialog.paint(dgr);
	}

}
