/*
 * Drives one enemy of a side-scrolling game, in nine variants that share a single sprite sheet.
 * Each update runs movement or chase logic, then tests every projectile in GameScreen2.drops for a
 * hit, then advances the animation for the current state. Movement reads the tile map through
 * TileMap2.tileCollisionAt and the hero's position from GameScreen2.player. It writes this enemy's
 * position, speed and state, plus the static savedX that all enemies share. Hits drain a health
 * bar one segment at a time; on death the enemy may drop a Fireball into GameScreen2.coins,
 * removes itself from GameScreen2.turrets and raises the hero's bonus count. paint draws the
 * current frame and, while the enemy is hurt or dying, its health bar.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Enemy extends Entity {

    //enemy constants
    //types
    public static final int STANDING_1 = 0;
    public static final int STANDING_2 = 1;
    public static final int FLYING_ATTACKER_1 = 2;
    public static final int FLYING_ATTACKER_2 = 3;
    public static final int FLYING_FREE_MOVER = 4;
    /**
     * The two charger codes run out of order, but each still matches its row in frames: row 5
     * holds CHARGER_2's animations and row 6 holds CHARGER_1's, because the variant code is the
     * first index into that table.
     */
    public static final int CHARGER_1 = 6;
    public static final int CHARGER_2 = 5;
    public static final int FLYING_ATTACKER_3 = 7;
    public static final int FLYING_ATTACKER_4 = 8;
    //states
    public static final int STILL = 0;
    public static final int WALKING = 1;
    public static final int ATTACKING = 2;
    private static final int DAMAGE = 3;
    private static final int DYING = 4;
    /**
     * State codes are the second index into frames[variant], in the order STILL, WALKING,
     * ATTACKING, DAMAGE, DYING, CHARGING, CRAZY. Only FLYING_ATTACKER_2 enters CHARGING (its row
     * 5) and only CHARGER_2 enters CRAZY (its row 6); no other variant's row list is long enough
     * for those indices.
     */
    private static final int CHARGING = 5;
    private static final int CRAZY = 6;
    public int state = STILL;//inits state
    /**
     * Sheet shared by every enemy, laid out as one column of equal frames. It must be loaded
     * before any Enemy is built, or the constructor leaves size and combat stats unset.
     */
    public static Image sprite;
    /**
     * Values compared against the inherited dir field; updateDirection sets dir to one of them,
     * and shoot and the death drop read it back.
     */
    public int dirRight = 1;
    public int dirLeft = 2;

    /**
     * Horizontal range [bounds[0], bounds[1]] that FLYING_FREE_MOVER and CHARGER_1 must stay
     * inside. The constructor sets it to two tiles beyond the spawn position on each side; for
     * other variants it stays {0, 0}.
     */
    private int[] bounds = new int[2];

    //rnd velocity arrays
    private int jIndex;
    private int kIndex;
    /**
     * Horizontal hop speeds for FLYING_FREE_MOVER, picked at random each time it lands; the sign
     * is flipped when a side is blocked or the enemy is outside bounds.
     */
    private static int[] JUMP_SPD = {-2, 5, -4, 3, -3, 2};
    /**
     * All entries are negative, so every landing launches FLYING_FREE_MOVER upward; velY then
     * grows by one per update until the enemy lands again.
     */
    private static int[] FALL_SPD = {-5, -6, -4, -3, -2, -7};
    /**
     * x at FLYING_FREE_MOVER's last landing; updateDirection compares the current x with it to
     * face the way the enemy is drifting.
     */
    private int lastX;
    /**
     * Static, so shared by all enemies: the hero's x when a FLYING_ATTACKER_2 starts charging,
     * read when that charge animation ends to place the enemy beside that spot.
     */
    private static int savedX = 0;
    /**
     * frames
     * Enemy entity:
     * STILL
     * WALKING
     * ATTACKING
     * DAMAGE
     * DYING
     * Standing 1:
     * still:0
     * walking:0..3
     * attacking:4..6
     * damage:7
     * dying:8..9
     * Standing 2:
     * still:10
     * walking:10..13
     * attacking:14..16
     * damage:17
     * dying:18..19
     * Flying attacker 1:
     * still:30
     * walking:30..33
     * attacking:34..35
     * damage:36
     * dying:37..38
     * Flying attacker 2:
     * still:39
     * walking:39..42
     * attacking:43..44
     * damage:45
     * dying:48..49
     * charging:46..47
     * Flying free mover:
     * still:50
     * walking:50..52
     * attacking:53..54
     * damage:55
     * dying:56..57
     * Charger 2:
     * still:58
     * walking:58..61
     * attacking:65..67
     * damage:68
     * dying:69..70
     * crazy:62..64
     * Charger 1:
     * still:71
     * walking:71..72
     * attacking:72..73
     * damage:74
     * dying:75..76
     * Flying attacker 3:
     * still:20
     * walking:20..23
     * attacking:24..26
     * damage:27
     * dying:28..29
     * Flying attacker 4:
     * still:77
     * walking:77..79
     * attacking:80..81
     * damage:82
     * dying:83..84
     */
    public static int frames[][][] = {
        {{0}, {0, 1, 2, 3}, {4, 5, 6}, {7, 7, 7, 7}, {8, 9}}, //0 STANDING_1
        {{10}, {10, 11, 12, 13}, {14, 15, 16, 16}, {17, 17, 17, 17}, {18, 19}}, //1 STANDING_2
        {{30}, {30, 31, 32, 33}, {34, 34, 35, 35}, {36, 36, 36, 36}, {37, 38}}, //2 FLYING_ATTACKER_1
        {{39}, {39, 40, 41, 42}, {43, 44, 44}, {45, 45, 45, 45}, {48, 49}, {46, 47}}, //3 FLYING_ATTACKER_2
        {{50}, {50, 51, 52}, {53, 54}, {55, 55, 55, 55}, {56, 57}}, //4 FLYING_FREE_MOVER
        {{58}, {58, 59, 60, 61}, {65, 66, 67, 67}, {68, 68, 68, 68}, {69, 70}, {}, {62, 63, 64}}, //5 CHARGER_2
        {{71}, {71, 72}, {72, 73, 73}, {74, 74, 74, 74}, {75, 76}}, //6 CHARGER_1
        {{20}, {20, 21, 22, 23}, {24, 25, 26, 26}, {27, 27, 27, 27}, {28, 29}}, //7 FLYING_ATTACKER_3
        {{77}, {77, 78, 79}, {80, 80, 81, 81}, {82, 82, 82, 82}, {83, 84}}}; //8 FLYING_ATTACKER_4

    /**
     * Speed starts at 1 or 2 pixels per update, positive, so the enemy first moves right. Size and
     * stats are set only when sprite is loaded; any exception inside is swallowed and the enemy
     * keeps its inherited defaults.
     */
    public Enemy(int x, int y, int variant) {
        this.x = x;
        this.y = y;
        this.variant = variant;
        speed = random.nextInt(2) + 1;
        try {
            if (sprite != null) {
                // The sheet stacks 85 frames vertically, one for each index 0..84 used in frames,
                // so one frame is the sheet height divided by 85 and the full sheet width.
                height = sprite.getHeight() / 85;
                width = sprite.getWidth();
                switch (variant) {
                    case STANDING_1:
                    case STANDING_2:
                        health = 20;
                        power = 10;
                        break;
                    case FLYING_ATTACKER_1:
                        health = 25;
                        power = 15;
                        break;
                    case FLYING_ATTACKER_2:
                    case CHARGER_2:
                        health = 30;
                        power = 20;
                        break;
                    case FLYING_FREE_MOVER:
                    case CHARGER_1:
                        health = 20;
                        power = 20;
                        // Example: with tileSize 16, spawn x 100 and width 32, the bounds are 100
                        // - 32 = 68 and 100 + 32 + 32 = 164.
                        bounds[0] = x - 2 * TileMap2.tileSize;
                        bounds[1] = x + width + 2 * TileMap2.tileSize;
                        break;
                    case FLYING_ATTACKER_3:
                    case FLYING_ATTACKER_4:
                        health = 40;
                        power = 25;
                        break;
                }
                // Health is spent in bar segments. With health 20, segment and healthLeft both
                // start at 10. When healthLeft runs out, health drops to 10 and the bar refills
                // with a new segment of 10; the next depletion brings health to 0 and starts
                // dying.
                healthLeft = segment = health / 2;
                // 20 px is a full bar, the same width paint uses for the bar's backing.
                barWidth = 20;
            }
        } catch (Exception e) {
        }
        //still
        state = STILL;
    }

    //update
    public final void update() {
        // Movement and AI run only in STILL, WALKING, CHARGING and CRAZY. Hurt, dying and
        // attacking enemies move only by knockback in the projectile loop below.
        if (state != DYING && state != DAMAGE && state != ATTACKING) {
            int dist;
            boolean detected;
            switch (variant) {
                case STANDING_1:
                case STANDING_2:
                case FLYING_ATTACKER_1:
                case FLYING_ATTACKER_2:
                case CHARGER_2:
                case FLYING_ATTACKER_3:
                case FLYING_ATTACKER_4:
                    // Signed distance between the enemy's horizontal center and the hero's,
                    // positive when the hero is to the left. The posX + dist / 2 samples below
                    // probe a point roughly midway between them.
                    dist = (x + width / 2) - (GameScreen2.player.posX + Resources.actorWidth / 2);
                    // The hero counts as detected only when all of these hold. The tiles under
                    // both centers have the same collision code, 1 or 2. Their feet are within
                    // tileSize/6 of the same height (2 px for a 16-pixel tile). The hero lies
                    // between four tiles left of x and five tiles right of it. The midway tile has
                    // no code 0 or 3 at foot level and no code 3 at head or waist height.
                    detected = ((TileMap2.tileCollisionAt(x + width / 2, y + height) == 1 && TileMap2.tileCollisionAt(GameScreen2.player.posX + Resources.actorWidth / 2, GameScreen2.player.posY + Resources.actorFrameH) == 1) || (TileMap2.tileCollisionAt(x + width / 2, y + height) == 2 && TileMap2.tileCollisionAt(GameScreen2.player.posX + Resources.actorWidth / 2, GameScreen2.player.posY + Resources.actorFrameH) == 2))
                            && (GameScreen2.player.posY + Resources.actorFrameH > y + height - TileMap2.tileSize / 6 && GameScreen2.player.posY + Resources.actorFrameH <= y + height + TileMap2.tileSize / 6)
                            && (GameScreen2.player.posX + Resources.actorWidth >= x - 4 * TileMap2.tileSize && GameScreen2.player.posX <= x + 5 * TileMap2.tileSize)
                            && TileMap2.tileCollisionAt(GameScreen2.player.posX + dist / 2, y + height) != 0 && TileMap2.tileCollisionAt(GameScreen2.player.posX + dist / 2, y + height) != 3
                            && TileMap2.tileCollisionAt(GameScreen2.player.posX + dist / 2, y) != 3 && TileMap2.tileCollisionAt(GameScreen2.player.posX + dist / 2, y + height / 2) != 3;
                    if (detected) {
                        // Contact with a live hero: every second overlapping update starts an
                        // attack, and the updates in between hold the enemy STILL. hitCount is
                        // reset only when an attack starts.
                        if (overlaps(GameScreen2.player.posX, GameScreen2.player.posY, Resources.actorWidth, Resources.actorFrameH) && Hero.state != Hero.STATE_DEAD && Hero.state != Hero.STATE_GHOST) {
                            x = x;
                            hitCount++;
                            if (hitCount > 1) {
                                if (state != ATTACKING) {
                                    frameIndex = 0;
                                    state = ATTACKING;
                                }
                                hitCount = 0;
                            } else {
                                if (state != ATTACKING) {
                                    frameIndex = 0;
                                    state = STILL;
                                    // A CHARGER_2 falling back to STILL gets a fresh speed of 1..2
                                    // that keeps its current facing.
                                    if (variant == CHARGER_2) {
                                        if (dir == dirRight) {
                                            speed = random.nextInt(2) + 1;
                                        } else if (dir == dirLeft) {
                                            speed = -(random.nextInt(2) + 1);
                                        }
                                    }
                                }
                            }
                        } else if (variant == FLYING_ATTACKER_2) {
                            if (GameScreen2.frameCounter % 50 == 0) {
                                if (Hero.state != Hero.STATE_DEAD && Hero.state != Hero.STATE_LAND) {
                                    frameIndex = 0;
                                    savedX = GameScreen2.player.posX;
                                    state = CHARGING;
                                }
                            } else {
                                if (state != CHARGING) {
                                    x += speed;
                                    state = WALKING;
                                }
                            }

                        } else if (variant == CHARGER_2) {
                            if (GameScreen2.player.posX + Resources.actorWidth / 2 <= x + width / 2) {
                                speed = -4;
                            } else {
                                speed = 4;
                            }
                            x += speed;
                            if (state != CRAZY) {
                                frameIndex = 0;
                                state = CRAZY;
                            }
                        } else {
                            if (GameScreen2.player.posX + Resources.actorWidth / 2 <= x + width / 2) {
                                if (speed > 0) {
                                    speed = -speed;
                                }
                                x += speed;
                            } else {
                                if (speed < 0) {
                                    speed = -speed;
                                }
                                x += speed;
                            }
                            state = WALKING;
                            // Edge checks after moving. The probe ahead on the right, at x + width
                            // + speed, reverses speed on code 0 at the feet, code 1 at waist
                            // height, code 3 at either height, or the map's right edge. The probe
                            // 5 px left of x reverses speed on the same codes or when x <= 0.
                            if (TileMap2.tileCollisionAt(x + width + speed, y + height) == 0 || TileMap2.tileCollisionAt(x + width + speed, y + height / 2) == 1 || TileMap2.tileCollisionAt(x + width + speed, y + height) == 3 || TileMap2.tileCollisionAt(x + width + speed, y + height / 2) == 3 || (x + width >= TileMap2.pixelWidth)) {
                                speed = -speed;
                            }
                            if ((TileMap2.tileCollisionAt(x - 5, y + height) != 0 && TileMap2.tileCollisionAt(x - 5, y + height / 2) != 1 && TileMap2.tileCollisionAt(x - 5, y + height) != 3 && TileMap2.tileCollisionAt(x - 5, y + height / 2) != 3 && x > 0)) {
                            } else {
                                speed = -speed;
                            }
                        }
                    } else {
                        // Not detected: patrol at the current speed with the same edge reversals
                        // as the chase.
                        x += speed;
                        state = WALKING;
                        if (TileMap2.tileCollisionAt(x + width + speed, y + height) == 0 || TileMap2.tileCollisionAt(x + width + speed, y + height / 2) == 1 || TileMap2.tileCollisionAt(x + width + speed, y + height) == 3 || TileMap2.tileCollisionAt(x + width + speed, y + height / 2) == 3 || (x + width >= TileMap2.pixelWidth)) {
                            speed = -speed;
                        }
                        if ((TileMap2.tileCollisionAt(x - 5, y + height) != 0 && TileMap2.tileCollisionAt(x - 5, y + height / 2) != 1 && TileMap2.tileCollisionAt(x - 5, y + height) != 3 && TileMap2.tileCollisionAt(x - 5, y + height / 2) != 3 && x > 0)) {
                        } else {
                            speed = -speed;
                        }
                    }
                    break;
                // velX shrinks one step toward zero each update while the side the enemy moves
                // toward is inside the map and clear of codes 1 and 3; a blocked side zeroes it at
                // once. Both velocities are then applied, and the second switch below sets new
                // ones at landing.
                case FLYING_FREE_MOVER:
                    if (velX > 0) {
                        if (x + width < TileMap2.pixelWidth && TileMap2.tileCollisionAt(x + width, y + height / 2) != 3 && TileMap2.tileCollisionAt(x + width, y + height / 2) != 1 && TileMap2.tileCollisionAt(x + width, y + height - height / 4) != 1) {
                            velX = velX - 1;
                        } else {
                            velX = 0;
                        }
                    } else if (velX < 0) {
                        if (x > 0 && TileMap2.tileCollisionAt(x, y + height / 2) != 3 && TileMap2.tileCollisionAt(x, y + height / 2) != 1 && TileMap2.tileCollisionAt(x, y + height - height / 4) != 1) {
                            velX = velX + 1;
                        } else {
                            velX = 0;
                        }
                    }
                    y += velY;
                    x += velX;
                    break;
                case CHARGER_1:
                    // CHARGER_1 acts only while it lies fully inside bounds; otherwise the else
                    // branch sends it back toward the range.
                    if (fitsBetween(bounds[0], bounds[1])) {
                        // On contact it attacks, but only while the hero's health is above zero.
                        if (overlaps(GameScreen2.player.posX, GameScreen2.player.posY, Resources.actorWidth, Resources.actorFrameH) && Hero.state != Hero.STATE_DEAD && Hero.state != Hero.STATE_GHOST) {
                            x = x;
                            if (GameScreen2.player.health > 0) {
                                if (state != ATTACKING) {
                                    frameIndex = 0;
                                    state = ATTACKING;
                                }
                            }
                        } else if (state != ATTACKING && Hero.state != Hero.STATE_DEAD && Hero.state != Hero.STATE_GHOST) {
                            // When the hero is inside the patrol range and standing on a code-1
                            // tile, CHARGER_1 closes in. It adds 1..4 extra pixels to a step that
                            // stays more than 5 px clear of the bound.
                            if (GameScreen2.player.posX + Resources.actorWidth > bounds[0] && GameScreen2.player.posX < bounds[1] && TileMap2.tileCollisionAt(GameScreen2.player.posX + Resources.actorWidth / 2, GameScreen2.player.posY + Resources.actorFrameH) == 1) {
                                if (GameScreen2.player.posX + Resources.actorWidth / 2 <= x) {
                                    if (speed > 0) {
                                        speed = -speed;
                                    }
                                    // Example: x 80, speed -2, bounds[0] 68. Since 80 - 2 - 5 = 73
                                    // > 68, x moves by -2 minus 1..4 and lands between 74 and 77.
                                    if ((x + speed - 5) > bounds[0]) {
                                        x += speed - (random.nextInt(4) + 1);
                                    } else {
                                        x += speed;
                                    }
                                    state = WALKING;
                                } else if (GameScreen2.player.posX + Resources.actorWidth / 2 >= x + width) {
                                    if (speed < 0) {
                                        speed = -speed;
                                    }
                                    if ((x + speed + 5) < bounds[1]) {
                                        x += speed + (random.nextInt(4) + 1);
                                    } else {
                                        x += speed;
                                    }
                                    state = WALKING;
                                } else {
                                    x = x;
                                    frameIndex = 0;
                                    state = ATTACKING;
                                }
                            } else {
                                x += speed;
                                state = WALKING;
                            }
                            // These edge probes sit at the enemy's own edges (x + width and x)
                            // rather than one step ahead.
                            if (TileMap2.tileCollisionAt(x + width, y + height) == 0 || TileMap2.tileCollisionAt(x + width, y + height / 2) == 1 || TileMap2.tileCollisionAt(x + width, y + height) == 3 || TileMap2.tileCollisionAt(x + width, y + height / 2) == 3 || (x + width >= TileMap2.pixelWidth)) {
                                speed = -speed;
                            }
                            if ((TileMap2.tileCollisionAt(x, y + height) != 0 && TileMap2.tileCollisionAt(x, y + height / 2) != 1 && TileMap2.tileCollisionAt(x, y + height) != 3 && TileMap2.tileCollisionAt(x, y + height / 2) != 3 && x > 0)) {
                            } else {
                                speed = -speed;
                            }
                        }
                    } else {
                        // Outside its range: reverse direction and take one step back toward the
                        // range.
                        speed = -speed;
                         x += speed ;
                        frameIndex = 0;
                        state = WALKING;
                    }
                    break;
            }
            // Vertical motion for FLYING_FREE_MOVER, applied after the first switch has already
            // moved it this update.
            switch (variant) {
                case FLYING_FREE_MOVER:
                    // Code 0 under the center-bottom means the enemy is airborne.
                    if (TileMap2.tileCollisionAt(x + width / 2, y + height) == 0) {
                        if (state != ATTACKING) {
                            frameIndex = 0;
                            state = WALKING;
                        }
                        // At or above the top of the map the vertical velocity is reversed.
                        if (y <= 0) {
                            //go down
                            velY = -velY;
                        } else if (y + height + velY >= TileMap2.pixelHeight - (velY)) {
                            frameIndex = 0;
                            state = DYING;
                        } else if (TileMap2.tileCollisionAt(x + width / 2, y + height + velY) == 0) {
                            velY++;
                        } else {
                            // The next step would enter a solid tile, so velY is cut by how far
                            // the feet would sink into it and they stop on the tile's top edge.
                            // Example: tileSize 16, feet at 30, velY 4 gives 34 - 32 = 2, so velY
                            // becomes 2 and the feet land at 32.
                            velY -= ((y + height + velY) - (((y + height + velY) / TileMap2.tileSize) * TileMap2.tileSize));
                        }
                    } else {
                        // Landed: choose a random upward launch from FALL_SPD and a hop speed from
                        // JUMP_SPD. The hop is used as drawn when both sides are clear and the
                        // enemy is inside bounds; otherwise it is negated.
                        kIndex = random.nextInt(5);
                        velY = FALL_SPD[kIndex];
                        jIndex = random.nextInt(5);
                        if (x + width < TileMap2.pixelWidth && x + velX > 0 && TileMap2.tileCollisionAt(x + width, y + height / 2) != 3 && TileMap2.tileCollisionAt(x + width, y + height / 2) != 1 && TileMap2.tileCollisionAt(x + width, y + height - height / 4) != 1 && TileMap2.tileCollisionAt(x, y + height / 2) != 3 && TileMap2.tileCollisionAt(x, y + height / 2) != 1 && TileMap2.tileCollisionAt(x, y + height - height / 4) != 1 && fitsBetween(bounds[0], bounds[1])) {
                            velX = JUMP_SPD[jIndex];
                        } else {
                            velX = JUMP_SPD[jIndex];
                            velX = -velX;
                        }
                        // lastX is recorded here so that updateDirection can tell which way the
                        // enemy drifted since this landing.
                        lastX = x;
                        if (state != ATTACKING) {
                            frameIndex = 0;
                            state = STILL;
                        }
                    }
                    break;
            }
        }
        Projectile d;
        int d_x;
        int d_y;
        int d_w;
        int d_h;
        boolean div;
        // Hit test against every player projectile. Removing an element shifts the later ones
        // down, so each removal is followed by i-- to visit the element that moved into slot i.
        for (int i = 0; i < GameScreen2.drops.size(); i++) {
            d = (Projectile) GameScreen2.drops.elementAt(i);
            d_x = d.posX;
            d_y = d.posY;
            d_w = d.width;
            d_h = d.height;
            // For kind 3, a projectile that overlaps horizontally also counts once its bottom is
            // at or below the top of the enemy's lowest quarter.
            if (d.kind == 3) {
                div = (((d_x + d_w >= x + width / 2) && (d_x + d_w <= x + width)) || ((d_x <= x + width / 2) && (d_x >= x)) || ((d_x + d_w / 2 >= x) && (d_x + d_w / 2 <= x + width))) && (((d_y + d_h / 2 >= y) && (d_y + d_h / 2 <= y + height)) || (d_y >= y) && (d_y < y + height) || (d_y + d_h >= y) && (d_y + d_h <= y + height) || ((d_y + d_h >= y + height - (height / 4))));
            } else {
                // Horizontal overlap: the projectile's right edge is in the enemy's right half,
                // its left edge is in the enemy's left half, or its center is within the enemy.
                // Vertical overlap: its center, top or bottom is within the enemy's height.
                div = (((d_x + d_w >= x + width / 2) && (d_x + d_w <= x + width)) || ((d_x <= x + width / 2) && (d_x >= x)) || ((d_x + d_w / 2 >= x) && (d_x + d_w / 2 <= x + width))) && (((d_y + d_h / 2 >= y) && (d_y + d_h / 2 <= y + height)) || ((d_y >= y) && (d_y < y + height)) || ((d_y + d_h >= y) && (d_y + d_h <= y + height)));
            }
            // Knockback of 20 px away from the hero. It happens only onto a code-1 tile at foot
            // level, only when the near side is not code 1 or 3 at waist height, and not while the
            // enemy is already in DAMAGE.
            if (div) {
                if (GameScreen2.player.posX >= x) {
                    switch (variant) {
                        case STANDING_1:
                        case STANDING_2:
                        case FLYING_ATTACKER_1:
                        case FLYING_ATTACKER_2:
                        case FLYING_FREE_MOVER:
                        case CHARGER_2:
                        case FLYING_ATTACKER_3:
                        case FLYING_ATTACKER_4:
                            if ((x - 20 > 0) && (TileMap2.tileCollisionAt(x, y + height / 2) != 3 && TileMap2.tileCollisionAt(x, y + height / 2) != 1)
                                    && (TileMap2.tileCollisionAt(x - 20, y + height) == 1)) {
                                if (state != DAMAGE) {
                                    x -= 20;
                                }
                            } else {
                                x = x;
                            }
                            break;
                        // CHARGER_1 is also kept inside its patrol bounds when knocked back.
                        case CHARGER_1:
                            if ((x - 20 > 0 && x - 20 > bounds[0]) && (TileMap2.tileCollisionAt(x, y + height / 2) != 3 && TileMap2.tileCollisionAt(x, y + height / 2) != 1)
                                    && (TileMap2.tileCollisionAt(x - 20, y + height) == 1)) {
                                if (state != DAMAGE) {
                                    x -= 20;
                                }
                            } else {
                                x = x;
                            }
                            break;
                    }
                } else if (GameScreen2.player.posX <= x) {
                    switch (variant) {
                        case STANDING_1:
                        case STANDING_2:
                        case FLYING_ATTACKER_1:
                        case FLYING_ATTACKER_2:
                        case FLYING_FREE_MOVER:
                        case CHARGER_2:
                        case FLYING_ATTACKER_3:
                        case FLYING_ATTACKER_4:
                            if ((x + width < TileMap2.pixelWidth) && (TileMap2.tileCollisionAt(x + width, y + height / 2) != 3)
                                    && (TileMap2.tileCollisionAt(x + width, y + height / 2) != 1) && ((TileMap2.tileCollisionAt(x + width + 20, y + height)) == 1)) {
                                if (state != DAMAGE) {
                                    x += 20;
                                }
                            } else {
                                x = x;
                            }
                            break;
                        case CHARGER_1:
                            if ((x + width + 20 < bounds[1] && x + width < TileMap2.pixelWidth) && (TileMap2.tileCollisionAt(x + width, y + height / 2) != 3)
                                    && (TileMap2.tileCollisionAt(x + width, y + height / 2) != 1) && ((TileMap2.tileCollisionAt(x + width + 20, y + height)) == 1)) {
                                if (state != DAMAGE) {
                                    x += 20;
                                }
                            } else {
                                x = x;
                            }
                            break;
                    }
                }
                // Damage by projectile kind. Every damaging case runs the same bar arithmetic.
                // Example: segment 10, healthLeft 10 and a hit with extra 4 leave healthLeft 6 and
                // barWidth 6 * 20 / 10 = 12 px. When barWidth reaches 0, one segment comes off
                // health; the enemy dies if nothing is left, otherwise the bar refills.
                switch (d.kind) {
                    // Kind -1 is removed from drops on impact.
                    case -1:
                        spawnEffects();
                        frameIndex = 0;
                        state = DAMAGE;
                        healthLeft -= d.extra;
                        barWidth = healthLeft * 20 / segment;
                        if (barWidth <= 0) {
                            health -= segment;
                            if (health <= 0) {
                                x = x;
                                frameIndex = 0;
                                state = DYING;
                            } else {
                                healthLeft = segment = health;
                            }
                        }
                        d.frameIndex = 0;
                        GameScreen2.drops.removeElement(d);
                        i--;
                        break;
                    // Kind 0 is stopped, its animation restarted and its phase set to 1, but it
                    // stays in drops.
                    case 0:
                        spawnEffects();
                        frameIndex = 0;
                        state = DAMAGE;
                        healthLeft -= d.extra;
                        barWidth = healthLeft * 20 / segment;
                        if (barWidth <= 0) {
                            health -= segment;
                            if (health <= 0) {
                                x = x;
                                frameIndex = 0;
                                state = DYING;
                            } else {
                                healthLeft = segment = health;
                            }
                        }
                        d.velX = 0;
                        d.velY = 0;
                        d.frameIndex = 0;
                        d.phase = 1;
                        break;
                    // Kind 2 is removed from drops on impact, like kind -1.
                    case 2:
                        spawnEffects();
                        frameIndex = 0;
                        state = DAMAGE;
                        healthLeft -= d.extra;
                        barWidth = healthLeft * 20 / segment;
                        if (barWidth <= 0) {
                            health -= segment;
                            if (health <= 0) {
                                x = x;
                                frameIndex = 0;
                                state = DYING;
                            } else {
                                healthLeft = segment = health;
                            }
                        }
                        d.frameIndex = 0;
                        GameScreen2.drops.removeElement(d);
                        i--;
                        break;
                    // Kinds 1 and 3 deal damage only in phase 0, and only once the projectile's
                    // frameIndex has reached the last index of Projectile.framesE or of
                    // Projectile.framesC, whichever is shorter. The projectile itself is not
                    // changed here.
                    case 1:
                    case 3:
                        if (d.phase == 0) {
                            if (d.frameIndex >= (Projectile.framesE).length - 1 || d.frameIndex >= (Projectile.framesC.length) - 1) {
                                spawnEffects();
                                frameIndex = 0;
                                state = DAMAGE;
                                healthLeft -= d.extra;
                                barWidth = healthLeft * 20 / segment;
                                if (barWidth <= 0) {
                                    health -= segment;
                                    if (health <= 0) {
                                        x = x;
                                        frameIndex = 0;
                                        state = DYING;
                                    } else {
                                        healthLeft = segment = health;
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
        // Animation per state: frames advance on every second game frame and wrap within
        // frames[variant][state]. frame holds the sheet row that paint draws.
        switch (state) {
            case STILL:
                x = x;
                if (GameScreen2.frameCounter % 2 == 0) {
                    frameIndex++;
                    if (frameIndex > (frames[variant][state]).length - 1) {
                        frameIndex = 0;
                    }
                }
                frame = frames[variant][state][frameIndex];
                updateDirection();
                // FLYING_FREE_MOVER starts an attack on every 30th game frame from STILL and on
                // every 100th from WALKING.
                if (variant == FLYING_FREE_MOVER && GameScreen2.frameCounter % 30 == 0) {
                    frameIndex = 0;
                    state = ATTACKING;
                }
                break;
            case WALKING:
                if (GameScreen2.frameCounter % 2 == 0) {
                    frameIndex++;
                    if (frameIndex > (frames[variant][state]).length - 1) {
                        frameIndex = 0;
                    }
                }
                frame = frames[variant][state][frameIndex];
                updateDirection();
                if (variant == FLYING_FREE_MOVER && GameScreen2.frameCounter % 100 == 0) {
                    frameIndex = 0;
                    state = ATTACKING;
                }
                break;
            case ATTACKING:
                if (GameScreen2.frameCounter % 2 == 0) {
                    frameIndex++;
                    if (frameIndex > (frames[variant][state]).length - 1) {
                        // When the attack animation ends, FLYING_FREE_MOVER fires a bullet from
                        // its center; every variant then returns to STILL.
                        switch (variant) {
                            case FLYING_FREE_MOVER:
                                shoot(x + width / 2, y + height / 2, 1);
                                break;
                        }
                        frameIndex = 0;
                        state = STILL;
                    }
                }
                frame = frames[variant][state][frameIndex];
                break;
            case DAMAGE:
                if (GameScreen2.frameCounter % 2 == 0) {
                    frameIndex++;
                    if (frameIndex > (frames[variant][state]).length - 1) {
                        frameIndex = 0;
                    }
                }
                frame = frames[variant][state][frameIndex];
                // timer counts updates spent in DAMAGE. Once it passes 5 (the sixth update,
                // starting from 0) the enemy returns to STILL and timer is cleared.
                timer++;
                if (timer > 5) {
                    frameIndex = 0;
                    state = STILL;
                    timer = 0;
                }
                break;
            case DYING:
                // timer wraps at 100, and the enemy is finished when timer hits a multiple of 15.
                // Entering from DAMAGE with timer 0, that is 15 updates later; the dying frames
                // play until then.
                timer++;
                timer %= 100;
                if (timer % 15 == 0) {
                    //die
                    if (GameScreen2.player.bonusCount % 3 == 0) {
                        int rndVar = random.nextInt(3);
                        if (rndVar > 2) {
                            rndVar = 2;
                        }
                        if (dir == dirRight) {
                            Fireball d2 = new Fireball(x + width / 2, y, -5, -6, rndVar);
                            GameScreen2.coins.addElement(d2);
                        } else if (dir == dirLeft) {
                            Fireball d2 = new Fireball(x + width / 2, y, 5, -6, rndVar);
                            GameScreen2.coins.addElement(d2);
                        }
                    }
                    GameScreen2.player.spawnAura();
                    GameScreen2.turrets.removeElement(this);
                    timer = 1;
                    // In stages 13, 14 and 17 only FLYING_ATTACKER_4 kills raise the bonus count;
                    // in every other stage each kill does.
                    switch (Hero.stage) {
                        case 13:
                        case 14:
                        case 17:
                            if (variant == FLYING_ATTACKER_4) {
                                GameScreen2.player.bonusCount++;
                            }
                            break;
                        default:
                            GameScreen2.player.bonusCount++;
                            break;
                    }
                } else {
                    if (GameScreen2.frameCounter % 2 == 0) {
                        frameIndex++;
                        if (frameIndex > (frames[variant][state]).length - 1) {
                            frameIndex = 0;
                        }
                    }
                    frame = frames[variant][state][frameIndex];
                }
                break;
            // When the charge animation ends, a FLYING_ATTACKER_2 reappears two actor widths past
            // the hero's saved x, on the hero's side, and then walks back toward the hero. The
            // jump is skipped if the probe tile there is not code 1 or lies outside the map.
            // Either way the enemy returns to WALKING.
            case CHARGING:
                if (variant == FLYING_ATTACKER_2) {
                    if (GameScreen2.frameCounter % 2 == 0) {
                        frameIndex++;
                        if (frameIndex > (frames[variant][state]).length - 1) {
                            if (GameScreen2.player.posX > x + (width - width / 4)) {
                                if (TileMap2.tileCollisionAt(GameScreen2.player.posX + 2 * Resources.actorWidth + 10, y + height) == 1 && (GameScreen2.player.posX + 2 * Resources.actorWidth + 10 < TileMap2.pixelWidth)) {
                                    x = savedX + 2 * Resources.actorWidth;
                                    speed = -(random.nextInt(3) + 1);
                                }
                            } else if (GameScreen2.player.posX + Resources.actorWidth < x + (width / 4)) {
                                if (TileMap2.tileCollisionAt(GameScreen2.player.posX - 2 * Resources.actorWidth - 10, y + height) == 1 && (GameScreen2.player.posX - 2 * Resources.actorWidth - 10 > 0)) {
                                    x = savedX - 2 * Resources.actorWidth;
                                    speed = random.nextInt(3) + 1;
                                }
                            }
                            frameIndex = 0;
                            state = WALKING;
                        }
                    }
                    frame = frames[variant][state][frameIndex];
                }
                break;
            case CRAZY:
                if (GameScreen2.frameCounter % 2 == 0) {
                    frameIndex++;
                    if (frameIndex > (frames[variant][state]).length - 1) {
                        frameIndex = 0;
                    }
                }
                frame = frames[variant][state][frameIndex];
                updateDirection();
                break;
        }
    }

    /**
     * True when the enemy's full width lies within x1..x2, both ends inclusive.
     */
    private boolean fitsBetween(int x1, int x2) {
        boolean result = false;
        if (x >= x1 && x + width <= x2) {
            result = true;
        }
        return result;
    }

    /**
     * Every variant except FLYING_FREE_MOVER faces by the sign of speed, and a speed of zero keeps
     * the last facing. dir and transform set here drive shoot, the death drop and the mirroring in
     * paint.
     */
    private void updateDirection() {
        switch (variant) {
            case STANDING_1:
            case STANDING_2:
            case FLYING_ATTACKER_1:
            case FLYING_ATTACKER_2:
            case CHARGER_1:
            case CHARGER_2:
            case FLYING_ATTACKER_3:
            case FLYING_ATTACKER_4:
                if (speed > 0) {
                    dir = dirRight;
                    transform = Sprite.TRANS_NONE;
                } else if (speed < 0) {
                    dir = dirLeft;
                    transform = Sprite.TRANS_MIRROR;
                }
                break;
            // FLYING_FREE_MOVER faces the hero when their feet are within tileSize/3 of each other
            // and the hero stands on code 1; facing is unchanged while the hero overlaps its
            // center. Otherwise it faces the way it has moved since its last landing.
            case FLYING_FREE_MOVER:
                if (GameScreen2.player.posY + Resources.actorFrameH > y + height - (TileMap2.tileSize / 3) && GameScreen2.player.posY + Resources.actorFrameH <= y + height + TileMap2.tileSize / 3 && TileMap2.tileCollisionAt(GameScreen2.player.posX + Resources.actorWidth / 2, GameScreen2.player.posY + Resources.actorFrameH) == 1) {
                    if (GameScreen2.player.posX > x + (width / 2)) {
                        dir = dirRight;
                        transform = Sprite.TRANS_NONE;
                    } else if (GameScreen2.player.posX + Resources.actorWidth < x + (width / 2)) {
                        dir = dirLeft;
                        transform = Sprite.TRANS_MIRROR;
                    }

                } else if (x > lastX) {
                    dir = dirRight;
                    transform = Sprite.TRANS_NONE;
                } else if (x < lastX) {
                    dir = dirLeft;
                    transform = Sprite.TRANS_MIRROR;
                }
                break;
        }
    }

    /**
     * Mode 0 adds a stationary AnimatedSprite; mode 1 adds a bullet moving 5 px per update in the
     * facing direction. Any other mode, or a dir matching neither value, adds nothing.
     */
    public final void shoot(int x0, int y0, int mode) {
        switch (mode) {
            case 0:
                AnimatedSprite a0 = new AnimatedSprite(x0, y0, 0, 0, mode);
                GameScreen2.animatedSprites.addElement(a0);
                break;
            case 1:
                if (dir == dirRight) {
                    //bullet
                    AnimatedSprite a1 = new AnimatedSprite(x0, y0, 5, 0, mode);
                    GameScreen2.animatedSprites.addElement(a1);
                } else if (dir == dirLeft) {
                    //bullet
                    AnimatedSprite a1 = new AnimatedSprite(x0, y0, -5, 0, mode);
                    GameScreen2.animatedSprites.addElement(a1);
                }
                break;
        }
    }

    /**
     * Box test used for contact with the hero. Horizontally: the box's right edge is in the
     * enemy's left half, its left edge is in the right half, or its center is within the enemy.
     * Vertically, any of four cases: the box's center is at or below the enemy's top with its
     * bottom above the enemy's bottom; the enemy's top is in the box's lower half; the enemy's
     * bottom is in the box's upper half; or the enemy's vertical center is strictly inside the
     * box.
     */
    public final boolean overlaps(int x1, int y1, int w, int h) {
        return (((x1 + w >= x) && (x1 + w <= x + width / 2)) || ((x1 <= x + width) && (x1 >= x + width / 2)) || ((x1 + w / 2 >= x) && (x1 + w / 2 <= x + width))) && (((y1 + h / 2 >= y) && (y1 + h < y + height)) || (y >= y1 + (h / 2)) && (y <= y1 + h) || (y + height <= y1 + h / 2) && (y + height >= y1) || ((y + height / 2 > y1) && (y + height / 2 < y1 + h)));
    }

    /**
     * Hit feedback. One Effect goes at mid-height on the enemy's left edge when the hero faces
     * right, otherwise on its right edge, and a second Effect goes at the top center with a last
     * argument of 4.
     */
    private void spawnEffects() {
        if (Hero.facing == Hero.DIR_RIGHT) {
            Effect f = new Effect(x, y + height / 2, 0, 0);
            GameScreen2.effects.addElement(f);
        } else if (Hero.DIR_LEFT == Hero.DIR_LEFT) {
            Effect f = new Effect(x + width, y + height / 2, 0, 0);
            GameScreen2.effects.addElement(f);
        }
        Effect f = new Effect(x + width / 2, y, 0, 4);
        GameScreen2.effects.addElement(f);
    }

    /**
     * Draws sheet row frame at (x, y), mirrored according to transform.
     */
    public final void paint(Graphics g) {
        g.drawRegion(sprite, 0, frame * height, width, height, transform, x, y, Graphics.TOP | Graphics.LEFT);
        // The health bar appears only while the enemy is hurt or dying, 10 px above it: a 22x7
        // black frame around a 20x5 bar.
        if (state == DAMAGE || state == DYING) {
            g.setColor(0x66ff0d);
            switch (variant) {
                case STANDING_1:
                case STANDING_2:
                case FLYING_ATTACKER_1:
                case FLYING_ATTACKER_2:
                case FLYING_FREE_MOVER:
                case CHARGER_1:
                case CHARGER_2:
                case FLYING_ATTACKER_3:
                case FLYING_ATTACKER_4:
                    g.setColor(0x000000);
                    g.fillRect(x + width / 2 - 11, y - 10 - 1, 22, 5 + 2);
                    // With more than one segment left, a full red backing sits under a yellow
                    // current segment. On the last segment the red backing shows only while that
                    // segment is untouched, and the current bar is drawn in red. Example: health
                    // 20, segment 10 and healthLeft 6 give 20 px of red under 12 px of yellow.
                    if (health > segment) {
                        g.setColor(0xff3112);
                        g.fillRect(x + width / 2 - 10, y - 10, 20, 5);
                        g.setColor(0xf7ff1c);
                    } else {
                        g.setColor(0xff3112);
                        if (health == healthLeft && health != 0) {
                            g.fillRect(x + width / 2 - 10, y - 10, 20, 5);
                        }
                    }
                    g.fillRect(x + width / 2 - 10, y - 10, barWidth, 5);
                    break;
            }
        }
    }
}
