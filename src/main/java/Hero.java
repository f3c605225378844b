/*
 * Drives the player character once per frame and shares the camera with the rest of the game.
 * update() reads the GameCanvas key flags, checks tile codes from TileMap2 to move, fall and land,
 * picks an animation state, and pushes effects and projectiles into GameScreen2's lists. It then
 * eases a camera whose static position and visible tile window other code reads. initViewport()
 * must run once the tile map and screen size are known, before update() relies on the camera
 * limits. Death leads through respawn(), and stage changes through nextStage(); both update a
 * five-entry high-score table that render() does not draw, while render() shows the hero and the
 * HUD.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Player character.
 */
public final class Hero extends Entity {

    /**
     * Stage number, starting at 1. It selects the mission dialog text, the camera start in
     * initViewport and the start position in nextStage. It is static, so every Hero instance sees
     * the same value.
     */
    public static int stage = 1;

    /**
     * Shown on the HUD and compared against the table in saveTopScores. nextStage adds 100, and
     * spawnAura fires on each positive multiple of 400.
     */
    public int score;

    /** The score this run last wrote into the high-score table (0: none yet). */
    public int savedScore;

    /**
     * Point that respawn() puts the hero back at. Each jump take-off records X (unless landing)
     * and sets Y two tiles above the take-off height; nextStage resets both to the stage start.
     */
    public static int respawnX, respawnY;

    /**
     * Screen size copied from GameCanvas by initViewport. It drives the camera offsets, the
     * isOnScreen margins and the spread of item 0's volley.
     */
    public static int viewWidth, viewHeight;

    /**
     * Half the view width, so while dead or a ghost the hero is centred horizontally.
     */
    private static int deathCameraOffsetX;
    /**
     * Half the view height, used for the vertical camera target on screens 200 pixels tall or
     * less.
     */
    private static int cameraOffsetY;

    /**
     * Two thirds of the view height, used on taller screens so the hero sits lower in the view.
     */
    private static int fallCameraOffsetY;
    /**
     * Three quarters of the view width, used while facing left, which puts the hero three quarters
     * across the screen.
     */
    private static int cameraOffsetXRight;
    /**
     * One sixth of the view width, used while facing right, which puts the hero near the left edge
     * of the screen.
     */
    private static int cameraOffsetXLeft;
    /**
     * Leftmost tile column under the camera, cameraX / tileSize. Together with firstTileRow,
     * lastTileColumn and lastTileRow it forms the tile window that the camera covers.
     */
    public static int firstTileColumn;

    /**
     * Top tile row under the camera; update clamps it to zero or more.
     */
    public static int firstTileRow;
    /**
     * Columns the window spans: view width in tiles plus one, plus one more when the width is not
     * a whole number of tiles, so partly shown edge tiles are included.
     */
    private static int tilesAcross;
    /**
     * Rows the window spans: view height in tiles plus two.
     */
    private static int tilesDown;

    /**
     * Exclusive-looking upper bounds of the window, first + span. update caps them at the map
     * size, but initViewport does not.
     */
    public static int lastTileColumn;
    public static int lastTileRow;

    /**
     * Where the camera is heading. update recomputes it every frame from the hero position and
     * facing, and the camera eases toward it instead of jumping.
     */
    private static int targetCameraX;
    private static int targetCameraY;

    /**
     * Four times the remaining distance to the target, added each frame into the sub-pixel
     * accumulators.
     */
    private static int cameraVelocityX;
    private static int cameraVelocityY;

    // Fractional remainders of the camera scroll
    private static int cameraSubPixelX;
    /**
     * Y keeps 4 fractional bits while X keeps 5, so per frame the camera closes about a quarter of
     * the vertical gap but only an eighth of the horizontal gap.
     */
    private static int cameraSubPixelY;
    /**
     * World coordinate of the view's top-left corner, kept within 0..maxCameraX and 0..maxCameraY
     * by update. render places all HUD items relative to it.
     */
    public static int cameraX;

    public static int cameraY;
    /**
     * Largest camera position that still keeps the view inside the map: map size in pixels minus
     * view size.
     */
    private static int maxCameraX;
    private static int maxCameraY;
    /**
     * State constants also index rows of animFrames, so a new state needs a matching row at the
     * same index.
     */
    public static final int STATE_IDLE = 0;

    public static final int STATE_RUN = 1;
    public static final int STATE_JUMP = 2;
    public static final int STATE_ATTACK = 3;
    public static final int STATE_MAGIC = 4;
    public static final int STATE_HURT = 5;
    public static final int STATE_LAND = 6;
    public static final int STATE_DEAD = 7;
    public static final int STATE_GHOST = 8;
    /**
     * Holds DIR_LEFT or DIR_RIGHT. It mirrors the sprite, picks the camera offset and decides
     * which side shots and effects spawn on. It is static, so it is shared by every Hero.
     */
    public static int facing;
    /**
     * Compared by value everywhere; DIR_LEFT is 2 and DIR_RIGHT is 1.
     */
    public static int DIR_LEFT = 2;
    /**
     * Set by the attack key. The movement branches of update turn it into STATE_ATTACK, and it is
     * cleared when the attack animation releases its shot, or on landing, hurt, death and ghost.
     */
    private static boolean attacking = false;
    /**
     * Set when an item charge is spent. A hero standing still on ground then enters STATE_MAGIC,
     * and the flag is cleared once the volley has fired or the animation ends.
     */
    private static boolean fireballPending = false;
    /**
     * While set, the attack key does nothing; nextStage clears it.
     */
    public boolean stunned = false;

    public boolean frozen;

    /**
     * Set by respawn(). While it is true, a hero standing still on ground is put into STATE_GHOST,
     * and the ghost state clears it after its timer runs out.
     */
    public boolean ghost = false;
    /**
     * Current animation and behaviour state, one of the STATE_ constants. It is static, so it is
     * shared by every Hero instance.
     */
    public static int state = STATE_IDLE;
    public boolean unlocked = false;
    public static int DIR_RIGHT = 1;

    /**
     * Counts update calls spent in STATE_GHOST; reset to 0 when the ghost phase ends.
     */
    private int ghostTimer;
    /**
     * Icon sheet chosen by loadSprites, and drawn by render when an item is selected.
     */
    private Image sprites;

    /**
     * -1 means no item; 0 to 3 select an item ability, its counter and its icon row.
     */
    public int selectedItem = -1;

    public int bonusCount;

    public int extraCount;
    /**
     * Width of one icon frame, which is the whole sheet width because frames are stacked
     * vertically.
     */
    private int frameWidth;

    /**
     * When true, render skips the hero sprite and update stops adding gravity.
     */
    public boolean hidden = false;
    private int frameHeight;

    /**
     * Copy of the remaining charge count for the selected item, refreshed when a charge is spent
     * and shown on the HUD.
     */
    public int potionCount;
    // Sprite frame sequence for each state
    private static int[][] animFrames = {
            { 0, 1 },
            { 2, 3, 4, 5 },
            { 6, 7 },
            { 9, 10, 10 },
            { 9, 10, 10, 10, 10 },
            { 11, 11 },
            { 8 },
            { 12, 13, 13, 13, 13, 13 },
            { 14, 15 } };

    /**
     * Must be assigned before any Hero is built, because the constructor calls loadSprites. The
     * idle sheet is cut into three rows and the item sheet into four.
     */
    public static Image idleSheet, itemSheet;

    /**
     * Five scores kept in descending order by saveTopScores and stored under keys player0 to
     * player4.
     */
    public static int[] topScores = new int[5];
    /**
     * Creates the player at its default start position.
     */
    
    public Hero(int startX, int startY, int startTile, int startDir, int startEnergy) {

        // Every new hero starts at (100, 232) with no velocity; nextStage later moves it to the
        // stage's start point.
        this.posX = 100;
        this.posY = 232;

        this.velX = 0;
        this.velY = 0;

        spare = 0;

        // facing is static, so constructing a Hero resets the direction for all instances.
        facing = DIR_RIGHT;
        // selectedItem is still -1 here, so the idle sheet is loaded; idleSheet must already be
        // set.
        loadSprites();
    }

