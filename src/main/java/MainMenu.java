/*
 * Runs the title menu: a seven-item list slides in from below and scrolls 40 pixels per step as
 * the selection moves, while floating sprites spawn just below the screen. update() reads the key
 * flags and moves each animated value halfway toward its target through approach(). On confirm it
 * starts a leaving slide; once that ends, items 2 to 5 first close black bars from top and bottom,
 * then applySelection() switches screens or quits. Choosing item 1 sets the static state to 1,
 * after which render() and update() run a short loading animation that resets and starts the game
 * before the map screen takes over.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class MainMenu extends GameScreen {
    /**
     * Resting value for menuSlideY while the menu is shown; half the screen height minus 30.
     */
    private int         topY;
    /**
     * Eases toward topY while the menu is active and toward slideHiddenY (-60) while leaving; the
     * leaving transition waits for it to arrive.
     */
    private int         menuSlideY;
    /**
     * 1 while the loading sequence runs; any other value shows the menu. Static, so it is shared
     * by every MainMenu instance.
     */
    public static int   state;
    /**
     * Counts frames of the loading sequence; reset to 0 when it hands over to the map screen.
     */
    private int         frameCounter;
    /**
     * Cycles 0 to 99; sprites spawn when it is 0, 40 or 80, so three per hundred frames.
     */
    private int         tick;
    private int         slideHiddenY;
    private int         slideShownY;
    private boolean     leaving = false;
    /**
     * Current vertical list offset, eased toward scrollTarget and added to every item's y.
     */
    private int         scrollOffset;
    /**
     * Changes by 40 per scrolling key press, the same as the item spacing, so one press moves the
     * list one row.
     */
    private int         scrollTarget;
    /**
     * Index 0 to 6 of the highlighted item; also the frame row drawn from the text sheets and the
     * case chosen in applySelection.
     */
    private int         selectedItem = 1;
    /**
     * Set on reaching item 0; while set, moving toward higher items does not scroll, and it clears
     * when the selection reaches item 2.
     */
    private boolean     atBottom;
    /**
     * Set on reaching item 6; while set, moving toward lower items does not scroll, and it clears
     * at item 4.
     */
    private boolean     atTop;
    /**
     * Extra y offset of the whole list: starts off screen below and eases to menuTargetY, or back
     * to slideShownY when leaving.
     */
    private int         menuY;
    private int         menuTargetY;
    private int         bannerStart;
    /**
     * Top edge of the bottom bar; starts at the screen height and moves up as the bottom bar
     * grows.
     */
    private int          barBottomY2;
    /**
     * Heights of the top and bottom closing bars; both grow by the increasing elapsed step each
     * frame until the top bar covers half the screen.
     */
    private int         barTopHeight;
    private int         barBottomHeight;
    private int         spriteFrame;
    private int         frameIndex2;
    /**
     * Loading-animation frame order; its four entries match the four frames Resources cuts from
     * the loading sheet.
     */
    private static int[] frameSequence = {
        0, 1, 2, 3
    };
    /**
     * Live FloatingSprite objects; static and shared, and emptied whenever the loading screen
     * draws or ends.
     */
    public static Vector effects = new Vector();
    
    public MainMenu() {
        // With a 320-pixel screen: scrollOffset 140, topY 130, menuY 520 and menuTargetY 0, so at
        // rest item i is drawn at 0 + 140 + 40i + 5, item 0 at 145, inside the clip band that
        // starts at 138.
        this.scrollOffset = this.scrollTarget = GameCanvas.screenHeight / 2 - 20;
        this.slideHiddenY = -60;
        this.menuSlideY = -60;
        this.topY = GameCanvas.screenHeight / 2 - 30;
        this.slideShownY = this.menuY = GameCanvas.screenHeight + 60 + this.scrollOffset;
        // menuTargetY subtracts the initial scrollOffset so that at rest menuY + scrollOffset
        // equals half the screen height minus 20.
        this.menuTargetY = GameCanvas.screenHeight / 2 - 20 - this.scrollOffset;
        this.reset();
    }
    
    /**
     * Reopens the closing bars and sets elapsed to 10, the step that grows by one before each bar
     * increment; called after a barred transition so the next one starts from zero height.
     */
    public final void reset() {
        this.bannerStart = 0;
        this.barBottomY2 = GameCanvas.screenHeight;
        this.barTopHeight = 0;
        this.barBottomHeight = 0;
        this.elapsed = 10;
    }
    
    public final void render(final Graphics graphics) {
        // In the loading state only the current loading frame is drawn, centered on a point one
        // frame's size in from the bottom-right corner, and the effects list is emptied each frame
        // so no sprites carry over.
        if (state == 1) {
            effects.removeAllElements();
            graphics.drawRegion(Resources.loadingImage, 0, this.spriteFrame * Resources.loadingFrameH, Resources.loadingWidth, Resources.loadingFrameH, 0, GameCanvas.screenWidth - Resources.loadingWidth, GameCanvas.screenHeight - Resources.loadingFrameH, 3);
            return;
        }
        // White fill, then the background centered on the screen (anchor 3 is horizontal plus
        // vertical center).
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.drawRegion(Resources.background, 0, 0, Resources.background.getWidth(), Resources.background.getHeight(), 0, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 3);
        // Clip to a 120-pixel band starting 22 above mid-screen so list items scrolled outside it
        // are cut off.
        graphics.setClip(0, GameCanvas.screenHeight / 2 - 22, GameCanvas.screenWidth, 120);
        // Each of the seven items uses its own frame row i; the selected one comes from the
        // highlighted sheet, the rest from the plain one, and anchor 17 centers each horizontally
        // at its top edge, 40 pixels apart.
        for (int i = 0; i < 7; ++i) {
            if (this.selectedItem == i) {
                graphics.drawRegion(Resources.textImage, 0, i * Resources.textFrameH, Resources.textWidth, Resources.textFrameH, 0, GameCanvas.screenWidth / 2, this.menuY + (this.scrollOffset + i * 40 + 5), 17);
            }
            else {
                graphics.drawRegion(Resources.text0Image, 0, i * Resources.text0FrameH, Resources.text0Width, Resources.text0FrameH, 0, GameCanvas.screenWidth / 2, this.menuY + (this.scrollOffset + i * 40 + 5), 17);
            }
        }
        // Restore the full clip before drawing sprites and bars.
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        final Graphics graphics3 = graphics;
        for (int i = 0; i < effects.size(); ++i) {
            final FloatingSprite fe;
            (fe = (FloatingSprite)effects.elementAt(i)).render(graphics3);
        }
        // The bars only draw for items 2 to 5, the same range update() animates before switching
        // screens; each bar has a 2-pixel colored edge on its inner side.
        if (this.leaving && this.selectedItem > 1 && this.selectedItem < 6) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, this.barTopHeight);
            graphics.setColor(0);
            graphics.fillRect(0, this.barBottomY2, GameCanvas.screenWidth, this.barBottomHeight);
            graphics.setColor(15857279);
            graphics.fillRect(0, 0 + this.barTopHeight - 2, GameCanvas.screenWidth, 2);
            graphics.setColor(15857279);
            graphics.fillRect(0, this.barBottomY2, GameCanvas.screenWidth, 2);
        }
    }
    
    /**
     * Acts on selectedItem once the leaving animation finishes: item 0 resumes a saved game, 1
     * starts the loading sequence, 2 to 4 reset and show other screens, 5 makes a platform request
     * and quits, 6 quits.
     */
    private void applySelection() {
        switch (this.selectedItem) {
            case 0: {
                GameScreen2.loadSave();
                // Resume only proceeds if the loaded save has lives left; otherwise the menu stays
                // current.
                if (GameScreen2.player.lives > 0) {
                    // start the saved stage afresh: nextStage() places the hero on its floor and adds a stage bonus
                    Hero.stage--;
                    GameScreen2.player.score -= 100;
                    GameScreen2.player.nextStage();
                    GameScreen2.loadLevel();
                    GameCanvas.gameScreen2.makeCurrent();
                    Enemy3.finished = false;
                    if (MusicPlayer.volume > 0) {
                        MusicPlayer.play("/m1.mid");
                    }
                }
                break;
            }
            case 1: {
                // Setting state to 1 hands control to the loading branch at the top of update().
                state = 1;
                if (MusicPlayer.volume > 0) {
                    MusicPlayer.play("/m1.mid");
                }
                break;
            }
            case 2: {
                ScoreScreen.instance.reset();
                GameCanvas.scoreScreen.makeCurrent();
                break;
            }
            case 3: {
                MenuScreen.instance.reset();
                GameCanvas.menuScreen.makeCurrent();
                break;
            }
            case 4: {
                HelpScreen.instance.reset();
                GameCanvas.helpScreen.makeCurrent();
                break;
            }
            case 5: {
                // The app is destroyed whether or not the platform request throws.
                try {
                    ((MIDlet) Midlet.instance).platformRequest("http://wap.gamestudio.example");
                    ((MIDlet) Midlet.instance).notifyDestroyed();
                    break;
                }
                catch (Exception ex) {
                    ((MIDlet) Midlet.instance).notifyDestroyed();
                    ex.printStackTrace();
                    break;
                }
            }
            case 6: {
                ((MIDlet) Midlet.instance).notifyDestroyed();
                break;
            }
        }
        // Clearing keys here stops the confirm press from also acting on the screen just made
        // current.
        GameCanvas.clearAllKeys();
    }
    
    /**
     * Moves n halfway toward n2, snapping to n2 once the halved difference is 0, so repeated calls
     * always arrive. Example: from 0 toward 5 gives 2, 3, 4, 5; from 520 toward 0 gives 260, 130,
     * 65, 32 and so on. The shift rounds toward negative infinity, so a downward step is never 0
     * before the target.
     */
    private static int approach(final int n, final int n2) {
        int n3;
        if ((n3 = n) != n2) {
            if (n2 - n >> 1 == 0) {
                n3 = n2;
            }
            else {
                n3 = n + (n2 - n >> 1);
            }
        }
        return n3;
    }
    
    public final void update() {
        final MainMenu mainMenu2 = this;
        // Loading sequence: the frame advances every second tick through the four-frame loop; at
        // frame 20 the game is reset and a level started, and at 31 the map screen becomes
        // current.
        if (state == 1) {
            ++mainMenu2.frameCounter;
            if (mainMenu2.frameCounter % 2 == 0) {
                ++mainMenu2.frameIndex2;
                if (mainMenu2.frameIndex2 > MainMenu.frameSequence.length - 1) {
                    mainMenu2.frameIndex2 = 0;
                }
            }
            mainMenu2.spriteFrame = MainMenu.frameSequence[mainMenu2.frameIndex2];
            if (mainMenu2.frameCounter > 30) {
                GameScreen2.timer = 0;
                GameCanvas.mapScreen.makeCurrent();
                mainMenu2.frameCounter = 0;
                MainMenu.effects.removeAllElements();
            }
            else if (mainMenu2.frameCounter == 20) {
                GameScreen2.resetGame();
                GameScreen2.startLevel();
            }
        }
        this.tick = (this.tick + 1) % 100;
        if (this.tick % 40 == 0) {
            int n;
            if ((n = this.random.nextInt(3)) > 2) {
                n = 2;
            }
            // type 0 falls through and also spawns a type 1 sprite
            switch (n) {
                // Sprites start 10 pixels below the screen at an x from 5 to screenWidth + 4.
                case 0: {
                    final int n2 = GameCanvas.screenHeight + 10;
                    final int n3 = mainMenu2.random.nextInt(GameCanvas.screenWidth) + 5;
                    final FloatingSprite fe2 = new FloatingSprite(n3, n2, 0, 0, 0);
                    MainMenu.effects.addElement(fe2);
                }
                case 1: {
                    final int n2 = GameCanvas.screenHeight + 10;
                    final int n3 = mainMenu2.random.nextInt(GameCanvas.screenWidth) + 5;
                    final FloatingSprite fe2 = new FloatingSprite(n3, n2, 0, 0, 1);
                    MainMenu.effects.addElement(fe2);
                    break;
                }
                case 2: {
                    final int n2 = GameCanvas.screenHeight + 10;
                    final int n3 = mainMenu2.random.nextInt(GameCanvas.screenWidth) + 5;
                    final FloatingSprite fe2 = new FloatingSprite(n3, n2, 0, 0, 2);
                    MainMenu.effects.addElement(fe2);
                    break;
                }
            }
        }
        // Every sprite updates each frame, in both the menu and loading states.
        for (int i = 0; i < MainMenu.effects.size(); ++i) {
            final FloatingSprite fe3;
            (fe3 = (FloatingSprite)MainMenu.effects.elementAt(i)).update();
        }
        // Each frame both slide values take one approach() step toward the shown or hidden
        // positions.
        if (!this.leaving) {
            this.menuSlideY = approach(this.menuSlideY, this.topY);
            this.menuY = approach(this.menuY, this.menuTargetY);
        }
        else {
            this.menuSlideY = approach(this.menuSlideY, this.slideHiddenY);
            this.menuY = approach(this.menuY, this.slideShownY);
        }
        // The leaving transition waits until both slides have arrived. For items 2 to 5 the bars
        // then close with a step that grows by one per frame: on a 320-pixel screen, steps 11
        // through 21 sum to 176, so the top bar passes 160 on the eleventh frame and the selection
        // is applied.
        if (this.leaving && this.menuSlideY == this.slideHiddenY && this.menuY == this.slideShownY) {
            if (this.selectedItem > 1 && this.selectedItem < 6) {
                ++this.elapsed;
                this.barTopHeight += this.elapsed;
                this.barBottomHeight += this.elapsed;
                this.barBottomY2 -= this.elapsed;
                if (this.barTopHeight >= GameCanvas.screenHeight / 2) {
                    this.applySelection();
                    // leaving is cleared so later updates ease the menu back in; reset reopens the
                    // bars.
                    this.leaving = false;
                    this.reset();
                }
            }
            else {
                // Items 0, 1 and 6 act as soon as the slides finish, without bars.
                this.applySelection();
                this.leaving = false;
            }
        }
        this.scrollOffset = approach(this.scrollOffset, this.scrollTarget);
        final MainMenu mainMenu3 = this;
        // score serves as a scroll-window counter kept between -4 and 0: each step changes it by
        // one opposite to selectedItem, and a step that would leave that range is absorbed instead
        // of scrolling. Example: from item 1 with score 0, four presses of flag 8 scroll four
        // times to item 5 at -4; the fifth reaches item 6 and is clamped without scrolling.
        if (GameCanvas.keyPressedFlags[2]) {
            if (mainMenu3.selectedItem != 6) {
                ++mainMenu3.score;
            }
            if (--mainMenu3.selectedItem <= 0) {
                mainMenu3.selectedItem = 0;
                mainMenu3.atBottom = true;
            }
            if (mainMenu3.selectedItem == 4) {
                mainMenu3.atTop = false;
            }
            if (mainMenu3.score > 0) {
                mainMenu3.score = 0;
            }
            else {
                if (!mainMenu3.atTop) {
                    mainMenu3.scrollTarget += 40;
                }
            }
        }
        else if (GameCanvas.keyPressedFlags[8]) {
            if (mainMenu3.selectedItem != 0) {
                --mainMenu3.score;
            }
            if (++mainMenu3.selectedItem >= 6) {
                mainMenu3.selectedItem = 6;
                mainMenu3.atTop = true;
            }
            if (mainMenu3.selectedItem == 2) {
                mainMenu3.atBottom = false;
            }
            if (mainMenu3.score < -4) {
                mainMenu3.score = -4;
            }
            else {
                if (!mainMenu3.atBottom) {
                    mainMenu3.scrollTarget -= 40;
                }
            }
        }
        else if (GameCanvas.keyPressedFlags[5]) {
            int n4;
            // Confirm starts the leaving slide; item 0 also needs a stored "life" value above 0,
            // so resume cannot be chosen without a save.
            if (mainMenu3.selectedItem != 0 || (n4 = RecordStorage.loadInt("life")) > 0) {
                mainMenu3.leaving = true;
            }
        }
        // Keys are cleared every frame, so each set flag is read by at most one update.
        GameCanvas.clearAllKeys();        
    }
}
