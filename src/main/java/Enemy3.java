/*
 * Runs one boss opponent whose type selects its health, its animation rows in frames and its
 * attack patterns. Each call to update advances one tick in a fixed order. It moves the boss,
 * either in a slowing dash while the static sliding flag is set or in a walk toward
 * GameScreen2.player, and turns it to face the player. It then checks GameScreen2.drops for hits
 * that drain a two-segment health bar, and last steps a state machine whose state picks the frame
 * row. Attack and special animations call spawnAttack, which adds Enemy2 objects to
 * GameScreen2.blocks and may start a dash, and each hit calls spawnSpark to add Effect objects.
 * The static sliding and finished flags are shared by every instance, and draw renders the current
 * frame plus the bar.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Boss enemy; the type picks which boss is used (stats, frames and attacks).
public final class Enemy3 extends Entity {
    /**
     * Values stored in facing. dirRight draws the frame unmirrored (transform 0) and dirLeft draws
     * it mirrored (transform 2), which matches the MIDP sprite transform constants for none and
     * mirror.
     */
    public int dirRight = 1;
    public int dirLeft = 2;
    
    
    /**
     * Behaviour and animation state, also the second index into frames: 0 idle, 1 move, 2 special
     * attack, 3 attack, 4 hurt, 5 death, following the row order of each type in frames.
     */
    public int state = 0;

    // Set once a boss has finished its death animation
    public static boolean finished = false;
    // True while the boss is dashing along the ground
    public static boolean sliding = false;

    // Number of hurt animations played since the last special attack
    private int cycles;

    private boolean hidden = false;
    // Enemy sprite sheet
    public static Image spriteSheet;
    // Sprite frame indices per boss type and state
    private static int[][][] frames =
        
        {
            {
                // Idle
                {49},
                // Move
                {49, 50, 51},
                // Special attack
                {54, 55, 56, 57, 58, 59},
                // Attack
                {52, 53},
                // Hurt
                {60, 60},
                // Death
                {61, 62, 61, 62, 61, 62, 61, 62, 61, 62}
            },
            {
                // Idle
                {12},
                // Move
                {12, 13, 14, 15},
                // Special attack
                {19, 20, 21},
                // Attack
                {16, 16, 17, 17, 18, 18}, 
                //Hurt
                {22, 22, 22, 22},
                // Death
                {23, 24, 23, 24, 23, 24, 23, 24, 23, 24, 23, 24, 23, 24, 23, 24, 23, 24}
            },
            
            {
                // Idle
                {35},
                // Move
                {35, 36, 37},
                // Special attack
                {43, 43, 44, 44, 45, 45},
                // Attack
                {38, 38, 39, 39, 40, 40, 41, 41, 42, 42},
                // Hurt
                {46, 46, 46, 46},
                
                // Death
                {47, 48, 47, 48, 47, 48, 47, 48, 47, 48}
                
            },
            
           
            
            
            {
                // Idle
                {25},
                // Move
                {30, 30, 31, 31},
                // Special attack
                {27, 27, 28, 28, 29},
                // Attack
                {28, 28, 31, 31}, 
                //Hurt
                {32, 32, 32, 32},
                // Death
                {33, 34, 33, 34, 33, 34, 33, 34, 33, 34}
            },
            
            {
                
            },
            
            
                        
            {
                // Idle
                {0},
                //Move
                {0, 1},
                // Special attack
                {2, 3, 4, 5, 2, 3, 4, 5},
                // Attack
                {6, 6, 7, 7, 8}, 
                //Hurt
                {9, 9, 9, 9},
                // Death
                {10, 11, 10, 11, 10, 11, 10, 11, 10, 11, 10, 11, 10, 11, 10, 11, 10, 11}
                
                
            },
            
             {
                 // Idle
                 {63},
                 // Move
                 {65, 66},
                 // Special attack
                 {67, 67, 67},
                 // Attack
                 {63, 64}, 
                 
                 //Hurt
                 {68},
                 
                 // Death
                 {69, 70, 69, 70, 69, 70, 69, 70, 69, 70, 69, 70, 69, 70}
              },
        
    };

    /**
     * Sets position and type, then takes the frame size from the sprite sheet and health, bar and
     * cooldown values from the type; type 4, and any type without a case, gets no stats here.
     */
    public Enemy3(int x_, int y_, int type_) {
        x = x_;
        y = y_;
        type = type_;
        
        // Any exception thrown while reading the sheet or assigning stats is dropped, so the boss
        // keeps whatever fields were set before the failure.
        try {
            if (spriteSheet != null) {
                width = spriteSheet.getWidth();
                // Frames are stacked vertically in one column of 71 cells, indices 0 to 70 as used
                // in frames; for example a sheet 3408 px tall gives 3408 / 71 = 48 px per frame.
                height = spriteSheet.getHeight() / 71;
            }

            switch(type_) {
            case 0: {
            	
            	health = 600;
            	// Health is split into two bar segments: with 600 health the first segment is 300,
            	// and barHealth tracks how much of the current segment is left while the bar is 40
            	// px at full.
            	barHealth = segmentHealth = health / 2;
                barWidth = 40;
                cooldown = 10;
                break;
                
            }
            case 1: {
            	
            	health = 1200;
            	barHealth = segmentHealth = health / 2;
                barWidth = 40;
                cooldown = 15;
                break;
                
            
            }
            case 2: {
            
            	health = 1200;
            	barHealth = segmentHealth = health / 2;
                barWidth = 40;
                cooldown = 20;
                break;
                
            }
            case 3: {
            
            	// Type 3 is weaker on stage 6 (1600 health instead of 2000), which also halves
            	// into smaller segments of 800 instead of 1000.
            	if (Hero.stage == 6) {
            		health = 1600;
            	}else {
            		
            		health = 2000;
            	}
            	
            	barHealth = segmentHealth = health / 2;
                barWidth = 40;
                cooldown = 25;
                break;
                
            	
            }
            case 5: {
            	
            	health = 2400;
            	barHealth = segmentHealth = health / 2;
                barWidth = 40;
                cooldown = 30;
                break;
                
                
            	
            }
            case 6: {
            	
            	health = 3000;
            	barHealth = segmentHealth = health / 2;
                barWidth = 40;
                cooldown = 40;
                break;
                
            }
            default: {
            }
        }
        } catch (Exception ignored) {
        }

        state = 0;
    }

    /**
     * The order inside matters: the hit checks can switch state to hurt (4) or death (5) before
     * the animation switch reads it on the same tick.
     */
    public final void update() {
        // Dash movement happens before the speed drops by 1, so a start speed of 15 moves
        // 15+14+...+1 = 120 px over 15 ticks, and the dash ends on the following tick when
        // velocityX is 0.
        if (sliding) {
            x += velocityX;
            if (velocityX > 0) {
                // Probes 5 px past the leading edge, at mid height and at foot level; reaching the
                // map edge or a failing tile code stops the dash at once and returns the boss to
                // idle.
                if (x + width < TileMap2.pixelWidth && TileMap2.tileCollisionAt(x + width + 5, y + height / 2) != 3 && TileMap2.tileCollisionAt(x + width + 5, y + height / 2) != 1 && TileMap2.tileCollisionAt(x + width + 5, y + height) != 0) {
                    --velocityX;
                } else {
                    velocityX = 0;
                    frameIndex = 0;
                    state = 0;
                }
            } else if (velocityX < 0) {
                if (x > 0 && TileMap2.tileCollisionAt(x - 5, y + height / 2) != 3 && TileMap2.tileCollisionAt(x - 5, y + height / 2) != 1 && TileMap2.tileCollisionAt(x - 5, y + height) != 0) {
                    ++velocityX;
                } else {
                    velocityX = 0;
                    frameIndex = 0;
                    state = 0;
                }
            } else {
                 // Reached only once the speed has fallen to zero; clearing sliding and returning
                 // to idle is how the looping special attack of types 0 and 1 comes to an end in
                 // this class.
                 sliding = false; 
                 frameIndex = 0; 
                 state = 0; 
            }
        } else if (state != 2 && state != 3  && state != 5) {
            // The boss walks only while the player is more than two of its widths away: with width
            // 40 at x=100 it walks right when posX > 180 and left when posX < 20, and in between
            // it stands still.
            if (GameScreen2.player.posX > x + 2 * width) {
                // Checks the tile just below the right edge and the tile at mid height, and also
                // keeps the boss inside the right edge of the camera view, so it never walks off
                // screen.
                if (TileMap2.tileCollisionAt(x + width, y + height + 2) != 0 && TileMap2.tileCollisionAt(x + width, y + height / 2) != 3 && TileMap2.tileCollisionAt(x + width, y + height / 2) != 1 && x + width < Hero.cameraX + Hero.viewWidth) {
                    if (state != 1) {
                        frameIndex = 0;
                        state = 1;
                    }

                    x += 2;
                } else {
                    frameIndex = 0;
                    state = 0;
                }
            } else if (GameScreen2.player.posX < x - 2 * width) {
                if (TileMap2.tileCollisionAt(x, y + height + 2) != 0 && TileMap2.tileCollisionAt(x, y + height / 2) != 3 && TileMap2.tileCollisionAt(x, y + height / 2) != 1 && x > Hero.cameraX) {
                    if (state != 1) {
                        frameIndex = 0;
                        state = 1;
                    }

                    x -= 2;
                } else {
                    frameIndex = 0;
                    state = 0;
                }
            } else if (health <= 0) {
                frameIndex = 0;
                state = 5;
                
              
            } else if (state == 1) {
                frameIndex = 0;
                state = 0;
            }
        }

        // The right test uses the player's left edge and the left test uses the player's right
        // edge, so facing stays as it is while the player overlaps the boss's centre line; it is
        // also frozen during a dash.
        if (!sliding) {
            if (GameScreen2.player.posX > x + width / 2) {
                facing = dirRight;
            } else if (GameScreen2.player.posX + Resources.actorWidth < x + width / 2) {
                facing = dirLeft;
            }
        }

        // Walks the shared drops vector; after a drop is removed the index is decremented so the
        // element that shifts into its slot is not skipped.
        for(int x1 = 0; x1 < GameScreen2.drops.size(); ++x1) {
            Projectile drop = (Projectile)GameScreen2.drops.elementAt(x1);
            int ph = drop.height;
            int pw = drop.width;
            int py = drop.posY;
            int px = drop.posX;
            int hit;
            // Kind 3 uses a looser vertical test: any drop whose bottom reaches at least three
            // quarters down the boss counts, with no lower limit.
            if (drop.kind == 3) {
                if ((px + pw >= x + width / 4 && px + pw <= x + width || px <= x + (width - width / 4) && px >= x || px + pw / 2 >= x && px + pw / 2 <= x + width) && (py + ph / 2 >= y && py + ph / 2 <= y + height || py >= y && py < y + height || py + ph >= y && py + ph <= y + height || py + ph >= y + height - height / 4)) {
                    hit = 1;
                } else {
                    hit = 0;
                }
            } else if ((px + pw >= x + width / 4 && px + pw <= x + width || px <= x + (width - width / 4) && px >= x || px + pw / 2 >= x && px + pw / 2 <= x + width) && (py + ph / 2 >= y && py + ph / 2 <= y + height || py >= y && py <= y + height || py + ph >= y + height / 4 && py + ph <= y + height)) {
                hit = 1;
            } else {
                hit = 0;
            }

            // Hits are ignored while attacking (2, 3) or dying (5), so attack animations cannot be
            // interrupted by the hurt state.
            if (hit != 0 && state != 2 && state != 3 && state != 5) {
                switch(drop.kind) {
                // Kinds -1 and 2 deal damage on contact and are consumed immediately.
                case -1:
                    spawnSpark();
                    // Damage has two levels: while the bar has width, the drop's extra comes off
                    // barHealth; only a hit landing on an empty bar removes a whole segment from
                    // health.
                    if (barWidth <= 0) {
                        // Example with 600 health and 300 per segment: hits drain the bar to zero,
                        // the next hit leaves health at 300, which becomes a fresh full segment,
                        // and the hit after that bar empties brings health to 0 and starts the
                        // death animation.
                        health -= segmentHealth;
                        
                        if (health <= 0) { 
                            sliding = false;
                            
                            if (state != 5) { 
                                frameIndex = 0; 
                                state = 5; 
                            } 
                        } else {
                             barHealth = segmentHealth = health;
                             barWidth = 40;
                             
                        }
                    } else {
                        frameIndex = 0;
                        state = 4;
                        barHealth -= drop.extra;
                        // Scales the bar to 40 px: barHealth 270 of 300 gives 270*40/300 = 36 px;
                        // it can reach zero or below, which switches the next hit to the segment
                        // step.
                        barWidth = barHealth * 40 / segmentHealth;
                    }

                    drop.frameIndex = 0;
                    GameScreen2.drops.removeElement(drop);
                    --x1;
                    break;
                case 0:
                    // Kind 0 counts only in phase 0 and once its frame index has reached the last
                    // frame of Projectile.framesB[0]; it is then stopped and moved to phase 1
                    // rather than removed, which keeps it from scoring again through this branch.
                    if (drop.phase == 0 && drop.frameIndex >= Projectile.framesB[0].length - 1) {
                        spawnSpark();
                        if (barWidth <= 0) {
                            health -= segmentHealth;
                          
                            if (health <= 0) { 
                                sliding = false;
                                if (state != 5) {
                                    frameIndex = 0; 
                                    state = 5; 
                                 } 
                            } else {
                                 barHealth = segmentHealth = health;
                                 barWidth = 40;
                                 
                            }
                        } else {
                            frameIndex = 0;
                            state = 4;
                            barHealth -= drop.extra;
                            barWidth = barHealth * 40 / segmentHealth;
                        }

                        drop.velX = 0;
                        drop.velY = 0;
                        drop.frameIndex = 0;
                        drop.phase = 1;
                    }
                    break;
                case 1:
                case 3:
                    // Kinds 1 and 3 count in phase 0 once their frame index reaches the end of the
                    // shorter of framesE and framesC; the drop itself is left unchanged here, so
                    // it meets this test again on later ticks while it still overlaps.
                    if (drop.phase == 0 && (drop.frameIndex >= Projectile.framesE.length - 1 || drop.frameIndex >= Projectile.framesC.length - 1)) {
                        spawnSpark();
                        if (barWidth <= 0) {
                            health -= segmentHealth;
                          
                            if (health <= 0) { 
                                sliding = false;
                                if (state != 5) {
                                    frameIndex = 0; 
                                    state = 5; 
                                 } 
                            } else {
                                 barHealth = segmentHealth = health;
                                 barWidth = 40;
                            }
                        } else {
                            frameIndex = 0;
                            state = 4;
                            barHealth -= drop.extra;
                            barWidth = barHealth * 40 / segmentHealth;
                        }
                    }
                    break;
                case 2:
                    spawnSpark();
                    if (barWidth <= 0) {
                        health -= segmentHealth;
                       
                        if (health <= 0) { 
                            sliding = false;
                            
                            if (state != 5) { 
                                frameIndex = 0; 
                                state = 5; 
                            } 
                        } else {
                             barHealth = segmentHealth = health;
                             barWidth = 40;
                             
                        }
                    } else {
                        frameIndex = 0;
                        state = 4;
                        barHealth -= drop.extra;
                        barWidth = barHealth * 40 / segmentHealth;
                    }

                    drop.frameIndex = 0;
                    GameScreen2.drops.removeElement(drop);
                    --x1;
                }
            }
       }

        // Each state advances its animation only on even frameCounter values, so one frame is
        // shown for two ticks.
        switch(state) {
        case 0:
            if (GameScreen2.frameCounter % 2 == 0) {
                ++frameIndex;
                if (frameIndex > frames[type][state].length - 1) {
                    frameIndex = 0;
                    // Every idle row holds one frame, so idle wraps on each even tick, and an
                    // action is chosen on ticks that are multiples of 50: nextInt(4)==3 (one
                    // chance in four) starts the special, anything else starts the attack, both
                    // from frame 0.
                    if (GameScreen2.frameCounter % 50 == 0) {
                        if (!sliding) {
                            if (random.nextInt(4) == 3) {
                                if (state != 3) {
                                    state = 2;
                                }
                            } else {
                                state = 3;
                            }
                        }
                    }
                }
            }

            // Read after any state change above; every change also sets frameIndex to 0, so the
            // index is valid for the new row.
            sprite = frames[type][state][frameIndex];
            if (facing == dirLeft) {
                transform = 2;
            } else if (facing == dirRight) {
                transform = 0;
            }
            break;
        case 1:
            if (GameScreen2.frameCounter % 2 == 0) {
                ++frameIndex;
                if (frameIndex > frames[type][state].length - 1) {
                    frameIndex = 0;
                }
            }

            sprite = frames[type][state][frameIndex];
            if (facing == dirLeft) {
                transform = 2;
            } else if (facing == dirRight) {
                transform = 0;
            }
            break;
        case 2:
            // For types 2, 3, 5 and 6 the special plays once; spawnAttack runs while state is
            // still 2, so it picks the special branch, and the boss then returns to idle.
            if (type != 1 && type != 0) {
                if (GameScreen2.frameCounter % 2 == 0) {
                    ++frameIndex;
                    if (frameIndex > frames[type][state].length - 1) {
                        spawnAttack();
                        frameIndex = 0;
                        state = 0;
                    }
                }
            } else {
                // Types 0 and 1 loop the special and call spawnAttack on every tick that
                // Enemy2.idle is true, which both spawns objects and restarts the dash; type 1
                // loops from frame 1, skipping its first frame.
                cooldown = 20;
                if (Enemy2.idle) {
                    spawnAttack();
                }

                if (GameScreen2.frameCounter % 2 == 0) {
                    ++frameIndex;
                    if (frameIndex > frames[type][state].length - 1) {
                        if (type == 0) {
                            frameIndex = 0;
                        } else {
                            frameIndex = 1;
                        }
                    }
                }
            }

            sprite = frames[type][state][frameIndex];
            if (facing == dirLeft) {
                transform = 2;
            } else if (facing == dirRight) {
                transform = 0;
            }
            break;
        case 3:
            if (GameScreen2.frameCounter % 2 == 0) {
                ++frameIndex;
                if (frameIndex > frames[type][state].length - 1) {
                    // Called before state is reset so spawnAttack still sees state 3 and fires the
                    // attack pattern.
                    spawnAttack();
                    frameIndex = 0;
                    state = 0;
                    // Type 1 also dashes away from the player: facing left gives +5 and facing
                    // right gives -5, provided there is a 20 px margin inside the view and the
                    // landing probe, half a width past the trailing edge, passes its tile test.
                    if (type == 1) {
                        sliding = true;
                        if (facing == dirLeft) {
                            if (x + width < Hero.cameraX + Hero.viewWidth - 20 && TileMap2.tileCollisionAt(x + width + width / 2, y + height) != 0 && TileMap2.tileCollisionAt(x + width + width / 2, y + height) != 5) {
                                velocityX = 5;
                            } else {
                                velocityX = 0;
                            }
                        } else if (facing == dirRight) {
                            if (x > Hero.cameraX + 20 && TileMap2.tileCollisionAt(x - width / 2, y + height) != 0 && TileMap2.tileCollisionAt(x - width / 2, y + height) != 5) {
                                velocityX = -5;
                            } else {
                                velocityX = 0;
                            }
                        }
                    }
                }
            }

            sprite = frames[type][state][frameIndex];
            if (facing == dirLeft) {
                transform = 2;
            } else if (facing == dirRight) {
                transform = 0;
            }
            break;
        // Each completed hurt animation counts one cycle; every second one sends the boss into its
        // special instead of idle and resets the count.
        case 4:
            if (GameScreen2.frameCounter % 2 == 0) {
                ++frameIndex;
                if (frameIndex > frames[type][state].length - 1) {
                    frameIndex = 0;
                    ++cycles;
                    if (cycles >= 2) {
                        state = 2;
                        cycles = 0;
                    } else {
                        state = 0;
                    }
                }
            }

            sprite = frames[type][state][frameIndex];
            if (facing == dirLeft) {
                transform = 2;
            } else if (facing == dirRight) {
                transform = 0;
            }
            break;
        // After the last death frame the boss removes itself from GameScreen2.hazards, sets
        // finished, clears the shared sliding flag and triggers the player's spawnAura; the reset
        // to state 0 makes this tick draw the idle frame.
        case 5:
            if (GameScreen2.frameCounter % 2 == 0) {
                ++frameIndex;
                if (frameIndex > frames[type][state].length - 1) {
                    frameIndex = 0;
                    
                    GameScreen2.hazards.removeElement(this);
                    
                    finished = true;
                    sliding = false;
                    state = 0;
					GameScreen2.player.spawnAura();
                }
            }

            sprite = frames[type][state][frameIndex];
            if (facing == dirLeft) {
                transform = 2;
            } else if (facing == dirRight) {
                transform = 0;
            }
        }

    }

    /**
     * True when one edge of the given rectangle falls inside the boss, not merely when the two
     * overlap: with x=100, width 40, a right edge in 110..140 or a left edge in 100..130 passes,
     * so a rectangle spanning 90..150 fails.
     */
    public final boolean overlaps(int px, int py, int pw, int ph) {
        if ((px + pw >= this.x + this.width / 4 && px + pw <= this.x + this.width || px <= this.x + (this.width - this.width / 4) && px >= this.x) && (py + ph >= this.y + this.height / 4 && py + ph <= this.y + this.height || py <= this.y + this.height && py >= this.y + this.height / 2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fires the pattern for the current type and state, 3 for the attack and 2 for the special,
     * adding objects ahead of the boss in its facing direction; type and state pairs without a
     * branch spawn nothing.
     */
    private void spawnAttack() {	
        int i;
        int j;
        int k;
        switch(this.type) {
        case 0:
            if (this.state == 3) {
                i = 0;

                // Three objects at the front edge, stacked 15 px apart from the boss's top: y,
                // y+15 and y+30.
                while(true) {
                    if (i >= 3) {
                        return;
                    }

                    if (this.facing == this.dirLeft) {
                        Enemy2 block = new Enemy2(this.x, this.y + i * 15, 0, 0, this.facing, 2);
                        GameScreen2.blocks.addElement(block);
                    } else if (this.facing == this.dirRight) {
                        Enemy2 block = new Enemy2(this.x + this.width, this.y + i * 15, 0, 0, this.facing, 2);
                        GameScreen2.blocks.addElement(block);
                    }

                    ++i;
                }
            } else if (this.state == 2) {
                // Starts a dash at speed 15 using the same probes as the dash in update, then
                // drops four objects from cameraY+20, near the top of the view, spaced 40 px apart
                // ahead of the boss.
                sliding = true;
                if (this.facing == this.dirRight) {
                    if (this.x + this.width < TileMap2.pixelWidth && TileMap2.tileCollisionAt(this.x + this.width + 5, this.y + this.height / 2) != 3 && TileMap2.tileCollisionAt(this.x + this.width + 5, this.y + this.height / 2) != 1 && TileMap2.tileCollisionAt(this.x + this.width + 5, this.y + this.height) != 0) {
                        this.velocityX = 15;
                    } else {
                        this.velocityX = 0;
                    }
                } else if (this.facing == this.dirLeft) {
                    if (this.x > 0 && TileMap2.tileCollisionAt(this.x - 5, this.y + this.height / 2) != 3 && TileMap2.tileCollisionAt(this.x - 5, this.y + this.height / 2) != 1 && TileMap2.tileCollisionAt(this.x - 5, this.y + this.height) != 0) {
                        this.velocityX = -15;
                    } else {
                        this.velocityX = 0;
                    }
                }

                for(int n = 0; n < 4; ++n) {
                    Enemy2 block;
                    if (this.facing == this.dirLeft) {
                        block = new Enemy2(this.x - n * 40, Hero.cameraY + 20, 0, 0, Enemy2.DIR_UP, 1);
                        GameScreen2.blocks.addElement(block);
                    } else if (this.facing == this.dirRight) {
                        block = new Enemy2(this.x + this.width + n * 40, Hero.cameraY + 20, 0, 0, Enemy2.DIR_UP, 1);
                        GameScreen2.blocks.addElement(block);
                    }
                }

                return;
            }
            break;
        case 1:
            if (this.state == 3) {
                // A random count from 1 to 4 (nextInt(4)+1) of objects at mid height, 50 px apart.
                i = this.random.nextInt(4) + 1;

                for(j = 0; j < i; ++j) {
                    Enemy2 block;
                    if (this.facing == this.dirLeft) {
                        block = new Enemy2(this.x - j * 50, this.y + this.height / 2, 0, 0, this.facing, 3);
                        GameScreen2.blocks.addElement(block);
                    } else if (this.facing == this.dirRight) {
                        block = new Enemy2(this.x + this.width + j * 50, this.y + this.height / 2, 0, 0, this.facing, 3);
                        GameScreen2.blocks.addElement(block);
                    }
                }

                return;
            } else if (this.state == 2) {
                // Two objects leave the centre in opposite directions, with third arguments -10
                // and 10, before the dash starts.
                Enemy2 block = new Enemy2(this.x + this.width / 2, this.y + this.height / 2, -10, 0, this.dirLeft, 8);
                GameScreen2.blocks.addElement(block);
                block = new Enemy2(this.x + this.width / 2, this.y + this.height / 2, 10, 0, this.dirRight, 8);
                GameScreen2.blocks.addElement(block);
                sliding = true;
                if (this.facing == this.dirRight) {
                    if (this.x + this.width < TileMap2.pixelWidth && TileMap2.tileCollisionAt(this.x + this.width + 5, this.y + this.height / 2) != 3 && TileMap2.tileCollisionAt(this.x + this.width + 5, this.y + this.height / 2) != 1 && TileMap2.tileCollisionAt(this.x + this.width + 5, this.y + this.height) != 0) {
                        this.velocityX = 15;
                    } else {
                        this.velocityX = 0;
                    }
                } else if (this.facing == this.dirLeft) {
                    if (this.x > 0 && TileMap2.tileCollisionAt(this.x - 5, this.y + this.height / 2) != 3 && TileMap2.tileCollisionAt(this.x - 5, this.y + this.height / 2) != 1 && TileMap2.tileCollisionAt(this.x - 5, this.y + this.height) != 0) {
                        this.velocityX = -15;
                    } else {
                        this.velocityX = 0;
                    }
                }

                return;
            }
            break;
        case 2:
            if (this.state == 3) {
                for(i = 0; i < 4; ++i) {
                    Enemy2 block;
                    if (this.facing == this.dirLeft) {
                        // Four objects at three-quarter height, 40 px apart, with a third argument
                        // of 5 whose sign follows facing.
                        block = new Enemy2(this.x - i * 40, this.y + this.height - this.height / 4, -5, 0, Enemy2.DIR_DOWN, 5);
                        GameScreen2.blocks.addElement(block);
                    } else if (this.facing == this.dirRight) {
                        block = new Enemy2(this.x + this.width + i * 40, this.y + this.height - this.height / 4, 5, 0, Enemy2.DIR_DOWN, 5);
                        GameScreen2.blocks.addElement(block);
                    }
                }

                return;
            }

            if (this.state == 2) {
                if (this.facing == this.dirLeft) {
                    for(i = 0; i < 5; ++i) {
                        // i<<5 is i*32, so the five objects start at y, y-32, ..., y-128; the
                        // third argument has a random size from 5 to 16 with its sign taken from
                        // facing.
                        Enemy2 block = new Enemy2(this.x, this.y - (i << 5), -(5 + this.random.nextInt(12)), -12, this.facing, 7);
                        GameScreen2.blocks.addElement(block);
                    }
                } else if (this.facing == this.dirRight) {
                    for(j = 0; j < 5; ++j) {
                        Enemy2 block = new Enemy2(this.x + this.width, this.y - (j << 5), 5 + this.random.nextInt(12), -12, this.facing, 7);
                        GameScreen2.blocks.addElement(block);
                    }
                }

                return;
            }
            break;
        case 3:
            Enemy2 shot;
            if (this.state == 3) {
                // Places two shots on either side of the player, one 3 actor widths right of posX
                // with -10 and one 2 widths left with +10, at the boss's mid height when it stands
                // on tile code 1, otherwise at the player's mid height.
                if (TileMap2.tileCollisionAt(this.x + this.width / 2, this.y + this.height) == 1) {
                    shot = new Enemy2(GameScreen2.player.posX + 3 * Resources.actorWidth, this.y + this.height / 2, -10, 0, this.facing, 6);
                    GameScreen2.blocks.addElement(shot);
                    shot = new Enemy2(GameScreen2.player.posX - 2 * Resources.actorWidth, this.y + this.height / 2, 10, 0, this.facing, 6);
                    GameScreen2.blocks.addElement(shot);
                } else if (TileMap2.tileCollisionAt(this.x + this.width / 2, this.y + this.height) != 1) {
                    shot = new Enemy2(GameScreen2.player.posX + 3 * Resources.actorWidth, GameScreen2.player.posY + Resources.actorFrameH / 2, -10, 0, this.facing, 6);
                    GameScreen2.blocks.addElement(shot);
                    shot = new Enemy2(GameScreen2.player.posX - 2 * Resources.actorWidth, GameScreen2.player.posY + Resources.actorFrameH / 2, 10, 0, this.facing, 6);
                    GameScreen2.blocks.addElement(shot);
                }

                return;
            } else if (this.state == 2) {
                // Teleport behind the player before firing
                if (Hero.facing == Hero.DIR_RIGHT) {
                    // Faces the same way as the player, which places the boss behind them.
                    this.facing = this.dirRight;
                    // The boss moves only if the tile at its foot level at the target spot has
                    // code 1 and the spot lies inside the map; otherwise it turns but keeps its
                    // position.
                    if (TileMap2.tileCollisionAt(GameScreen2.player.posX - this.width, this.y + this.height) == 1 && GameScreen2.player.posX - this.width > 0) {
                        this.x = GameScreen2.player.posX - this.width;
                    }
                } else if (Hero.facing == Hero.DIR_LEFT) {
                    this.facing = this.dirLeft;
                    if (TileMap2.tileCollisionAt(GameScreen2.player.posX + Resources.actorWidth, this.y + this.height) == 1 && GameScreen2.player.posX + Resources.actorWidth < TileMap2.pixelWidth) {
                        this.x = GameScreen2.player.posX + Resources.actorWidth;
                    }
                }

                // The shots come only when the boss stands on tile code 1 after the move;
                // otherwise this special ends without firing.
                if (TileMap2.tileCollisionAt(this.x + this.width / 2, this.y + this.height) == 1) {
                    shot = new Enemy2(GameScreen2.player.posX + 3 * Resources.actorWidth, this.y + this.height / 2, -10, 0, this.facing, 6);
                    GameScreen2.blocks.addElement(shot);
                    shot = new Enemy2(GameScreen2.player.posX - 2 * Resources.actorWidth, this.y + this.height / 2, 10, 0, this.facing, 6);
                    GameScreen2.blocks.addElement(shot);
                    return;
                }
            }
            break;
        case 5:
            Enemy2 spawned;
            if (this.state == 3) {
                if (this.facing == this.dirLeft) {
                    for(i = 0; i < 5; ++i) {
                        // Five objects at random x within the boss width; y is y + i*nextInt(20) -
                        // 20, so the first always sits 20 px above the top and later ones spread
                        // lower at random.
                        spawned = new Enemy2(this.x + this.random.nextInt(this.width), this.y + i * this.random.nextInt(20) - 20, 0, 0, this.facing, 11);
                        GameScreen2.blocks.addElement(spawned);
                    }

                    return;
                }

                if (this.facing == this.dirRight) {
                    for(j = 0; j < 5; ++j) {
                        spawned = new Enemy2(this.x + this.random.nextInt(this.width), this.y + j * this.random.nextInt(20) - 20, 0, 0, this.facing, 11);
                        GameScreen2.blocks.addElement(spawned);
                    }

                    return;
                }
            } else if (this.state == 2) {
                if (this.facing == this.dirLeft) {
                    for(k = 0; k < 5; ++k) {
                        // Five objects 20 px apart ahead at three-quarter height, with a fourth
                        // argument from -5 to -9.
                        spawned = new Enemy2(this.x - k * 20, this.y + this.height - this.height / 4, 0, -(5 + this.random.nextInt(5)), this.facing, 10);
                        GameScreen2.blocks.addElement(spawned);
                    }

                    return;
                }

                if (this.facing == this.dirRight) {
                    for(k = 0; k < 5; ++k) {
                        spawned = new Enemy2(this.x + this.width + k * 20, this.y + this.height - this.height / 4, 0, -(5 + this.random.nextInt(5)), this.facing, 10);
                        GameScreen2.blocks.addElement(spawned);
                    }

                    return;
                }
            }
            break;
        case 6:
            if (this.state == 3) {
                // Stores the boss centre in GameScreen2.shakeX and shakeY, spawns a kind 12 object
                // there (half a width further right when facing right), then four kind 8 objects
                // from one point near the feet heading left, right, down and up.
                GameScreen2.shakeX = this.x + this.width / 2;
                GameScreen2.shakeY = this.y + this.height / 2;
                if (this.facing == this.dirLeft) {
                    spawned = new Enemy2(GameScreen2.shakeX, GameScreen2.shakeY, 0, 0, this.facing, 12);
                    GameScreen2.blocks.addElement(spawned);
                } else if (this.facing == this.dirRight) {
                    spawned = new Enemy2(GameScreen2.shakeX + this.width / 2, GameScreen2.shakeY, 0, 0, this.facing, 12);
                    GameScreen2.blocks.addElement(spawned);
                }

                Enemy2 burst = new Enemy2(this.x + this.width / 2, this.y + this.height - Resources.actorFrameH / 2, -5, 0, Enemy2.DIR_LEFT, 8);
                GameScreen2.blocks.addElement(burst);
                burst = new Enemy2(this.x + this.width / 2, this.y + this.height - Resources.actorFrameH / 2, 5, 0, Enemy2.DIR_RIGHT, 8);
                GameScreen2.blocks.addElement(burst);
                burst = new Enemy2(this.x + this.width / 2, this.y + this.height - Resources.actorFrameH / 2, 0, -5, Enemy2.DIR_DOWN, 8);
                GameScreen2.blocks.addElement(burst);
                burst = new Enemy2(this.x + this.width / 2, this.y + this.height - Resources.actorFrameH / 2, 0, 5, Enemy2.DIR_UP, 8);
                GameScreen2.blocks.addElement(burst);
                return;
            }

            if (this.state == 2) {
                // Five objects at mid height, 50 px apart ahead of the boss.
                for(i = 0; i < 5; ++i) {
                    j = Math.abs(Hero.cameraX + Hero.viewWidth - this.x);
                    // Results are unused; the calls only advance the random generator
                    this.random.nextInt(j);
                    this.random.nextInt(10);
                    Enemy2 block;
                    if (this.facing == this.dirRight) {
                        block = new Enemy2(this.x + this.width + i * 50, this.y + this.height / 2, 0, 0, this.facing, 13);
                        GameScreen2.blocks.addElement(block);
                    } else if (this.facing == this.dirLeft) {
                        block = new Enemy2(this.x - i * 50, this.y + this.height / 2, 0, 0, this.facing, 13);
                        GameScreen2.blocks.addElement(block);
                    }
                }
            }
            break;
        default:
            break;
        }

    }

    /**
     * Called once for every hit that registers.
     */
    private void spawnSpark() {
        Effect spark;
        // The first spark sits at the front edge: exactly on the edge for type 0, and 10 px inside
        // the right edge or 15 px inside the left edge for the other types. The top-centre spark
        // with last argument 4 is always added.
        if (this.facing == this.dirRight) {
            switch(this.type) {
            case 0:
                spark = new Effect(this.x + this.width, this.y + this.height / 2, 0, 0);
                GameScreen2.effects.addElement(spark);
                break;
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
                spark = new Effect(this.x + this.width - 10, this.y + this.height / 2, 0, 0);
                GameScreen2.effects.addElement(spark);
            }
        } else if (this.facing == this.dirLeft) {
            switch(this.type) {
            case 0:
                spark = new Effect(this.x, this.y + this.height / 2, 0, 0);
                GameScreen2.effects.addElement(spark);
                break;
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
                spark = new Effect(this.x + 15, this.y + this.height / 2, 0, 0);
                GameScreen2.effects.addElement(spark);
            }
        }

        spark = new Effect(this.x + this.width / 2, this.y, 0, 4);
        GameScreen2.effects.addElement(spark);
    }

    /**
     * Draws the current frame, then a health bar centred 11 px above the boss.
     */
    public final void draw(Graphics graphics) {
    	// Source row is sprite*height in the single-column sheet; anchor 20 is TOP|LEFT, so (x, y)
    	// is the frame's top-left corner.
    	graphics.drawRegion(spriteSheet, 0, this.sprite * this.height, this.width, this.height, this.transform, this.x, this.y, 20);
        graphics.setColor(5265768);
        // A 42x7 rounded frame that leaves a 1 px border around the 40x5 bar area.
        graphics.fillRoundRect(this.x + this.width / 2 - 21, this.y - 11, 42, 7, 5, 5);
        // While health is above segmentHealth the first of two segments is still in play (600
        // against 300 before the first segment is removed). A full 40 px backing is drawn, and the
        // remaining bar is painted over it in a second colour.
        if (this.health > this.segmentHealth) {
            graphics.setColor(16724242);
            graphics.fillRect(this.x + this.width / 2 - 20, this.y - 10, 40, 5);
            graphics.setColor(16252700);
        } else {
            graphics.setColor(16724242);
            // In the last segment the bar keeps the backing colour, and the full 40 px backing
            // appears only while health equals barHealth, that is, before that segment has taken
            // damage.
            if (this.health == this.barHealth && this.health != 0) {
                graphics.fillRect(this.x + this.width / 2 - 20, this.y - 10, 40, 5);
            }
        }

        // Width comes from barWidth, which the hit handling keeps on a 0 to 40 scale of the
        // current segment.
        graphics.fillRect(this.x + this.width / 2 - 20, this.y - 10, this.barWidth, 5);
    }
}
