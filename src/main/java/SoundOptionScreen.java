/*
 * Shows a two-option sound prompt, with the selected label drawn between two animated arrows. Each
 * update advances the arrow frame, then either moves the selection on one of two key flags or
 * confirms it on a third, and finally clears all keys. Render draws the prompt, the selected label
 * and the arrows from that state.
 */
import javax.microedition.lcdui.Graphics;

public final class SoundOptionScreen
   extends GameScreen {
private int frame;

private String[] optionLabels;

public SoundOptionScreen() {
   this.optionLabels = new String[] {"Có", "Không"};
   this.frame = 0;
}

public final void update() {
       this.frame++;
       // Frame runs 1, 2, 3, 4, 0, so the arrow animation repeats every five updates.
       if (this.frame > 4) {
         this.frame = 0;
       }

       if (GameCanvas.keyPressedFlags[6]) {
         // The inherited score field holds the selected option index and wraps within 0..1, so
         // stepping past 1 gives 0.
         this.score++;
         if (this.score > 1) {
           this.score = 0;
         }
       } else if (GameCanvas.keyPressedFlags[4]) {
         this.score--;
         if (this.score < 0) {
           this.score = 1;
         }
       } else if (GameCanvas.keyPressedFlags[5]) {
         // Index 0 sets the music volume, starts /m0.mid and returns to the main menu; index 1
         // returns without starting music.
         if (this.score == 0) {
           MusicPlayer.volume = 2;
           if (MusicPlayer.volume > 0) {
             MusicPlayer.play("/m0.mid");
           }
           GameCanvas.mainMenu.makeCurrent();
         } else {
           GameCanvas.mainMenu.makeCurrent();
         }
       }
       // All flags are cleared after each update, so a single press is acted on only once.
       GameCanvas.clearAllKeys();
     }

     public final void render(Graphics g) {
       g.setColor(734271);
       g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
       g.setColor(1);
       TextRenderer.font.drawText(g, "Bật âm thanh ?", GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 4, 2);

       for (int i = 0; i < this.optionLabels.length; i++) {
         if (i == this.score) {
           TextRenderer.font.drawText(g, this.optionLabels[this.score], GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 8, 2);
         }
       }

       // the arrows bounce outward for half of the animation cycle
       if (this.frame > 2) {
         // Frames 3 and 4 draw the arrows 52 pixels from centre, and frames 0 to 2 draw them at
         // 50. The two transforms mirror the same image so the arrows face opposite ways.
         g.drawRegion(Resources.mountain, 0, 0, 17, 12, 7, GameCanvas.screenWidth / 2 + 52, GameCanvas.screenHeight / 2 + 8, 33);
         g.drawRegion(Resources.mountain, 0, 0, 17, 12, 4, GameCanvas.screenWidth / 2 - 52, GameCanvas.screenHeight / 2 + 8, 33);
       } else {
         g.drawRegion(Resources.mountain, 0, 0, 17, 12, 7, GameCanvas.screenWidth / 2 + 50, GameCanvas.screenHeight / 2 + 8, 33);
         g.drawRegion(Resources.mountain, 0, 0, 17, 12, 4, GameCanvas.screenWidth / 2 - 50, GameCanvas.screenHeight / 2 + 8, 33);
       }
     }
   }