    /**
     * Chooses the icon sheet for the current selectedItem. It must be called again whenever
     * selectedItem switches between -1 and an item, or render keeps cutting frames from the old
     * sheet. If the chosen sheet is null, the exception is swallowed and the frame fields keep
     * their previous values.
     */
    public final void loadSprites() {
        try {
            if (selectedItem < 0) {
                sprites = idleSheet;

                // Three rows in the idle sheet and four in the item sheet, one per item index 0 to
                // 3, since render draws row selectedItem.
                frameHeight = sprites.getHeight() / 3;
                frameWidth = sprites.getWidth();
            } else {
                sprites = itemSheet;

                frameHeight = sprites.getHeight() / 4;
                frameWidth = sprites.getWidth();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Runs once per game frame, in this order: read input (skipped while GameScreen2.state is 2),
     * ease the camera, set a new camera target, move vertically, pick a state from the tile under
     * the feet and damp horizontal speed, resolve vertical collision, check health, then advance
     * the animation. Later steps read the posY that was just moved, so this order matters.
     */
    public final void update() {
        // Input is read only while the game screen is not in state 2
        if (GameScreen2.state != 2) {
            // Key flag 4, pressed or held, moves left unless the hero is dead, landing or
            // attacking. It is blocked by a code-3 tile at mid-height on the left edge, or a
            // code-2 tile under the feet. A press while facing right only turns the hero round,
            // and speed is applied on later frames while the key is held.
            if (GameCanvas.keyPressedFlags[4] || GameCanvas.keyHeldFlags[4]) {
                if (state != STATE_DEAD && state != STATE_LAND && state != STATE_ATTACK) {
                    if (TileMap2.tileCollisionAt(posX,
                            posY + Resources.actorFrameH / 2) != 3
                            && TileMap2.tileCollisionAt(posX + Resources.actorWidth / 2,
                                    posY + Resources.actorFrameH) != 2) {
                        if (facing == DIR_RIGHT) {
                            facing = DIR_LEFT;
                        } else if (facing == DIR_LEFT) {
                            // Sets -10 each frame the key is down; once released, the damping step
                            // adds 1 per frame, so the hero drifts to a stop after ten frames.
                            velX = -10;
                        }
                    } else {
                        velX = 0;
                    }
                }
            } else if (GameCanvas.keyPressedFlags[6]
                    || GameCanvas.keyHeldFlags[6]) {
                if (state != STATE_DEAD && state != STATE_LAND && state != STATE_ATTACK) {
                    if (TileMap2.tileCollisionAt(posX + Resources.actorWidth,
                            posY + Resources.actorFrameH / 2) != 3
                            && TileMap2.tileCollisionAt(posX + Resources.actorWidth / 2,
                                    posY + Resources.actorFrameH) != 2
                            && posX + Resources.actorWidth < TileMap2.pixelWidth) {
                        if (facing == DIR_LEFT) {
                            facing = DIR_RIGHT;
                        } else if (facing == DIR_RIGHT) {
                            velX = 10;
                        }
                    } else {
                        velX = 0;
                    }
                }
            }

            // Key flag 2 jumps only on a fresh press, only when the feet stand on tile code 1 or
            // 2, and never while dead.
            if (GameCanvas.keyPressedFlags[2]
                    && (TileMap2.tileCollisionAt(posX + Resources.actorWidth / 2,
                            posY + Resources.actorFrameH) == 1
                            || TileMap2.tileCollisionAt(posX + Resources.actorWidth / 2,
                                    posY + Resources.actorFrameH) == 2)
                    && state != STATE_DEAD) {
                // Restarting the animation index keeps the jump cycle from starting mid-sequence.
                animIndex = 0;
                velY = -10;

                if (facing == DIR_LEFT) {
                    if (state != STATE_LAND) {
                        // The take-off point becomes the respawn point, except when this runs in
                        // the landing state.
                        respawnX = posX;
                    }
                    if (TileMap2.tileCollisionAt(posX + Resources.actorWidth / 2,
                            posY + Resources.actorFrameH) == 2) {
                        // Jumping off a code-2 tile also adds full sideways speed in the facing
                        // direction.
                        velX = -10;
                    }
                } else if (facing == DIR_RIGHT) {
                    if (state != STATE_LAND) {
                        respawnX = posX;
                    }
                    if (TileMap2.tileCollisionAt(posX + Resources.actorWidth / 2,
                            posY + Resources.actorFrameH) == 2) {
                        velX = 10;
                    }
                }
                // Respawn height is two tiles above the take-off height, so respawn() drops the
                // hero in from above the floor.
                respawnY = posY - (2 * TileMap2.tileSize);
                // Arms the landing effect, which update spawns once the feet touch code 1 or 2
                // ground in STATE_LAND.
                Effect.ready = true;
                state = STATE_JUMP;
            }

            // Key flag 5 attacks. Clearing the flag here makes one press give one attack.
            if (GameCanvas.keyPressedFlags[5]) {

                GameCanvas.keyPressedFlags[5] = false;

                // Only possible while standing or running and not stunned; hurt, dead, landing,
                // jumping and attacking states all block it.
                if (!stunned && state != STATE_HURT && state != STATE_DEAD && state != STATE_LAND
                        && state != STATE_JUMP && state != STATE_ATTACK) {

                    // Allowed only when GameScreen2.drops is empty or Projectile.wallHit is set,
                    // which limits the shots in flight.
                    if (GameScreen2.drops.size() <= 0 || Projectile.wallHit) {
                        // The state itself changes later in this update, in the movement branches;
                        // the muzzle effect appears in front of the hero now.
                        attacking = true;

                        if (facing == DIR_RIGHT) {
                            Effect fx = new Effect(
                                    posX + Resources.actorWidth + 2,
                                    posY + Resources.actorFrameH / 2 + 4,
                                    0,
                                    6);
                            GameScreen2.effects.addElement(fx);
                        } else if (facing == DIR_LEFT) {
                            Effect fx = new Effect(
                                    posX - 2,
                                    posY + Resources.actorFrameH / 2 + 4,
                                    1,
                                    6);
                            GameScreen2.effects.addElement(fx);
                        }
                    }
                }
            }

            // Key flag 7 uses the selected item. Clearing the flag makes one press spend at most
            // one charge.
            if (GameCanvas.keyPressedFlags[7]) {
                GameCanvas.keyPressedFlags[7] = false;

                // Only from idle, and only when no earlier volley is still pending.
                if (state == STATE_IDLE) {
                    if (!fireballPending) {

                        ChoiceDialog.reset();

                        // Same gating as the attack, with Projectile.spawnReady as an alternative
                        // to an empty drops list.
                        if (Projectile.spawnReady || GameScreen2.drops.size() <= 0) {
                            if (selectedItem != -1) {

                                switch (selectedItem) {
                                    case 0: {

                                        // Each item has its own charge counter on Projectile:
                                        // items 0 to 3 use sceneLeft, sceneTop, sceneRight and
                                        // sceneBottom in turn. A charge is spent, copied into
                                        // potionCount for the HUD and the volley is queued.
                                        // shotCounter starts at 1, which sets the firing rhythm of
                                        // item 2 in STATE_MAGIC.
                                        if (Projectile.sceneLeft >= 1) {
                                            useItemEffect();
                                            fireballPending = true;
                                            shotCounter = 1;
                                            Projectile.sceneLeft--;
                                            potionCount = Projectile.sceneLeft;
                                        } else {
                                            // With no charges left, a two-choice dialog opens
                                            // whose accept and decline callbacks hold this hero.
                                            // The final 0 selects the two-button style, while the
                                            // mission dialogs pass 1.
                                            ChoiceDialog.show("Nạp 10.000 VNĐ để khôi phục kỹ năng đã hết.",
                                                    new BuyPotionAction0(this), new DeclinePotionAction0(this), null, 0);
                                        }

                                    }
                                        break;
                                    case 1: {

                                        if (Projectile.sceneTop >= 1) {
                                            useItemEffect();
                                            fireballPending = true;
                                            shotCounter = 1;
                                            Projectile.sceneTop--;
                                            potionCount = Projectile.sceneTop;
                                        } else {
                                            ChoiceDialog.show("Nạp 10.000 VNĐ để khôi phục kỹ năng đã hết.",
                                                    new BuyPotionAction1(this), new DeclinePotionAction1(this), null, 0);
                                        }

                                    }
                                        break;
                                    case 2: {

                                        if (Projectile.sceneRight >= 1) {
                                            useItemEffect();
                                            fireballPending = true;
                                            shotCounter = 1;
                                            Projectile.sceneRight--;
                                            potionCount = Projectile.sceneRight;
                                        } else {
                                            ChoiceDialog.show("Nạp 10.000 VNĐ để khôi phục kỹ năng đã hết.",
                                                    new BuyPotionAction2(this), new DeclinePotionAction2(this), null, 0);
                                        }

                                    }
                                        break;
                                    case 3: {

                                        if (Projectile.sceneBottom >= 1) {
                                            useItemEffect();
                                            fireballPending = true;
                                            shotCounter = 1;
                                            Projectile.sceneBottom--;
                                            potionCount = Projectile.sceneBottom;
                                        } else {
                                            // Item 3's empty-charge dialog uses its own pair of
                                            // callbacks, unlike the other three items.
                                            ChoiceDialog.show("Nạp 10.000 VNĐ để khôi phục kỹ năng đã hết.",
                                                    new SendTeamBuySmsAction(this), new CloseDialogCallback(this), null, 0);
                                        }

                                    }

                                        break;

                                }

                            }
                        }

                    }
                }

            }

            // Key flag 9 shows the mission dialog for the current stage, with a single acknowledge
            // callback and style 1. A stage outside 1 to 17 shows nothing, and a dead hero cannot
            // open it.
            if (GameCanvas.keyPressedFlags[9]) {

                GameCanvas.keyPressedFlags[9] = false;

                if (state != STATE_DEAD) {

                    // The dialog is reset before every show, both here and in the item branch, so
                    // no earlier choice leaks in.
                    ChoiceDialog.reset();

                    switch (stage) {
                        case 1: {
                            ChoiceDialog.show("Hãy tìm chìa khóa Cát Bụi để mở chiếc rương Sa Mạc !",
                                    null, null, new NoopActionFour(this), 1);
                        }
                            break;
                        case 2: {
                            ChoiceDialog.show(" Hãy giải cứu cho công chúa !", null, null, new EmptyUpdateB(this), 1);
                        }
                            break;
                        case 3: {
                            ChoiceDialog.show(" Hãy tiêu diệt 30 con quái để mở đường qua khu rừng rậm !", null, null,
                                    new EmptyUpdateA(this), 1);
                        }
                            break;
                        case 4: {
                            ChoiceDialog.show(" Hãy giải cứu cho công chúa !", null, null, new NoopActionF(this), 1);
                        }
                            break;
                        case 5: {
                            ChoiceDialog.show(" Hãy tiêu diệt toàn bộ quái để mở nấc thang lên thiên đường Gió !", null,
                                    null, new NoopActionG(this), 1);
                        }
                            break;
                        case 6: {
                            ChoiceDialog.show(" Hãy tiêu diệt toàn bộ quái, nhặt 20 đồng xu !", null, null,
                                    new NoopActionC(this), 1);
                        }
                            break;
                        case 7: {
                            ChoiceDialog.show(" Hãy nhặt 15 đồng xu, tiêu diệt 30 con quái!", null, null,
                                    new NoopActionE(this), 1);
                        }
                            break;
                        case 8: {
                            ChoiceDialog.show(" Hãy tiêu diệt 20 con quái và tìm chìa khóa Thiên Đường!", null, null,
                                    new NullUpdaterC(this), 1);
                        }
                            break;
                        case 9: {
                            ChoiceDialog.show(" Trùm Chim Lửa đã hồi sinh. Hãy tiêu diệt 30 con quái để thu thập kỹ năng diệt trùm !", null,
                                    null, new NoopActionB(this), 1);
                        }
                            break;
                        case 10: {
                            ChoiceDialog.show(" Hãy tiêu diệt toàn bộ quái, nhặt 30 đồng xu, và tìm kiếm chìa khóa của nhiệm vụ Đại Dương!",
                                    null, null, new NullUpdaterA(this), 1);
                        }
                            break;
                        case 11: {
                            ChoiceDialog.show(" Hãy nhặt 50 xu và tiêu diệt toàn bộ quái đang lộng hành!",
                                    null, null, new NullUpdaterB(this), 1);
                        }
                            break;
                        case 12: {
                            ChoiceDialog.show(" Hãy nhặt 50 xu, tìm kiếm chìa khóa Đại Dương, tiêu diệt toàn bộ quái và Kiếm Sĩ Biển Xanh  !",
                                    null, null, new NoopActionH(this), 1);
                        }
                            break;
                        case 13: {
                            ChoiceDialog.show(" Hãy tiêu diệt toàn bộ quái Băng, nhặt 20 đồng xu !", null, null,
                                    new NoopActionJ(this), 1);
                        }
                            break;
                        case 14: {
                            ChoiceDialog.show(" Hãy tiêu diệt 15 con quái Băng, nhặt 15 xu và chia khóa Băng Giá !",
                                    null, null, new NoopActionI(this), 1);
                        }
                            break;
                        case 15: {
                            ChoiceDialog.show(" Hãy cẩn thận với Kiếm Sĩ Băng và tiêu diệt hết lũ quái !", null, null,
                                    new NoopActionOne(this), 1);
                        }
                            break;
                        case 16: {
                            ChoiceDialog.show(" Hãy tiêu diệt toàn bộ quái, và nhặt 20 đồng xu !", null, null,
                                    new NoopActionTwo(this), 1);
                        }
                            break;
                        case 17: {
                            ChoiceDialog.show(" Hãy tiêu diệt toàn bộ quái Băng và Chúa Quỷ Băng để giải cứu công chúa !",
                                    null, null, new NoopActionThree(this), 1);
                        }
                            break;

                    }

                }
            }

            // Pressed flags are cleared only after every key check above has read them; held flags
            // are left alone so continuous movement keeps working.
            GameCanvas.clearPressedKeys();
        }
        
          // Easing runs only while the camera is off target. Example for X: a gap of 10 gives
          // velocity 40, the accumulator gains 40, the camera moves 40 >> 5 = 1 pixel and keeps 8
          // as remainder. For Y the same gap moves 40 >> 4 = 2 pixels with remainder 8.
          if (Hero.cameraX != Hero.targetCameraX || Hero.cameraY != Hero.targetCameraY) {
            cameraVelocityX = (targetCameraX - cameraX) << 2;
            cameraVelocityY = (targetCameraY - cameraY) << 2;
            cameraSubPixelX += cameraVelocityX;
            cameraX += (cameraSubPixelX >> 5);
            // The mask keeps the remainder in 0..31 even for leftward motion. Example: an
            // accumulator of -40 moves -40 >> 5 = -2 pixels (the shift floors) and keeps -40 & 31
            // = 24, since -64 + 24 = -40.
            cameraSubPixelX &= 0x1F;

            cameraSubPixelY += cameraVelocityY;
            cameraY += (cameraSubPixelY >> 4);
            cameraSubPixelY &= 0xF;

            // Clamping after the move keeps the view inside the map even when the target lies
            // outside it.
            if (Hero.cameraX < 0) {
                Hero.cameraX = 0;
            }
            if (Hero.cameraX > maxCameraX) {
                Hero.cameraX = maxCameraX;
            }
            if (Hero.cameraY < 0) {
                Hero.cameraY = 0;
            }
            if (Hero.cameraY > maxCameraY) {
                Hero.cameraY = maxCameraY;
            }

            // The tile window is rebuilt only when the camera actually moved.
            firstTileColumn = Hero.cameraX / TileMap2.tileSize;
            firstTileRow = Hero.cameraY / TileMap2.tileSize;
            // A guard for row 0; cameraY is already clamped at zero just above.
            if (firstTileRow < 0) {
                firstTileRow = 0;
            }

            Hero.lastTileColumn = firstTileColumn + tilesAcross;
            Hero.lastTileRow = Hero.firstTileRow + tilesDown;

            // Caps keep the window within the map, so loops over it stay in range.
            if (Hero.lastTileRow > TileMap2.mapHeight) {
                Hero.lastTileRow = TileMap2.mapHeight;
            }
            if (Hero.lastTileColumn > TileMap2.mapWidth) {
                Hero.lastTileColumn = TileMap2.mapWidth;
            }
        }

        // While hurt, the camera is nudged one pixel up and right each frame and its target is
        // left as it was, so easing pulls it back on later frames, which gives a jolt.
        if (state == STATE_HURT) {
            Hero.cameraY--;
            Hero.cameraX++;
        } else if (state == STATE_GHOST || state == STATE_DEAD) {
            // Dead and ghost states centre the hero horizontally, whatever the facing.
            targetCameraX = (posX - deathCameraOffsetX);
        } else if (facing == DIR_RIGHT) {
            // Facing right puts the hero at one sixth of the width, so more of the level ahead is
            // visible; facing left puts it at three quarters for the same reason.
            targetCameraX = posX - cameraOffsetXLeft;
        } else if (facing == DIR_LEFT) {
            targetCameraX = posX - cameraOffsetXRight;
        }

        // Screens taller than 200 pixels keep the hero two thirds of the way down instead of at
        // the middle; both add one tile.
        if (GameCanvas.screenHeight > 200) {
            Hero.targetCameraY = posY - fallCameraOffsetY + TileMap2.tileSize;
        } else {
            Hero.targetCameraY = posY - cameraOffsetY + TileMap2.tileSize;
        }

        // Vertical motion is applied first, so every tile check below sees the new height.
        posY += velY;

        // Moving left: the tile code under the feet picks the state, then the speed is damped
        // toward zero.
        if (velX < 0) {

            // Feet are not on ground code 1 or 2.
            if (TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                    posY + Resources.actorFrameH) != 1
                    && TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                            posY + Resources.actorFrameH) != 2) {

                // Code 0 means open space. An attack wins; otherwise rising means STATE_JUMP and
                // falling or level means STATE_LAND, which serves as the in-air pose.
                if (TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                        posY + Resources.actorFrameH) == 0) {
                    if (attacking) {
                        if (state != STATE_ATTACK && state != STATE_HURT) {

                            animIndex = 0;
                            state = STATE_ATTACK;
                        }
                    } else {
                        if (velY < 0) {

                            if (state != STATE_HURT) {
                                animIndex = 0;
                                state = STATE_JUMP;
                            }
                        } else {

                            if (state != STATE_HURT) {
                                animIndex = 0;
                                state = STATE_LAND;
                            }
                        }
                    }
                } else if (TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                        posY + Resources.actorFrameH) == 5
                        && state == STATE_JUMP
                        && velY == 0) {

                    animIndex = 0;
                    state = STATE_LAND;
                }

            } else {

                // On ground, the hero runs unless an attack is queued; the index resets only on
                // entering the new state.
                if (attacking) {
                    if (state != STATE_ATTACK && state != STATE_HURT) {

                        animIndex = 0;
                        state = STATE_ATTACK;
                    }
                } else if (state != STATE_RUN) {

                    animIndex = 0;
                    state = STATE_RUN;
                }
            }

            // Damping: velX moves one step toward zero each frame unless the left edge hits code 3
            // or 1 at mid-height, or code 1 at three quarters of the height, which stops it at
            // once. At the map's left edge the speed is also zeroed.
            if (posX > 0) {
                if (((TileMap2.tileCollisionAt(posX, posY + Resources.actorFrameH / 2) != 3)
                        && (TileMap2.tileCollisionAt(posX,
                                posY + Resources.actorFrameH / 2) != 1))

                        && (TileMap2.tileCollisionAt(posX,
                                posY + Resources.actorFrameH - (Resources.actorFrameH / 4))
                                != 1)) {
                    velX++;
                } else {
                    velX = 0;
                }
            } else {
                velX = 0;
            }
        } else if (velX > 0) {
            if (TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                    posY + Resources.actorFrameH) != 1
                    && TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                            posY + Resources.actorFrameH) != 2) {
                if (TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                        posY + Resources.actorFrameH) == 0) {
                    if (attacking) {
                        if (state != STATE_ATTACK) {

                            animIndex = 0;
                            state = STATE_ATTACK;
                        }
                    } else {
                        animIndex = 0;
                        if (velY < 0) {

                            state = STATE_JUMP;
                        } else {

                            state = STATE_LAND;
                        }
                    }
                } else if (TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                        posY + Resources.actorFrameH) == 5
                        && state == STATE_JUMP
                        && velY == 0) {
                    animIndex = 0;
                    state = STATE_LAND;
                }

            } else {

                if (attacking) {
                    if (state != STATE_ATTACK && state != STATE_HURT) {

                        animIndex = 0;
                        state = STATE_ATTACK;
                    }
                } else if (state != STATE_RUN) {

                    animIndex = 0;
                    state = STATE_RUN;
                }
            }

            // Stops at the map's right edge, using the sprite's right side.
            if (posX + Resources.actorWidth < TileMap2.pixelWidth) {
                if (((TileMap2.tileCollisionAt(posX + Resources.actorWidth,
                        posY + Resources.actorFrameH / 2) != 3)
                        && (TileMap2.tileCollisionAt(posX + Resources.actorWidth,
                                posY + Resources.actorFrameH / 2) != 1))
                        && (TileMap2.tileCollisionAt(posX + Resources.actorWidth,
                                posY + Resources.actorFrameH - (Resources.actorFrameH / 4))
                                != 1)) {
                    velX--;
                } else {
                    animIndex = 0;
                    velX = 0;
                }
            } else {
                animIndex = 0;
                velX = 0;
            }
        } else {
            if (TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                    posY + Resources.actorFrameH) == 1
                    || TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                            posY + Resources.actorFrameH) == 2) {
                // On ground, a queued attack wins, then a pending volley, then idle or ghost.
                if (attacking) {
                    if (state != STATE_ATTACK && state != STATE_HURT) {

                        animIndex = 0;
                        state = STATE_ATTACK;
                    }
                } else {
                    // Switches to STATE_MAGIC without resetting animIndex, so the magic animation
                    // starts from the idle frame index, 0 or 1.
                    if (fireballPending) {
                        state = STATE_MAGIC;
                    } else {
                        // Hurt and dead states are left to finish their own animations.
                        if (state != STATE_HURT && state != STATE_DEAD) {
                            animIndex = 0;
                            if (ghost) {
                                state = STATE_GHOST;
                            } else {
                                state = STATE_IDLE;
                            }
                        }
                    }
                }

            } else {
                // Airborne with no sideways speed: at the top of a jump or attack arc (velY 0)
                // over code 0 or 5, the hero switches to landing and arms the landing effect.
                if ((TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                        posY + Resources.actorFrameH) == 0
                        || TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                                posY + Resources.actorFrameH) == 5)
                        && (state == STATE_JUMP || state == STATE_ATTACK)
                        && velY == 0) {

                    animIndex = 0;
                    state = STATE_LAND;
                    Effect.ready = true;
                }
            }
        }

        // Vertical collision, based on the tile code at the centre of the feet.
        if (TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                posY + Resources.actorFrameH) == 0) {
            // At or above the top of the map the vertical speed is reversed, so the hero bounces
            // back down.
            if (posY <= 0) {
                velY = -velY;
            }
            // While the next fall step would still end inside the map height, gravity or snapping
            // applies; otherwise the hero fell out of the map.
            if (posY + Resources.actorFrameH < TileMap2.pixelHeight - velY) {
                // The next position is open, so gravity adds 1 to the speed each frame, except
                // while dead or hidden.
                if (TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                        posY + Resources.actorFrameH + velY) == 0) {
                    if (state != STATE_DEAD) {
                        if (!hidden) {
                            velY++;
                        }
                    }
                } else {
                    // Snap the fall onto the top of the tile below
                    int platformY = (posY + Resources.actorFrameH + velY);

                    // The speed is cut so that the next step ends exactly on the top of the tile
                    // below. Example with 24-pixel tiles: feet at 90 and velY 8 give 98, row 4
                    // starts at 96, the overshoot is 2, and velY becomes 6, landing the feet at
                    // 96.
                    int tileRow = (platformY / TileMap2.tileSize);
                    int tileSnapY = tileRow * TileMap2.tileSize;

                    int overshoot = platformY - tileSnapY;
                    velY -= overshoot;

                    animIndex = 0;
                    // The hero becomes idle as soon as the snap is set up, a frame before the feet
                    // touch.
                    state = STATE_IDLE;
                }
            } else {
                // Falling past the bottom of the map kills the hero and freezes all motion.
                if (state != STATE_DEAD) {
                    velY = 0;
                    velX = 0;
                    animIndex = 0;
                    state = STATE_DEAD;
                }
            }

            // Horizontal movement in the air is applied here, unless the tile under the feet is
            // code 3.
            if (TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                    posY + Resources.actorFrameH) == 3) {
                velX = 0;
            } else {
                posX += velX;
            }
        } else if (TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                posY + Resources.actorFrameH) == 1
                || TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                        posY + Resources.actorFrameH) == 2) {
            // Feet on ground code 1 or 2: falling stops.
            velY = 0;

            // A code-2 floor carries the hero 5 pixels per frame in the facing direction. This
            // stops at the map edges and is skipped while in ghost state.
            if (TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                    posY + Resources.actorFrameH) == 2) {

                if (facing == DIR_RIGHT) {
                    if (posX + Resources.actorWidth >= TileMap2.pixelWidth) {
                        posX = posX;
                    } else {
                        if (state != STATE_GHOST) {
                            posX = posX + 5;
                        } else {
                            posX = posX;
                        }
                    }

                } else if (facing == DIR_LEFT) {
                    if (posX <= 0) {
                        posX = posX;
                    } else {
                        if (state != STATE_GHOST) {
                            posX = posX - 5;
                        } else {
                            posX = posX;
                        }
                    }

                }
            }

            // On ground, velX is applied after any carry from the floor.
            posX = posX + velX;

            // The landing effect spawns once, when the feet first touch ground in STATE_LAND.
            // Clearing ready stops it repeating until a jump or land re-arms it.
            if (Effect.ready) {
                if (state == STATE_LAND) {
                    if (facing == DIR_RIGHT) {
                        Effect fx = new Effect(
                                posX,
                                posY + Resources.actorFrameH,
                                0,
                                3);
                        GameScreen2.effects.addElement(fx);
                    } else if (facing == DIR_LEFT) {
                        Effect fx = new Effect(
                                posX + Resources.actorWidth,
                                posY + Resources.actorFrameH,
                                0,
                                3);
                        GameScreen2.effects.addElement(fx);
                    }
                    Effect.ready = false;
                }
            }

        } else if (TileMap2.tileCollisionAt(posX + (Resources.actorWidth / 2),
                posY + Resources.actorFrameH) == 5
                && state != STATE_DEAD) {
            animIndex = 0;
            state = STATE_DEAD;
        }
        // A health of zero or less also kills, whatever the tiles say.
        if (health <= 0 && state != STATE_DEAD) {
            animIndex = 0;
            state = STATE_DEAD;
        }
        Hero hero = this;
        // Advances the animation for the current state. Most states step animIndex on even frame
        // counts, wrap at the end of their animFrames row, copy the frame into spriteFrame and
        // mirror it when facing left.
        switch (state) {

            case STATE_IDLE: // Idle
                // Idle steps only every fifth frame, so each of its two frames lasts five updates.
                if (GameScreen2.frameCounter % 5 == 0) {
                    hero.animIndex++;
                    if (hero.animIndex > animFrames[state].length - 1) {
                        hero.animIndex = 0;
                    }
                }

                hero.spriteFrame = animFrames[state][hero.animIndex];
                hero.transform = Sprite.TRANS_NONE;
                if (facing == DIR_LEFT) {
                    hero.transform = Sprite.TRANS_MIRROR;
                } else if (facing == DIR_RIGHT) {
                    hero.transform = Sprite.TRANS_NONE;
                }

                break;
            case STATE_LAND: // Land
                // Landing cancels any queued attack and keeps the landing effect armed, so it
                // fires once the hero reaches ground.
                attacking = false;
                hero.spriteFrame = animFrames[state][0];

                if (facing == DIR_LEFT) {
                    hero.transform = Sprite.TRANS_MIRROR;
                } else if (facing == DIR_RIGHT) {
                    hero.transform = Sprite.TRANS_NONE;
                }
                Effect.ready = true;

                break;
            case STATE_RUN: // Run
                if (GameScreen2.frameCounter % 2 == 0) {
                    hero.animIndex++;
                    if (hero.animIndex > animFrames[state].length - 1) {
                        hero.animIndex = 0;
                    }
                }

                hero.spriteFrame = animFrames[state][hero.animIndex];
                if (facing == DIR_LEFT) {
                    hero.transform = Sprite.TRANS_MIRROR;
                } else if (facing == DIR_RIGHT) {
                    hero.transform = Sprite.TRANS_NONE;
                }
                break;

            // The attack row {9, 10, 10} steps every second frame, so the shot leaves about six
            // updates after the attack starts.
            case STATE_ATTACK: // Attack
                if (GameScreen2.frameCounter % 2 == 0) {
                    hero.animIndex++;

                    if (hero.animIndex > animFrames[state].length - 1) {
                        // Release the shot at the end of the swing
                        if (facing == DIR_RIGHT) {
                            // The shot spawns at the front edge, a little below mid-height, with
                            // horizontal speed 3, mirrored to -3 when facing left.
                            Projectile shot = new Projectile(
                                    hero.posX + Resources.actorWidth,
                                    hero.posY + Resources.actorFrameH / 2 + 5,
                                    3,
                                    0,
                                    facing,
                                    5,
                                    -1);
                            GameScreen2.drops.addElement(shot);
                        } else if (facing == DIR_LEFT) {
                            Projectile shot = new Projectile(
                                    hero.posX,
                                    hero.posY + Resources.actorFrameH / 2 + 5,
                                    -3,
                                    0,
                                    facing,
                                    5,
                                    -1);
                            GameScreen2.drops.addElement(shot);
                        }

                        hero.animIndex = 0;
                        attacking = false;
                    }
                }

                hero.spriteFrame = animFrames[state][hero.animIndex];
                if (facing == DIR_LEFT) {
                    hero.transform = Sprite.TRANS_MIRROR;
                } else if (facing == DIR_RIGHT) {
                    hero.transform = Sprite.TRANS_NONE;
                }
                break;

            // Magic plays the row {9, 10, 10, 10, 10}, and the item effect fires from the third
            // entry on.
            case STATE_MAGIC: // Magic
                if (GameScreen2.frameCounter % 2 == 0) {
                    hero.animIndex++;
                    // Running off the end of the row ends any pending volley, so a charge can
                    // never fire past its animation.
                    if (hero.animIndex > animFrames[state].length - 1) {

                        hero.animIndex = 0;
                        fireballPending = false;
                    }

                    // A volley fires only when animIndex is past 1 and a charge is still pending.
                    if (hero.animIndex > 1) {

                        if (fireballPending) {
                            switch (hero.selectedItem) {
                                case 0: //  Item 1
                                    // Item 0 drops ten projectiles at random points in the lower
                                    // three quarters of the view.
                                    int xx, yy;

                                    for (int i = 0; i < 10; i++) {
                                        // These work out to viewWidth and 3/4 of viewHeight.
                                        // Example with a 240 by 320 view: x is in [cameraX,
                                        // cameraX + 240) and y is in [cameraY + 80, cameraY +
                                        // 320).
                                        int maxXOffset = Math.abs((Hero.cameraX + Hero.viewWidth) - (Hero.cameraX));
                                        int maxYOffset = Math.abs((Hero.cameraY
                                                + Hero.viewHeight)
                                                - (Hero.cameraY + Hero.viewHeight / 4));
                                        yy = hero.random.nextInt(maxYOffset) + (Hero.cameraY + Hero.viewHeight / 4);

                                        if (facing == DIR_RIGHT) {
                                            xx = hero.random.nextInt(maxXOffset) + Hero.cameraX;
                                            Projectile bomb = new Projectile(xx, yy, 0, 0, facing, 20, 0);
                                            GameScreen2.drops.addElement(bomb);
                                        } else if (facing == DIR_LEFT) {
                                            // Facing left mirrors the spread from the right edge
                                            // of the view, shifted 10 pixels in.
                                            xx = (Hero.cameraX + Hero.viewWidth)
                                                    - hero.random.nextInt(maxXOffset)
                                                    - 10;

                                            Projectile bomb = new Projectile(xx, yy, 0, 0, facing, 20, 0);
                                            GameScreen2.drops.addElement(bomb);
                                        }

                                    }
                                    break;
                                // Item 1 fires two projectiles from the hero's centre, which
                                // differ only in vertical speed, 0 or 1.
                                case 1: // Item 2

                                    if (facing == DIR_RIGHT) {

                                        Projectile dart = new Projectile(
                                                hero.posX + Resources.actorWidth / 2,
                                                hero.posY + Resources.actorFrameH / 2,
                                                0,
                                                0,
                                                facing,
                                                5,
                                                1);
                                        GameScreen2.drops.addElement(dart);

                                        Projectile dart1 = new Projectile(
                                                hero.posX + Resources.actorWidth / 2,
                                                hero.posY + Resources.actorFrameH / 2,
                                                0,
                                                1,
                                                facing,
                                                5,
                                                1);
                                        GameScreen2.drops.addElement(dart1);
                                    } else if (facing == DIR_LEFT) {

                                        Projectile dart = new Projectile(
                                                hero.posX,
                                                hero.posY + Resources.actorFrameH / 2,
                                                0,
                                                0,
                                                facing,
                                                5,
                                                1);
                                        GameScreen2.drops.addElement(dart);

                                        Projectile dart1 = new Projectile(
                                                hero.posX,
                                                hero.posY + Resources.actorFrameH / 2,
                                                0,
                                                1,
                                                facing,
                                                5,
                                                1);
                                        GameScreen2.drops.addElement(dart1);
                                    }

                                    break;

                                // Item 2 fires a ring of eight projectiles at speed 10 in the four
                                // straight and four diagonal directions, on every second step.
                                // With shotCounter starting at 1, it reaches 2 and 4 on the third
                                // and fifth entries, so one charge gives two rings, 16
                                // projectiles.
                                case 2: // Item 3
                                    xx = hero.posX + Resources.actorWidth / 2;
                                    hero.shotCounter++;

                                    if (hero.shotCounter % 2 == 0) {

                                        Projectile bomb1 = new Projectile(
                                                xx,
                                                hero.posY,
                                                0,
                                                -10,
                                                facing,
                                                25,
                                                2); //    UP
                                        GameScreen2.drops.addElement(bomb1);

                                        Projectile bomb2 = new Projectile(
                                                xx,
                                                hero.posY,
                                                10,
                                                0,
                                                facing,
                                                25,
                                                2); //   RIGHT
                                        GameScreen2.drops.addElement(bomb2);

                                        Projectile bomb3 = new Projectile(
                                                xx,
                                                hero.posY,
                                                0,
                                                10,
                                                facing,
                                                25,
                                                2); //    DOWN
                                        GameScreen2.drops.addElement(bomb3);

                                        Projectile bomb4 = new Projectile(
                                                xx,
                                                hero.posY,
                                                -10,
                                                0,
                                                facing,
                                                25,
                                                2); //   LEFT
                                        GameScreen2.drops.addElement(bomb4);

                                        Projectile bomb5 = new Projectile(
                                                xx,
                                                hero.posY,
                                                10,
                                                -10,
                                                facing,
                                                25,
                                                2);
                                        GameScreen2.drops.addElement(bomb5);

                                        Projectile bomb6 = new Projectile(
                                                xx,
                                                hero.posY,
                                                10,
                                                10,
                                                facing,
                                                25,
                                                2);
                                        GameScreen2.drops.addElement(bomb6);

                                        Projectile bomb7 = new Projectile(
                                                xx,
                                                hero.posY,
                                                -10,
                                                10,
                                                facing,
                                                25,
                                                2);
                                        GameScreen2.drops.addElement(bomb7);

                                        Projectile bomb8 = new Projectile(
                                                xx,
                                                hero.posY,
                                                -10,
                                                -10,
                                                facing,
                                                25,
                                                2);
                                        GameScreen2.drops.addElement(bomb8);

                                    }

                                    break;

                                // Item 3 places five projectiles at foot level, 50 pixels apart,
                                // in front of the hero, and pushes the hero back by 5 against its
                                // facing. Damping then brings that recoil to rest.
                                case 3: // Item 4
                                    for (int i = 0; i < 5; i++) {

                                        xx = Math.abs((Hero.cameraX + Hero.viewWidth) - (hero.posX));
                                        yy = hero.random.nextInt(xx);
                                        xx = hero.random.nextInt(10);

                                        if (facing == DIR_RIGHT) {

                                            Projectile rice = new Projectile(hero.posX + 2 * Resources.actorWidth + i * 50,
                                                    hero.posY + Resources.actorFrameH,
                                                    0,
                                                    0,
                                                    facing,
                                                    5,
                                                    3);
                                            GameScreen2.drops.addElement(rice);
                                            hero.velX = -5;
                                        } else if (facing == DIR_LEFT) {

                                            Projectile rice = new Projectile(hero.posX - Resources.actorWidth - i * 50,
                                                    hero.posY + Resources.actorFrameH,
                                                    0,
                                                    0,
                                                    facing,
                                                    5,
                                                    3);
                                            GameScreen2.drops.addElement(rice);
                                            hero.velX = 5;
                                        }

                                    }
                                    break;
                            }
                        }

                        // Item 3 keeps firing for the whole animation
                        if (hero.selectedItem != 2) {
                            // Items other than 2 fire a single volley per charge.
                            fireballPending = false;
                        }
                    }
                }

                hero.spriteFrame = animFrames[state][hero.animIndex];
                if (facing == DIR_LEFT) {
                    hero.transform = Sprite.TRANS_MIRROR;
                } else if (facing == DIR_RIGHT) {
                    hero.transform = Sprite.TRANS_NONE;
                }
                break;

            case STATE_JUMP: // Jump
                if (GameScreen2.frameCounter % 2 == 0) {
                    hero.animIndex++;
                    if (hero.animIndex > animFrames[state].length - 1) {
                        hero.animIndex = 0;
                    }
                }

                if (facing == DIR_LEFT) {
                    hero.transform = Sprite.TRANS_MIRROR;
                } else if (facing == DIR_RIGHT) {
                    hero.transform = Sprite.TRANS_NONE;
                }
                hero.spriteFrame = animFrames[state][hero.animIndex];
                break;

            // Hurt cancels attacks and volleys, turns into death once healthPool is empty, and
            // otherwise plays its two frames before returning to idle.
            case STATE_HURT: // Hurt
                fireballPending = false;
                attacking = false;
                if (hero.healthPool <= 0) {
                    hero.animIndex = 0;
                    state = STATE_DEAD;
                } else {
                    if (GameScreen2.frameCounter % 2 == 0) {
                        hero.animIndex++;
                        if (hero.animIndex > animFrames[state].length - 1) {
                            hero.animIndex = 0;
                            state = STATE_IDLE;
                        }
                    }
                }

                hero.spriteFrame = animFrames[state][hero.animIndex];

                if (facing == DIR_LEFT) {
                    hero.transform = Sprite.TRANS_MIRROR;
                } else if (facing == DIR_RIGHT) {
                    hero.transform = Sprite.TRANS_NONE;
                }

                break;

            // Death plays a six-entry row stepped on even frames, about twelve updates, then calls
            // respawn(), which either revives the hero as a ghost or ends the run.
            case STATE_DEAD: // Dead
                fireballPending = false;
                attacking = false;

                if (GameScreen2.frameCounter % 2 == 0) {
                    hero.animIndex++;
                    if (hero.animIndex > animFrames[state].length - 1) {
                        hero.animIndex = 0;
                        hero.respawn();
                    }
                }

                // Death and ghost frames are never mirrored.
                hero.transform = Sprite.TRANS_NONE;
                hero.spriteFrame = animFrames[state][hero.animIndex];
                break;

            // The ghost phase lasts until the timer passes 20, which is 21 updates, spawning a
            // type-10 effect at the hero's centre on each of them. Afterwards the ghost flag is
            // cleared and the hero is idle.
            case STATE_GHOST: // Ghost
                fireballPending = false;
                attacking = false;

                ghostTimer++;
                if (ghostTimer > 20) {
                    hero.ghost = false;
                    hero.animIndex = 0;
                    state = STATE_IDLE;
                    ghostTimer = 0;
                } else {
                    Effect fx = new Effect(
                            hero.posX + Resources.actorWidth / 2,
                            hero.posY + Resources.actorFrameH / 2,
                            0,
                            10);
                    GameScreen2.effects.addElement(fx);
                }
                if (GameScreen2.frameCounter % 2 == 0) {
                    hero.animIndex++;
                    if (hero.animIndex > animFrames[state].length - 1) {
                        hero.animIndex = 0;
                    }
                }

                hero.transform = Sprite.TRANS_NONE;
                hero.spriteFrame = animFrames[state][hero.animIndex];
                break;

        }

    }

    /**
     * Runs the send task on its own thread.
     */
    public final void showMessage(String text, String phone) {
        // Spawn sender thread
        new Thread(new SmsSendTask(this, phone, text)).start();
    }

    /**
     * Returns true when object rectangle is within extended camera viewport.
     */
    public static boolean isOnScreen(int objX, int objY, int objWidth) {

        // Bounds are wider than the view: half a screen above it, a full width to the left and
        // twice the width to the right; only the object's top is tested vertically. Example:
        // camera (100, 50) with a 240 by 320 view accepts y in (-110, 370), and x where x + width
        // > -140 and x < 580.
        return (objY > Hero.cameraY - Hero.viewHeight / 2
                && objY < Hero.cameraY + Hero.viewHeight
                && objX + objWidth > Hero.cameraX - Hero.viewWidth
                && objX < Hero.cameraX + 2 * Hero.viewWidth);
    }

    /**
     * Collision test for explicit rect.
     */
    public final boolean overlaps(int ox, int oy, int ow, int oh) {
        // Fixed hitbox test against the hero's frame. Horizontally, the other rectangle's right
        // edge must fall in the hero's right half, or its left edge within the hero's width.
        boolean collision = false;

        // Vertically, the other rectangle's centre must lie between a quarter of the hero's height
        // and its feet, or its quarter-height point must be at or below the hero's top while its
        // top is at or above the feet.
        if ((ox + ow <= posX + Resources.actorWidth && ox + ow >= posX + Resources.actorWidth / 2
                || ox >= posX && ox <= posX + Resources.actorWidth)
                && (oy + oh / 2 >= posY + Resources.actorFrameH / 4 && oy + oh / 2 <= posY + Resources.actorFrameH
                        || oy + oh / 4 >= posY && oy <= posY + Resources.actorFrameH)) {
            collision = true;
        }
        return collision;
    }

    /**
     * Spawns a burst effect blast.
     */
    public final void spawnBurst() {
        // The burst is centred on the sprite.
        Effect blast = new Effect(posX + Resources.actorWidth / 2, posY + Resources.actorFrameH / 2, 0,
                0);
        GameScreen2.effects.addElement(blast);
    }

    /**
     * Cast effect shown when an item charge is spent. Only items 1 and 2 have one; items 0 and 3
     * show none. The third Effect argument is 0 facing right and 1 facing left.
     */
    private void useItemEffect() {
        switch (selectedItem) {
            case 1: {
                if (facing == DIR_RIGHT) {
                    Effect fx = new Effect(
                            posX + Resources.actorWidth + 5,
                            posY + Resources.actorFrameH / 2 + 4,
                            0,
                            7);
                    GameScreen2.effects.addElement(fx);
                } else if (facing == DIR_LEFT) {
                    Effect fx = new Effect(
                            posX - 2,
                            posY + Resources.actorFrameH / 2 + 4,
                            1,
                            7);
                    GameScreen2.effects.addElement(fx);
                }
                break;
            }

            case 2: {
                if (facing == DIR_RIGHT) {
                    Effect fx = new Effect(
                            posX + Resources.actorWidth / 2,
                            posY + Resources.actorFrameH / 2 + 4,
                            0,
                            8);
                    GameScreen2.effects.addElement(fx);
                } else if (facing == DIR_LEFT) {
                    Effect fx = new Effect(
                            posX + Resources.actorWidth / 2,
                            posY + Resources.actorFrameH / 2 + 4,
                            1,
                            8);
                    GameScreen2.effects.addElement(fx);
                }
                break;
            }
        }
    }

    /**
     * Spawns aura flare when needed.
     */
    public final void spawnAura() {
        // Reads the score of GameScreen2.player rather than this instance, and flares on each
        // positive multiple of 400, for example at 400 and 800.
        if (GameScreen2.player.score > 0 && GameScreen2.player.score % 400 == 0) {
            Effect flare = new Effect(posX + Resources.actorWidth / 2, posY - Resources.actorFrameH / 2,
                    0,
                    5);
            GameScreen2.effects.addElement(flare);
        }
    }

    /**
     * Sets the view size, camera offsets, tile window span, camera limits and the starting camera
     * for the current stage. It needs TileMap2's size and the screen size, and must be called
     * again when either changes.
     */
    public static void initViewport() {
        final int TILE_SIZE = TileMap2.tileSize;

        viewHeight = GameCanvas.screenHeight;

        viewWidth = GameCanvas.screenWidth;

        deathCameraOffsetX = viewWidth / 2;

        cameraOffsetY = viewHeight / 2;

        fallCameraOffsetY = viewHeight * 2 / 3;

        cameraOffsetXRight = viewWidth * 3 / 4;

        cameraOffsetXLeft = viewWidth / 6;
        // Example with 24-pixel tiles: a 240-pixel width gives 240 / 24 + 1 = 11 columns, while
        // 176 gives 7 + 1 + 1 = 9 because it is not a whole number of tiles.
        tilesAcross = viewWidth / TILE_SIZE + 1;

        tilesDown = viewHeight / TILE_SIZE + 2;

        if (viewWidth % TILE_SIZE != 0) {
            tilesAcross++;

        }
        // Simplifies to mapWidth * tileSize - viewWidth, so the view's right edge can reach the
        // map's last column.
        maxCameraX = (TileMap2.mapWidth - 1) * TILE_SIZE - viewWidth + (TILE_SIZE);
        maxCameraY = (TileMap2.mapHeight - 1) * TILE_SIZE - viewHeight + (TILE_SIZE);

        // These stages start with the camera at the right end of the map: pixelWidth is set first,
        // then clamped to maxCameraX below.
        if (stage == 6 || stage == 11 || stage == 14) {
            targetCameraX = TileMap2.pixelWidth;
            Hero.cameraX = targetCameraX;
        } else {

            targetCameraX = 0;
            Hero.cameraX = 0;
        }

        // These stages start at the top of the map and every other stage near the bottom.
        if (stage == 16 || stage == 17) {
            targetCameraY = 0;
            Hero.cameraY = 0;
        } else {

            // Aimed 70 pixels below the last full view, and then pulled back by the clamps below.
            targetCameraY = TileMap2.pixelHeight - viewHeight + 70;
            Hero.cameraY = targetCameraY;
        }

        // A map narrower than the screen would give a negative limit, so it is raised to 0.
        if (maxCameraX < 0) {
            maxCameraX = 0;
        }

        if (Hero.cameraX < 0) {
            Hero.cameraX = 0;
        }
        if (Hero.cameraX > maxCameraX) {
            Hero.cameraX = maxCameraX;
        }

        // Stages 16 and 17 clamp vertically into 0..maxCameraY.
        if (stage == 16 || stage == 17) {

            if (Hero.cameraY < 0) {
                Hero.cameraY = 0;
            }
            if (Hero.cameraY > maxCameraY) {
                Hero.cameraY = maxCameraY;
            }

        } else {

            // Other stages end at the larger of pixelHeight - viewHeight and maxCameraY, since the
            // target always starts above the first bound.
            if (Hero.cameraY > TileMap2.pixelHeight - Hero.viewHeight) {
                Hero.cameraY = TileMap2.pixelHeight - Hero.viewHeight;
            }

            if (Hero.cameraY < maxCameraY) {
                Hero.cameraY = maxCameraY;
            }

        }

        // The tile window is set here without the map-size caps that update applies.
        Hero.firstTileColumn = Hero.cameraX / TILE_SIZE;
        Hero.firstTileRow = Hero.cameraY / TILE_SIZE;

        Hero.lastTileColumn = firstTileColumn + tilesAcross;
        Hero.lastTileRow = Hero.firstTileRow + tilesDown;

    }

    /**
     * Respawn from last safe tile.
     */
    public final void respawn() {
        // Spends a life. Once the count goes below zero the run ends; otherwise the hero revives.
        lives--;

        if (lives < 0) {

            animIndex = 0;
            state = STATE_IDLE;
            // The run ends: the hero is reset to idle, MainMenu.state is set to 0 and the prompt
            // screen is shown.
            MainMenu.state = 0;

            // The life count is pinned at -1 so repeated calls do not keep counting down.
            lives = -1;

            GameCanvas.promptScreen.reset();
            GameCanvas.promptScreen.makeCurrent();

        } else {
            // The hero revives at the last take-off point with full health: a pool of 400, health
            // and maxHealth of 200 and a full 80-pixel bar, in ghost state. Enemy2.idle is also
            // set.
            Enemy2.idle = true;
            ghost = true;
            hidden = false;

            posX = respawnX;
            posY = respawnY;

            healthPool = 400;
            health = maxHealth = healthPool / 2;

            velY = 0;
            velX = 0;
            healthBar = 80;

            animIndex = 0;
            state = STATE_GHOST; // Ghost

            // The score is saved on every lost life, so the table stays current even if the run
            // ends later.
            saveTopScores();
        }
    }

    /**
     * Moves to the next stage. It clears the per-stage flags and counters, adds 100 to the score,
     * saves the table, restores full health and places the hero and its respawn point at the new
     * stage's start.
     */
    public final void nextStage() {

        Enemy2.idle = true;
        GameScreen2.player.unlocked = false;
        Enemy3.finished = false;
        stunned = false;
        frozen = false;
        Projectile.spawnReady = true;
        GameScreen2.timer = 0; 

        extraCount = 0;
        bonusCount = 0;
        // The increment happens before the switch, so each case names the stage being entered. A
        // stage number with no case keeps the current position.
        stage++;
        score += 100;

        // Saved after the stage bonus, so the bonus is counted in the table.
        saveTopScores();

        healthPool = 400;
        healthBar = 80;
        health = maxHealth = healthPool / 2;

        velY = 0;
        velX = 0;

        animIndex = 0;
        state = STATE_IDLE;

        // Start and respawn positions are set together, so an early death returns the hero to the
        // stage start.
        switch (stage) {
            case 1: {
                posX = 48;
                respawnX = 48;
                posY = 120;
                respawnY = 120;
                break;
            }

            case 2: {
                posX = 48;
                respawnX = 48;
                posY = 220;
                respawnY = 220;
                break;
            }
            case 3: {

                posX = 48;
                respawnX = 48;
                posY = 252;
                respawnY = 252;
                break;
            }

            case 4: {

                posX = 48;
                respawnX = 48;
                posY = 252;
                respawnY = 252;
                break;
            }
            case 5: {
                posX = 48;
                respawnX = 48;
                posY = 1536;
                respawnY = 1536;
                break;
            }

            case 6: {
                posX = 672;
                respawnX = 672;
                posY = 600;
                respawnY = 600;
                break;
            }
            case 7: {
                posX = 48;
                respawnX = 48;
                posY = 1860;
                respawnY = 1860;
                break;
            }
            case 8: {
                posX = 124;
                respawnX = 124;
                posY = 1440;
                respawnY = 1440;
                break;
            }
            case 9: {
                posX = 48;
                respawnX = 48;
                posY = 120;
                respawnY = 120;

                break;
            }
            case 10: {
                posX = 48;
                respawnX = 48;
                posY = 120;
                respawnY = 120;

                break;
            }
            case 11: {
                posX = 3744;
                respawnX = 3744;
                posY = 120;
                respawnY = 120;

                break;
            }
            case 12: {
                posX = 48;
                respawnX = 48;
                posY = 72;
                respawnY = 72;

                break;
            }
            case 13: {
                posX = 48;
                respawnX = 48;
                posY = 72;
                respawnY = 72;

                break;
            }
            case 14: {
                posX = 764;
                respawnX = 764;
                posY = 1320;
                respawnY = 1320;

                break;
            }
            case 15: {
                posX = 48;
                respawnX = 48;
                posY = 1488;
                respawnY = 1488;

                break;
            }
            case 16: {
                posX = 72;
                respawnX = 72;
                posY = 96;
                respawnY = 96;

                break;
            }
            case 17: {

                posX = 0;
                respawnX = 0;
                posY = 124;
                respawnY = 124;
                break;
            }

        }

    }

    /**
     * Replaces this run's stored score, or else the lowest one, with the current
     * one where that is higher, sorts the table in descending order and persists it.
     */
    private void saveTopScores() {
        // Picks the slot to overwrite: the lowest entry by default. Example: table {500, 300, 200,
        // 0, 0} with savedScore 0 and score 250 writes slot 4 and sorts to {500, 300, 250, 200,
        // 0}. A later score of 350 finds its own 250, raises it and sorts to {500, 350, 300, 200,
        // 0}.
        int minValue = topScores[0];
        int index = 0;
        for (int i = 1; i < topScores.length; i++) {
            if (topScores[i] < minValue) {
                minValue = topScores[i];
                index = i;
            }
        }
        for (int i = 0; i < topScores.length; i++) {
            // When several slots hold savedScore, the last one wins. Before the first save
            // savedScore is 0, so an empty zero slot is taken.
            if (topScores[i] == savedScore) {
                index = i; // this run's own entry is raised, not another slot filled
            }
        }
        // A score no higher than the chosen slot leaves the table, savedScore and storage
        // unchanged.
        if (score <= topScores[index]) {
            return;
        }

        topScores[index] = score;
        savedScore = score;

        // An exchange sort into descending order over the five fixed slots, so the loop limits
        // must match the table length.
        for (int i1 = 0; i1 < 4; i1++) {
            for (int j = i1 + 1; j < 5; j++) {
                if (topScores[i1] < topScores[j]) {
                    int temp = topScores[j];
                    topScores[j] = topScores[i1];
                    topScores[i1] = temp;
                }
            }
        }

        // Every slot is written after each change, keyed player0 to player4 in rank order.
        for (int i1 = 0; i1 < 5; i1++) {
            String key = new StringBuffer().append("player").append(i1).toString();
            RecordStorage.saveInt(key, topScores[i1]);
        }
    }

    /**
     * Draws the hero and the HUD. HUD items are placed relative to cameraX and cameraY, the same
     * space the hero is drawn in, so they stay at fixed screen spots as the camera moves.
     */
    public final void render(Graphics g) {

        g.drawImage(Resources.icon, Hero.cameraX + 2, Hero.cameraY + 2, 0);

        g.drawImage(Resources.colorBar, Hero.cameraX + 75, Hero.cameraY + 5, 0);

        if (!hidden) {
            int atlasX = 0;

            // The actor sheet is a vertical strip, so frame n starts n frame heights down.
            int atlasY = Resources.actorFrameH * spriteFrame;
            g.drawRegion(Resources.actorSheet, atlasX, atlasY, Resources.actorWidth, Resources.actorFrameH, transform,
                    posX, posY, Graphics.TOP | Graphics.LEFT);
        }

        // Dark rounded track behind the health bar, 2 pixels larger than the 80-pixel bar.
        g.setColor(0x505968);
        g.fillRoundRect(Hero.cameraX + 36, Hero.cameraY + 26, 82, 7, 5, 5);

        // With a pool above maxHealth, a full red bar sits under a yellow fill of healthBar
        // pixels. Otherwise the full red bar is drawn only when the pool equals health and is not
        // zero, and healthBar is drawn on top in red.
        if (healthPool > maxHealth) {

            g.setColor(0xFF3112);
            g.fillRoundRect(Hero.cameraX + 37, Hero.cameraY + 27, 80, 5, 5, 5);

            g.setColor(0xF7FF1C);
            g.fillRoundRect(Hero.cameraX + 37, Hero.cameraY + 27, healthBar, 5, 5, 5);
        } else {

            g.setColor(0xFF3112);
            if (healthPool == health && healthPool != 0) {
                g.fillRoundRect(Hero.cameraX + 37, Hero.cameraY + 27, 80, 5, 5, 5);
            }

            g.setColor(0xFF3112);
            g.fillRoundRect(Hero.cameraX + 37, Hero.cameraY + 27, healthBar, 5, 5, 5);
        }
        TextRenderer.font.drawText(g, "X", Hero.cameraX + 95, Hero.cameraY + 5, 0);

        // Remaining lives are drawn next to the X mark.
        TextRenderer.font.drawText(g, new StringBuffer().append(lives).toString(), Hero.cameraX + 105,
                Hero.cameraY + 5, 0);

        // The selected item's icon is row selectedItem of the loaded sheet, with its charge count
        // beside it; a count of zero or less reads as 0.
        if (selectedItem >= 0) {
            g.drawRegion(sprites, 0, selectedItem * frameHeight, frameWidth, frameHeight,
                    Sprite.TRANS_NONE, Hero.cameraX + 6, Hero.cameraY + 53, Graphics.TOP | Graphics.LEFT);

            if (potionCount > 0) {
                TextRenderer.font.drawText(g, "X " + potionCount + "", Hero.cameraX + 8 + frameWidth,
                        Hero.cameraY + 53, 0);
            } else {
                TextRenderer.font.drawText(g, "X 0", Hero.cameraX + 8 + frameWidth, Hero.cameraY + 53,
                        0);
            }
        }

        // Coin icon and the score sit below the health bar.
        g.drawImage(Resources.coin, Hero.cameraX + 5, Hero.cameraY + 36, 0);
        TextRenderer.font.drawText(g, "x " + score, Hero.cameraX + 25, Hero.cameraY + 35, 0);
    }
}
