/*
 * Runs and draws the in-level play screen: update advances one tick and render paints it, both
 * branching on the static state field (0 play, 1 pause panel, 2 skill picker, 3 result dialog).
 * World objects live in shared static Vectors. This class updates, collision-tests and draws them,
 * skipping most of them when Hero.isOnScreen says they are out of view. checkCollisions applies
 * damage, pickups and level-exit rules to the single static player, updateObjects ticks the
 * remaining lists, and spawn adds timed Monster objects per stage. loadLevel loads the map for
 * Hero.stage and sets loaded, while resetGame and loadSave fill the player from defaults or from
 * the records the pause menu writes.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The constructor publishes itself through the static instance field and replaces the static
 * player, so constructing a second screen also replaces the shared hero.
 */
public final class GameScreen2 extends GameScreen {
	public static GameScreen2 instance;
	/**
	 * The one hero that every collision, menu and save routine below reads and writes.
	 */
	public static Hero player;
	/**
	 * Tick counter wrapping within 0..99; spawn and cloud timers test its remainders, so a test
	 * like % 60 == 0 fires at 0 and 60, twice per hundred ticks rather than once every sixty.
	 */
	public static int frameCounter;
	/**
	 * Shared by three pickup rules in checkCollisions: it counts ticks spent standing on a kind-5
	 * pickup and the delay before a kind-3 exit, and a kind-4 pickup resets it.
	 */
	public static int timer;
	/**
	 * Screen mode read by both update and render: 0 normal play, 1 pause panel, 2 skill picker, 3
	 * result dialog; being static it keeps its value across screen switches.
	 */
	public static int state = 0;
	/**
	 * Written to the "run" record when leaving through the pause menu and read back by loadSave.
	 */
	private static int runNumber = 0;
	/**
	 * True while the pause panel collapses before acting on selectedRow; render skips the row
	 * labels during it.
	 */
	private static boolean choosing = false;
	/**
	 * Set by loadLevel after a map is loaded and cleared when the pause menu returns to the main
	 * menu.
	 */
	public static boolean loaded = false;
	/**
	 * Pause rows in display order; their indices 0..2 are the selectedRow values handled in the
	 * collapse switch in update.
	 */
	private String pauseMenuItems[] = { "K\u1ef7 l\u1ee5c", "T\u00f9y ch\u1ecdn", "Tho\u00e1t" };
	/**
	 * Pause panel geometry: menuX and menuY have the camera position folded in at the moment the
	 * panel opens, and rowHeight is the animated panel height rather than a row pitch, since rows
	 * are drawn 30 px apart.
	 */
	private int menuX, menuY, menuWidth, menuHeight, rowHeight;
	/**
	 * Animated edges of the pause panel: panelTop and panelBottom start near panelCenter, move out
	 * toward panelMinY and panelMaxY while opening, then back toward the centre while closing.
	 */
	private int panelTop, panelBottom, panelCenter, panelMinY, panelMaxY;
	/**
	 * Per-tick step of the panel animation; it grows by one each opening tick and is fixed at 9
	 * while closing.
	 */
	private int slideSpeed = 7;
	/**
	 * Highlighted pause row 0..2, or -1 when the panel is dismissed without choosing a row.
	 */
	public int selectedRow;
	/**
	 * blinkTimer cycles 0..4 and render uses it to pick one of two arrow positions.
	 */
	private int blinkTimer, animTimer;
	public static int shakeX, shakeY;
	/**
	 * Skill picker state; the state-2 branch of update moves its cursor and the state-2 branch of
	 * render draws it.
	 */
	private SkillMenu menu = new SkillMenu();
	/**
	 * Dialog shown in state 3; checkCollisions sets its choice and continueOnEnd fields before
	 * calling reset.
	 */
	private LevelResultDialog intro = new LevelResultDialog();
	/**
	 * Shared world lists, static so code elsewhere can fill them. Each is cast to one element type
	 * when read: monsters to Walker, triggers to Sprite, pickups to Obstacle, turrets to Enemy,
	 * effects to Effect, drops to Projectile, hazards to Enemy3, blocks to Enemy2, animatedSprites
	 * to AnimatedSprite, coins to Fireball, projectiles to Bullet and bullets to Monster. An
	 * element of any other type throws ClassCastException.
	 */
	public static Vector monsters = new Vector();
	public static Vector triggers = new Vector();
	public static Vector pickups = new Vector();
	public static Vector turrets = new Vector();
	public static Vector effects = new Vector();
	public static Vector drops = new Vector();
	public static Vector hazards = new Vector();
	public static Vector blocks = new Vector();
	public static Vector animatedSprites = new Vector();
	public static Vector coins = new Vector();
	public static Vector projectiles = new Vector();
	public static Vector bullets = new Vector();
	/**
	 * Seeded from the clock, so spawn positions and timings differ between runs.
	 */
	private Random random2;

	public GameScreen2() {
		this.random2 = new Random(System.currentTimeMillis());
		instance = this;
		player = new Hero(100, 232, 0, 0, 0);
	}

	public final void update() {
		// Wraps before the tests below, so frameCounter never holds 100, and % 100 == 0 is true on
		// the tick where it returns to 0.
		frameCounter = (frameCounter + 1) % 100;
		// While paused, only the dialog slides and queued actions run; timers, spawns and every
		// world list stay frozen.
		if (GameScreen.paused) {
			ChoiceDialog.slide();
			GameScreen.runPendingActions();
		} else {
			if (frameCounter % 100 == 0) {
				// Every hundredth tick, nextInt(20) % 6 == 0 holds for 0, 6, 12 and 18, a 4 in 20
				// chance. On a hit, two Bullet clouds start 30 px left of the view at a random
				// height in the upper half of the screen.
				if (this.random2.nextInt(20) % 6 == 0) {
					int spawnY = this.random2.nextInt(GameCanvas.screenHeight / 2) + Hero.cameraY;
					// Both clouds share the position and a random 1 or 2 argument and differ only
					// in their last argument, 1 then 0.
					Bullet cloud = new Bullet(Hero.cameraX - 30, spawnY, this.random2.nextInt(2) + 1, 1);
					projectiles.addElement(cloud);
					cloud = new Bullet(Hero.cameraX - 30, spawnY, this.random2.nextInt(2) + 1, 0);
					projectiles.addElement(cloud);
				}
			}

			// Cycles 0..4; render reads it so the pause arrows shift by two pixels.
			this.blinkTimer++;
			if (this.blinkTimer > 4) {
				this.blinkTimer = 0;
			}

			this.animTimer++;
			if (this.animTimer > 20) {
				this.animTimer = 0;
			}

			// Spawn pacing per stage, tested in this order so stages above 10 never reach the 8 to
			// 10 branch. Above 10 a roll happens every even tick, and (1 + nextInt(10)) % 3 == 0
			// is true for 3, 6 and 9, so 3 in 10 rolls give kind 1 and the rest kind 2.
			if (Hero.stage > 10) {
				if (frameCounter % 2 == 0) {
					if ((1 + this.random2.nextInt(10)) % 3 == 0) {
						this.spawn(1);
					} else {
						this.spawn(2);
					}
				}
			} else if (Hero.stage >= 8 && Hero.stage < 11) {
				// Stages 8 to 10 here, and 5 to 7 below, add a kind-3 Monster every fifth tick,
				// twenty per hundred ticks.
				if (frameCounter % 5 == 0) {
					this.spawn(3);
				}
			} else if (Hero.stage >= 3 && Hero.stage <= 4) {
				// Stages 3 and 4 roll at ticks 0, 30, 60 and 90; (1 + nextInt(20)) % 9 == 0 holds
				// for 9 and 18, so 2 in 20 rolls give kind 5 and the rest kind 0.
				if (frameCounter % 30 == 0) {
					if ((1 + this.random2.nextInt(20)) % 9 == 0) {
						this.spawn(5);
					} else {
						this.spawn(0);
					}
				}
			} else if (Hero.stage >= 5 && Hero.stage <= 7) {
				if (frameCounter % 5 == 0) {
					this.spawn(3);
				}
			} else if (frameCounter % 60 == 0 && this.random2.nextInt(10) % 3 == 0) {
				this.spawn(4);
			}

			// These four lists tick in every unpaused state, menus included, and only for objects
			// that Hero.isOnScreen places near the view, judged from position and width.
			int i;
			Sprite sprite;
			for (i = 0; i < triggers.size(); ++i) {
				sprite = (Sprite) triggers.elementAt(i);
				if (Hero.isOnScreen(sprite.x, sprite.y, sprite.frameWidth)) {
					sprite.tick();
				}
			}

			for (i = 0; i < pickups.size(); ++i) {
				Obstacle obstacle;
				if (Hero.isOnScreen((obstacle = (Obstacle) pickups.elementAt(i)).posX, obstacle.posY, obstacle.width)) {
					obstacle.update();
				}
			}

			for (i = 0; i < projectiles.size(); ++i) {
				Bullet cloud;
				if (Hero.isOnScreen((cloud = (Bullet) projectiles.elementAt(i)).posX, cloud.posY, cloud.width)) {
					cloud.update();
				}
			}

			// Falling and side-entering Monster objects created by spawn live in bullets, not in
			// monsters.
			for (i = 0; i < bullets.size(); ++i) {
				Monster monster;
				if (Hero.isOnScreen((monster = (Monster) bullets.elementAt(i)).posX, monster.posY, monster.width)) {
					monster.update();
				}
			}

			// Key flags are set back to false as they are handled, so one press acts once.
			switch (state) {
			case 0:
				// Flag 12 opens the pause panel, centred on a 100 px width. Example with cameraY 0
				// and viewHeight 200: menuY 80, panelMinY 50, panelMaxY 150, panelCenter 100. The
				// panel therefore starts as a 14 px strip from 100 to 114 and opens outward.
				if (GameCanvas.keyPressedFlags[12]) {
					GameCanvas.keyPressedFlags[12] = false;
					state = 1;
					this.selectedRow = 0;
					this.slideSpeed = 7;
					this.menuWidth = 100;
					this.menuHeight = 100;
					this.rowHeight = 20;
					this.menuX = Hero.cameraX + Hero.viewWidth / 2 - 50;
					this.menuY = Hero.cameraY + Hero.viewHeight / 2 - 20;
					this.panelCenter = this.menuY - 30 + this.menuHeight / 2;
					this.panelMinY = this.menuY - 30;
					this.panelMaxY = this.panelMinY + this.menuHeight;
					this.panelTop = this.panelCenter;
					this.panelBottom = this.panelCenter + 14;
				}

				// Flag 13 opens the skill picker on its first page with its scroll counter
				// restarted.
				if (GameCanvas.keyPressedFlags[13]) {
					GameCanvas.keyPressedFlags[13] = false;
					state = 2;
					this.menu.pageIndex = 0;
					this.menu.scrollOffset = 0;
				}

				// In this state collisions are tested before the player moves; in state 2 they are
				// tested after.
				checkCollisions();
				player.update();
				updateObjects();
				break;
			case 1:
				if (choosing) {
					// panel collapses, then the chosen row is acted on
					this.slideSpeed = 7;
					// slideSpeed is set to 7 and raised to 9 on every closing tick, so closing
					// moves at a constant step. Example from a fully open height of 110: 92, 74,
					// 56, 38, 20, and the following tick acts on the row.
					this.slideSpeed += 2;
					// The top edge moves only if it stays above the centre, so it stops short
					// instead of crossing it.
					if (this.panelTop + this.slideSpeed < this.panelCenter) {
						this.panelTop += this.slideSpeed;
					}

					if (this.panelBottom > this.panelCenter) {
						this.panelBottom -= this.slideSpeed;
					}

					if (this.rowHeight > 20) {
						this.rowHeight -= 2 * this.slideSpeed;
					} else {
						// Rows: -1 resumes play, 0 opens the score screen, 1 the menu screen, and
						// 2 saves progress and returns to the main menu.
						switch (this.selectedRow) {
						case -1:
							state = 0;
							break;
						case 0:
							state = 0;
							ScoreScreen.instance.reset();
							GameCanvas.scoreScreen.makeCurrent();
							break;
						case 1:
							MenuScreen.instance.reset();
							GameCanvas.menuScreen.makeCurrent();
							break;
						case 2:
							// Row 2 puts the hero back into the idle state with no motion and
							// clears shared flags and screens before leaving. It stores level,
							// lives, health pool and skill under the same keys loadSave reads.
							state = 0;
							player.animIndex = 0;
							player.velY = 0;
							player.velX = 0;
							Hero.state = Hero.STATE_IDLE;
							this.selectedRow = 0;
							MainMenu.state = 0;
							loaded = false;
							Enemy3.finished = false;
							Enemy3.sliding = false;
							MapScreen.instance.reset();
							SkillMenu.instance.reset();
							// runNumber is 1 after any exit through this row.
							runNumber = 1;
							saveInt("run", runNumber);
							saveInt("level", Hero.stage);
							saveInt("life", player.lives);
							saveInt("mau", player.healthPool);
							saveInt("skill", player.selectedItem);
							saveInt("run", runNumber);
							GameCanvas.mainMenu.makeCurrent();
							MusicPlayer.play("/m0.mid");
							break;
						default:
							break;
						}

						// Cleared only once a row has been acted on, so the collapse keeps running
						// across ticks until then.
						choosing = false;
					}
				} else {
					// panel expands while the menu is open
					++this.slideSpeed;
					if (this.panelBottom < this.panelMaxY) {
						this.panelBottom += this.slideSpeed;
					}

					if (this.panelTop > this.panelMinY) {
						this.panelTop -= this.slideSpeed;
					}

					if (this.rowHeight < this.menuHeight) {
						this.rowHeight += this.slideSpeed + 8;
					}

					// Flag 13 closes with row -1 and flag 12 closes on the highlighted row; either
					// one takes effect only after the collapse finishes.
					if (GameCanvas.keyPressedFlags[13]) {
						GameCanvas.keyPressedFlags[13] = false;
						this.selectedRow = -1;
						choosing = true;
					}

					// Flag 2 moves up and flag 8 moves down, each wrapping within rows 0..2.
					if (GameCanvas.keyPressedFlags[2]) {
						GameCanvas.keyPressedFlags[2] = false;
						--this.selectedRow;
						if (this.selectedRow < 0) {
							this.selectedRow = 2;
						}
					}

					if (GameCanvas.keyPressedFlags[8]) {
						GameCanvas.keyPressedFlags[8] = false;
						++this.selectedRow;
						if (this.selectedRow > 2) {
							this.selectedRow = 0;
						}
					}

					if (GameCanvas.keyPressedFlags[12]) {
						GameCanvas.keyPressedFlags[12] = false;
						choosing = true;
					}

					GameCanvas.clearPressedKeys();
				}
				break;
			case 2:
				// A dead hero ends the picker at once, before any key is read.
				if (Hero.state == Hero.STATE_DEAD) {
					state = 0;
					break;
				}

				SkillMenu skillMenu = this.menu;
				// scrollOffset restarts at 0 when the picker opens. On the 21st tick it exceeds 20
				// and pageIndex becomes 1, which hides the description box that render draws only
				// on page 0. The offset wraps at 100, but pageIndex stays 1.
				skillMenu.scrollOffset = (skillMenu.scrollOffset + 1) % 100;
				if (skillMenu.scrollOffset > 20) {
					skillMenu.pageIndex = 1;
				}

				// listY cycles 0..4 and switches the cursor outline style in render.
				++skillMenu.listY;
				if (skillMenu.listY > 4) {
					skillMenu.listY = 0;
				}

				// frame is the highlighted slot 0..2 and cursorY its pixel row, stepped by
				// boxWidth. Wrapping recomputes cursorY from menuY instead of stepping. Flags 2
				// and 8 are cleared by clearAllKeys at the end of this branch, not here.
				if (GameCanvas.keyPressedFlags[2]) {
					--skillMenu.frame;
					if (skillMenu.frame < 0) {
						skillMenu.frame = 2;
						skillMenu.cursorY = skillMenu.menuY + 2 * skillMenu.boxWidth;
					} else {
						skillMenu.cursorY -= skillMenu.boxWidth;
					}
				}

				if (GameCanvas.keyPressedFlags[8]) {
					++skillMenu.frame;
					if (skillMenu.frame > 2) {
						skillMenu.frame = 0;
						skillMenu.cursorY = skillMenu.menuY;
					} else {
						skillMenu.cursorY += skillMenu.boxWidth;
					}
				}

				skillMenu.selected = skillMenu.frame;
				// Flag 5 commits the slot: the hero takes it as selectedItem, reloads its sprites
				// and copies the matching Projectile counter into potionCount; for example, slot 1
				// reads sceneTop.
				if (GameCanvas.keyPressedFlags[5]) {
					player.selectedItem = skillMenu.selected;
					instance.selectedRow = 0;
					state = 0;
					player.loadSprites();
					switch (player.selectedItem) {
					case 0:
						player.potionCount = Projectile.sceneLeft;
						System.out.println(player.potionCount);
						break;
					case 1:
						player.potionCount = Projectile.sceneTop;
						System.out.println(player.potionCount);
						break;
					case 2:
						player.potionCount = Projectile.sceneRight;
						System.out.println(player.potionCount);
						break;
					case 3:
						player.potionCount = Projectile.sceneBottom;
						break;
					default:
						break;
					}
				}

				if (GameCanvas.keyPressedFlags[13]) {
					instance.selectedRow = 0;
					state = 0;
				}

				// Unlike state 1, the world keeps running while the picker is open: the player,
				// collisions and objects all update.
				GameCanvas.clearAllKeys();
				player.update();
				checkCollisions();
				updateObjects();
				break;
			case 3:
				// The dialog gets its tick first. Movement and selection flags are discarded so
				// they cannot carry over into another state, and flag 13 marks the dialog active.
				this.intro.update();
				GameCanvas.keyPressedFlags[12] = false;
				GameCanvas.keyPressedFlags[5] = false;
				GameCanvas.keyPressedFlags[8] = false;
				GameCanvas.keyPressedFlags[2] = false;
				GameCanvas.keyPressedFlags[6] = false;
				GameCanvas.keyPressedFlags[4] = false;
				if (GameCanvas.keyPressedFlags[13]) {
					GameCanvas.keyPressedFlags[13] = false;
					this.intro.active = true;
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Tests the hero against each collidable list in a fixed order and applies each result at
	 * once, so a hero killed early in a tick is still tested by later lists. Most lists are
	 * skipped while player.ghost is set; the trigger list is tested regardless.
	 */
	private void checkCollisions() {
		int i;
		for (i = 0; i < triggers.size(); ++i) {
			Sprite sprite = (Sprite) triggers.elementAt(i);
			// Uses the hero's next vertical position, posY + velY, so a kind 1 or 2 trigger kills
			// before the hero moves into it. The effect is added on every overlapping tick, but
			// the death reset runs only while the hero is not already dead.
			if (sprite.collidesWith(player.posX, player.posY + player.velY, Resources.actorWidth, Resources.actorFrameH) && (sprite.kind == 1 || sprite.kind == 2)) {
				Effect effect = new Effect(sprite.x + sprite.frameWidth / 2, sprite.y - sprite.frameHeight / 2, 0, 9);
				effects.addElement(effect);
				if (Hero.state != Hero.STATE_DEAD) {
					player.hidden = true;
					player.animIndex = 0;
					player.velX = 0;
					player.velY = 0;
					Hero.state = Hero.STATE_DEAD;
				}
			}
		}

		for (i = 0; i < monsters.size(); ++i) {
			Walker walker = (Walker) monsters.elementAt(i);
			if (!player.ghost && walker.hits(player.posX, player.posY, Resources.actorWidth, Resources.actorFrameH)) {
				Effect effect = new Effect(walker.posX + walker.width / 2, walker.posY + walker.height / 2, 0, 0);
				effects.addElement(effect);
				// A hero hit mid-jump loses its horizontal speed.
				if (Hero.state == Hero.STATE_JUMP) {
					player.velX = 0;
				}

				player.animIndex = 0;
				Hero.state = Hero.STATE_HURT;
				// Health arithmetic shared by every damage source below. healthBar is health
				// scaled to 0..80 by integer division; health 150 of 200 gives 60. An empty bar
				// takes one maxHealth from healthPool and refills from the remainder. With
				// resetGame's pool 400 and max 200, the first empty bar leaves 200 and refills;
				// the second leaves 0 and kills the hero. Health 2 of 200 already counts as empty,
				// since 160/200 = 0.
				player.health = player.health - walker.animDelay;
				player.healthBar = player.health * 80 / player.maxHealth;
				if (player.healthBar <= 0) {
					player.healthPool -= player.maxHealth;
					if (player.healthPool <= 0) {
						player.animIndex = 0;
						Hero.respawnX = player.posX;
						Hero.respawnY = player.posY;
						Hero.state = Hero.STATE_DEAD;
					} else {
						player.health = player.maxHealth = player.healthPool;
					}
				}
				// The walker is consumed by its hit, so each one deals damage once.
				monsters.removeElement(walker);
			}
		}

		for (i = 0; i < pickups.size(); ++i) {
			Obstacle obstacle = (Obstacle) pickups.elementAt(i);
			if (!player.ghost && obstacle.overlaps(player.posX, player.posY, Resources.actorWidth, Resources.actorFrameH)) {
				// Kind 1 scores and disappears, kind 4 sets unlocked and disappears, kind 5 must
				// be stood on to end the stage, and kind 3 is an exit checked only while the hero
				// is idle.
				if (obstacle.kind == 1) {
					++player.score;
					pickups.removeElement(obstacle);
					player.spawnAura();
				} else if (obstacle.kind == 4) {
					player.unlocked = true;
					timer = 0;
					pickups.removeElement(obstacle);
				} else if (obstacle.kind == 5) {
					// Standing on kind 5 holds the hero in place and counts ticks. At 20 the stage
					// rule below is checked and timer restarts, so a hero who stays there
					// re-triggers it every 20 ticks.
					player.velX = 0;
					++timer;
					if (timer >= 20) {
						// Success sets variant 1, choice 0 and continueOnEnd and stuns the hero;
						// failure unstuns the hero and increments choice. The dialog opens only
						// while choice is 0 or 1, so it always shows after success, and repeated
						// failures stop reopening it. Stage 1 needs unlocked, stages 3 and 5
						// bonusCount of 30 or more, and stage 8 both 20 and unlocked. Stages 6, 7,
						// 10, 11, 13, 14 and 16 always fail, and other stages do nothing.
						switch (Hero.stage) {
						case 1:
							if (player.unlocked) {
								obstacle.variant = 1;
								intro.choice = 0;
								intro.continueOnEnd = true;
								player.stunned = true;
							} else {
								player.stunned = false;
								++intro.choice;
							}

							if (intro.choice <= 1) {
								state = 3;
								intro.reset();
							}
							break;
						case 3:
							if (player.bonusCount >= 30) {
								obstacle.variant = 1;
								intro.choice = 0;
								intro.continueOnEnd = true;
								player.stunned = true;
							} else {
								player.stunned = false;
								++intro.choice;
							}

							if (intro.choice <= 1) {
								state = 3;
								intro.reset();
							}
							break;
						case 5:
							if (player.bonusCount >= 30) {
								obstacle.variant = 1;
								intro.choice = 0;
								intro.continueOnEnd = true;
								player.stunned = true;
							} else {
								player.stunned = false;
								++intro.choice;
							}

							if (intro.choice <= 1) {
								state = 3;
								intro.reset();
							}
							break;
						case 6:
						case 7:
						case 10:
						case 11:
						case 13:
						case 14:
						case 16:
							player.stunned = false;
							++intro.choice;
							if (intro.choice <= 1) {
								state = 3;
								intro.reset();
							}
							break;
						case 8:
							if (player.bonusCount >= 20 && player.unlocked) {
								obstacle.variant = 1;
								intro.choice = 0;
								intro.continueOnEnd = true;
								player.stunned = true;
							} else {
								player.stunned = false;
								++intro.choice;
							}

							if (intro.choice <= 1) {
								state = 3;
								intro.reset();
							}
							break;
						default:
							break;
						}

						timer = 0;
					}
				} else if (obstacle.kind == 3 && Hero.state == Hero.STATE_IDLE) {
					// Kind 3 exits need Enemy3.finished plus a per-stage bonusCount: at least 15
					// from stage 17 up, 30 on stage 9, 10 on stage 15, and none otherwise. timer
					// must exceed 2, so starting from 0 the exit fires on the fourth qualifying
					// tick. Stage 17 and above switch to the message screen, while the others open
					// the dialog.
					if (Hero.stage >= 17) {
						if (player.bonusCount >= 15 && Enemy3.finished) {
							if (timer > 2) {
								player.frozen = true;
								GameCanvas.messageScreen.makeCurrent();
								timer = 0;
							} else {
								++timer;
							}
						} else {
							player.stunned = false;
						}
					} else if (Hero.stage == 9) {
						if (player.bonusCount >= 30 && Enemy3.finished) {
							if (timer > 2) {
								state = 3;
								player.frozen = true;
								intro.reset();
								timer = 0;
							} else {
								++timer;
							}
						} else {
							player.stunned = false;
						}
					} else if (Hero.stage == 15) {
						if (player.bonusCount >= 10 && Enemy3.finished) {
							if (timer > 2) {
								state = 3;
								player.frozen = true;
								intro.reset();
								timer = 0;
							} else {
								++timer;
							}
						} else {
							player.stunned = false;
						}
					} else if (Enemy3.finished) {
						if (timer > 2) {
							state = 3;
							player.frozen = true;
							intro.reset();
							timer = 0;
						} else {
							++timer;
						}
					} else {
						player.stunned = false;
					}
				}
			}
		}

		for (i = 0; i < coins.size(); ++i) {
			Fireball fireball;
			// Coins are tested with the hero's overlaps against the coin's box, the reverse of the
			// other lists. Kinds 0..3 raise one of four shared Projectile counters. Only a
			// selected item of 0, 1 or 2 has its potionCount refreshed here.
			if (!player.ghost && player.overlaps((fireball = (Fireball) coins.elementAt(i)).posX, fireball.posY, fireball.width, fireball.height)) {
				switch (fireball.kind) {
				case 0:
					++Projectile.sceneLeft;
					break;
				case 1:
					++Projectile.sceneTop;
					break;
				case 2:
					++Projectile.sceneRight;
					break;
				case 3:
					++Projectile.sceneBottom;
					break;
				default:
					break;
				}

				coins.removeElement(fireball);
				if (player.selectedItem == 0) {
					player.potionCount = Projectile.sceneLeft;
				} else if (player.selectedItem == 1) {
					player.potionCount = Projectile.sceneTop;
				} else if (player.selectedItem == 2) {
					player.potionCount = Projectile.sceneRight;
				}
			}
		}

		for (i = 0; i < turrets.size(); ++i) {
			Enemy enemy;
			// Touching a turret always stops horizontal movement. Damage, and for variant 3 a shot
			// at the hero's centre, happens only while the turret sits on that last frame, once
			// per tick it stays there.
			if ((enemy = (Enemy) turrets.elementAt(i)).overlaps(player.posX, player.posY, Resources.actorWidth, Resources.actorFrameH) && !player.ghost) {
				player.velX = 0;
				// damage is dealt on the last frame of the attack animation
				if (enemy.state == 2 && enemy.frameIndex >= Enemy.frames[enemy.variant][enemy.state].length - 1) {
					switch (enemy.variant) {
					case 3:
						enemy.shoot(player.posX + Resources.actorWidth / 2, player.posY + Resources.actorFrameH / 2, 0);
						break;
					default:
						break;
					}
					player.spawnBurst();
					player.health = player.health - enemy.power;
					player.healthBar = player.health * 80 / player.maxHealth;
					if (player.healthBar <= 0) {
						player.healthPool -= player.maxHealth;
						if (player.healthPool <= 0) {
							player.animIndex = 0;
							Hero.respawnX = player.posX;
							Hero.respawnY = player.posY;
							Hero.state = Hero.STATE_DEAD;
						} else {
							player.health = player.maxHealth = player.healthPool;
						}
					} else {
						player.animIndex = 0;
						Hero.state = Hero.STATE_HURT;
					}
					// A surviving hero is pushed 15 px the way the turret faces. If that would
					// leave the map, or the tile at the leading edge has collision value 1 at half
					// or three-quarter height or 3 at half height, only horizontal speed is zeroed
					// instead.
					if (Hero.state != Hero.STATE_DEAD) {
						if (enemy.dir == enemy.dirRight) {
							if (player.posX + Resources.actorWidth < TileMap2.pixelWidth && TileMap2
									.tileCollisionAt(player.posX + Resources.actorWidth, player.posY + Resources.actorFrameH / 2) != 3
									&& TileMap2.tileCollisionAt(player.posX + Resources.actorWidth, player.posY + Resources.actorFrameH / 2) != 1
									&& TileMap2.tileCollisionAt(player.posX + Resources.actorWidth, player.posY + Resources.actorFrameH - Resources.actorFrameH / 4) != 1) {
								player.posX += 15;
							} else {
								player.velX = 0;
							}
						} else if (enemy.dir == enemy.dirLeft) {
							if (player.posX > 0 && TileMap2.tileCollisionAt(player.posX, player.posY + Resources.actorFrameH / 2) != 3
									&& TileMap2.tileCollisionAt(player.posX, player.posY + Resources.actorFrameH / 2) != 1 && TileMap2
											.tileCollisionAt(player.posX, player.posY + Resources.actorFrameH - Resources.actorFrameH / 4) != 1) {
								player.posX -= 15;
							} else {
								player.velX = 0;
							}
						}
					}
				}
			}
		}

		for (i = 0; i < hazards.size(); ++i) {
			Enemy3 enemy3 = (Enemy3) hazards.elementAt(i);
			// Skipped while the hazard is in state 5 or the hero is already hurt, so hits land
			// only between hurt phases. Damage equals the hazard's cooldown field. Only a killing
			// hit lifts the hero with velY -5 and pushes it 10 px, using the same tile checks as
			// the turret knockback.
			if (enemy3.state != 5 && Hero.state != Hero.STATE_HURT && enemy3.overlaps(player.posX, player.posY, Resources.actorWidth, Resources.actorFrameH) && !player.ghost) {
				player.spawnBurst();
				player.health = player.health - enemy3.cooldown;
				player.healthBar = player.health * 80 / player.maxHealth;
				if (player.healthBar <= 0) {
					player.healthPool -= player.maxHealth;
					if (player.healthPool <= 0) {
						player.animIndex = 0;
						Hero.respawnX = player.posX;
						Hero.respawnY = player.posY;
						player.velY = -5;
						Hero.state = Hero.STATE_DEAD;
						if (enemy3.facing == enemy3.dirRight) {
							if (player.posX + Resources.actorWidth < TileMap2.pixelWidth && TileMap2
									.tileCollisionAt(player.posX + Resources.actorWidth, player.posY + Resources.actorFrameH / 2) != 3
									&& TileMap2.tileCollisionAt(player.posX + Resources.actorWidth, player.posY + Resources.actorFrameH / 2) != 1
									&& TileMap2.tileCollisionAt(player.posX + Resources.actorWidth, player.posY + Resources.actorFrameH - Resources.actorFrameH / 4) != 1) {
								player.posX += 10;
							} else {
								player.velX = 0;
							}
						} else if (enemy3.facing == enemy3.dirLeft) {
							if (player.posX > 0 && TileMap2.tileCollisionAt(player.posX, player.posY + Resources.actorFrameH / 2) != 3
									&& TileMap2.tileCollisionAt(player.posX, player.posY + Resources.actorFrameH / 2) != 1 && TileMap2
											.tileCollisionAt(player.posX, player.posY + Resources.actorFrameH - Resources.actorFrameH / 4) != 1) {
								player.posX -= 10;
							} else {
								player.velX = 0;
							}
						}
					} else {
						player.health = player.maxHealth = player.healthPool;
					}
				} else {
					player.animIndex = 0;
					Hero.state = Hero.STATE_HURT;
				}
			}
		}

		for (i = 0; i < blocks.size(); ++i) {
			Enemy2 enemy2;
			// Block damage equals its health field. Type 13 stays in the list and bounces the hero
			// with velY -10 and the landing state, replacing the state set just before; any other
			// type is removed. Enemy2.idle is set either way.
			if (player.overlaps((enemy2 = (Enemy2) blocks.elementAt(i)).x, enemy2.y, enemy2.width, enemy2.height) && !player.ghost) {
				player.spawnBurst();
				player.health = player.health - enemy2.health;
				player.healthBar = player.health * 80 / player.maxHealth;
				if (player.healthBar <= 0) {
					player.healthPool -= player.maxHealth;
					if (player.healthPool <= 0) {
						player.animIndex = 0;
						Hero.respawnX = player.posX;
						Hero.respawnY = player.posY;
						Hero.state = Hero.STATE_DEAD;
					} else {
						player.health = player.maxHealth = player.healthPool;
					}
				} else {
					player.animIndex = 0;
					Hero.state = Hero.STATE_HURT;
				}
				if (enemy2.type == 13) {
					player.velY = -10;
					player.animIndex = 0;
					Hero.state = Hero.STATE_LAND;
					enemy2.frameState = 1;
					Enemy2.idle = true;
				} else {
					blocks.removeElement(enemy2);
					Enemy2.idle = true;
				}
			}
		}

		for (i = 0; i < animatedSprites.size(); ++i) {
			AnimatedSprite animSprite = (AnimatedSprite) animatedSprites.elementAt(i);
			if (animSprite.hitTest(player.posX, player.posY, Resources.actorWidth, Resources.actorFrameH) && !player.ghost) {
				// Only kind 1 deals damage, equal to its lifetime field, and is then removed;
				// other kinds are ignored.
				switch (animSprite.kind) {
				case 1:
					player.spawnBurst();
					player.health = player.health - animSprite.lifetime;
					player.healthBar = player.health * 80 / player.maxHealth;
					if (player.healthBar <= 0) {
						player.healthPool -= player.maxHealth;
						if (player.healthPool <= 0) {
							player.animIndex = 0;
							Hero.respawnX = player.posX;
							Hero.respawnY = player.posY;
							Hero.state = Hero.STATE_DEAD;
						} else {
							player.health = player.maxHealth = player.healthPool;
						}
					} else {
						player.animIndex = 0;
						Hero.state = Hero.STATE_HURT;
					}
					animatedSprites.removeElement(animSprite);
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Ticks the lists that update does not handle in its always-run loops; only states 0 and 2
	 * call it. Walkers, coins, turrets and hazards update only near the view, so they stay still
	 * off screen. Effects, drops, animated sprites and blocks update everywhere.
	 */
	private static void updateObjects() {
		int i;
		for (i = 0; i < monsters.size(); ++i) {
			Walker walker;
			if (Hero.isOnScreen((walker = (Walker) monsters.elementAt(i)).posX, walker.posY, walker.width)) {
				walker.update();
			}
		}

		for (i = 0; i < effects.size(); ++i) {
			((Effect) effects.elementAt(i)).update();
		}

		for (i = 0; i < drops.size(); ++i) {
			((Projectile) drops.elementAt(i)).update();
		}

		for (i = 0; i < animatedSprites.size(); ++i) {
			((AnimatedSprite) animatedSprites.elementAt(i)).update();
		}

		for (i = 0; i < blocks.size(); ++i) {
			((Enemy2) blocks.elementAt(i)).update();
		}

		for (i = 0; i < coins.size(); ++i) {
			Fireball fireball;
			if (Hero.isOnScreen((fireball = (Fireball) coins.elementAt(i)).posX, fireball.posY, fireball.width)) {
				fireball.update();
			}
		}

		for (i = 0; i < turrets.size(); ++i) {
			Enemy enemy;
			if (Hero.isOnScreen((enemy = (Enemy) turrets.elementAt(i)).x, enemy.y, enemy.width)) {
				enemy.update();
			}
		}

		for (i = 0; i < hazards.size(); ++i) {
			Enemy3 enemy3;
			if (Hero.isOnScreen((enemy3 = (Enemy3) hazards.elementAt(i)).x, enemy3.y, enemy3.width)) {
				enemy3.update();
			}
		}

	}

	/**
	 * Adds one Monster of the given kind to bullets. Kinds 0 to 3 appear 10 px above the view top.
	 * Kinds 1 to 3 take x across two view widths when cameraX + 2 * viewWidth is inside the map
	 * (cameraX 300, viewWidth 240, map 1000: 780 < 1000, x in 300..779), otherwise across one view
	 * width. Kind 0 passes a third argument from -20 to -59 and kind 3 one of -2 or -3.
	 */
	private void spawn(int kind) {
		switch (kind) {
		case 0:
			int spawnY = Hero.cameraY - 10;
			int spawnX = Hero.cameraX + this.random2.nextInt(Hero.viewWidth);
			Monster monster = new Monster(spawnX, spawnY, -1 * (this.random2.nextInt(40) + 20), 0, 0);
			bullets.addElement(monster);
			break;
		case 1:
			int dropY = Hero.cameraY - 10;
			int dropX = Hero.cameraX + 2 * Hero.viewWidth < TileMap2.pixelWidth
					? Hero.cameraX + this.random2.nextInt(2 * Hero.viewWidth)
					: Hero.cameraX + this.random2.nextInt(Hero.viewWidth);
			Monster monster1 = new Monster(dropX, dropY, 0, 0, 1);
			bullets.addElement(monster1);
			break;
		case 2:
			Monster monster3 = new Monster(
					Hero.cameraX + 2 * Hero.viewWidth < TileMap2.pixelWidth
							? Hero.cameraX + this.random2.nextInt(2 * Hero.viewWidth)
							: Hero.cameraX + this.random2.nextInt(Hero.viewWidth),
					Hero.cameraY - 10, 0, 0, 2);
			bullets.addElement(monster3);
			break;
		case 3:
			Monster monster2 = new Monster(
					Hero.cameraX + 2 * Hero.viewWidth < TileMap2.pixelWidth
							? Hero.cameraX + this.random2.nextInt(2 * Hero.viewWidth)
							: Hero.cameraX + this.random2.nextInt(Hero.viewWidth),
					Hero.cameraY - 10, -1 * (this.random2.nextInt(2) + 2), 0, 3);
			bullets.addElement(monster2);
			break;
		case 4:
			// Kinds 4 and 5 enter from a side at a random height from cameraY to cameraY +
			// viewHeight - 41, so viewHeight must exceed 40 for nextInt. nextInt(7) % 3 == 0 holds
			// for 0, 3 and 6, so 3 in 7 start 10 px left of the view and the rest 10 px right of
			// it.
			int sideY = this.random2.nextInt(Hero.viewHeight - 40) + Hero.cameraY;
			int sideX;
			if (this.random2.nextInt(7) % 3 == 0) {
				sideX = Hero.cameraX - 10;
			} else {
				sideX = Hero.cameraX + Hero.viewWidth + 10;
			}

			Monster monster5 = new Monster(sideX, sideY, 0, 0, 4);
			bullets.addElement(monster5);
			break;
		case 5:
			int edgeY = this.random2.nextInt(Hero.viewHeight - 40) + Hero.cameraY;
			int edgeX;
			if (this.random2.nextInt(7) % 3 == 0) {
				edgeX = Hero.cameraX - 10;
			} else {
				edgeX = Hero.cameraX + Hero.viewWidth + 10;
			}

			Monster monster4 = new Monster(edgeX, edgeY, 0, 0, 5);
			bullets.addElement(monster4);
			break;
		default:
			break;
		}

	}

	/**
	 * Chooses the tile sheet by stage group (1-2, 3-4, 5-9, 10-12, 13-17) and loads the map
	 * resource named "/map" plus the stage number, for example "/map7". It then shows that stage's
	 * dialog with its own action object. A stage outside 1..17 loads nothing but still initialises
	 * the viewport and sets loaded.
	 */
	public static void loadLevel() {
		// Clears any previous dialog before the new stage's dialog is shown.
		ChoiceDialog.reset();
		switch (Hero.stage) {
		case 1:
			TileMap2.loadTileImage("/tile1.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show("H\u00e3y t\u00ecm ch\u00eca kh\u00f3a C\u00e1t B\u1ee5i \u0111\u1ec3 m\u1edf chi\u1ebfc r\u01b0\u01a1ng Sa M\u1ea1c !", null, null, new NoopTaskB(), 1);
			break;
		case 2:
			TileMap2.loadTileImage("/tile1.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y gi\u1ea3i c\u1ee9u cho c\u00f4ng ch\u00faa !", null, null, new NoopTaskA(), 1);
			break;
		case 3:
			TileMap2.loadTileImage("/tile2.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y ti\u00eau di\u1ec7t 30 con qu\u00e1i \u0111\u1ec3 m\u1edf \u0111\u01b0\u1eddng qua khu r\u1eebng r\u1eadm !", null, null, new NoopTaskE(), 1);
			break;
		case 4:
			TileMap2.loadTileImage("/tile2.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y gi\u1ea3i c\u1ee9u cho c\u00f4ng ch\u00faa !", null, null, new NoopTaskD(), 1);
			break;
		case 5:
			TileMap2.loadTileImage("/tile3.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y ti\u00eau di\u1ec7t to\u00e0n b\u1ed9 qu\u00e1i \u0111\u1ec3 m\u1edf n\u1ea5c thang l\u00ean thi\u00ean \u0111\u01b0\u1eddng Gi\u00f3 !", null, null, new EmptyActionTwo(), 1);
			break;
		case 6:
			TileMap2.loadTileImage("/tile3.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y ti\u00eau di\u1ec7t to\u00e0n b\u1ed9 qu\u00e1i, nh\u1eb7t 20 \u0111\u1ed3ng xu !", null, null, new EmptyActionOne(), 1);
			break;
		case 7:
			TileMap2.loadTileImage("/tile3.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y nh\u1eb7t 15 \u0111\u1ed3ng xu, ti\u00eau di\u1ec7t 30 con qu\u00e1i!", null, null, new EmptyActionFour(), 1);
			break;
		case 8:
			TileMap2.loadTileImage("/tile3.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y ti\u00eau di\u1ec7t 20 con qu\u00e1i v\u00e0 t\u00ecm ch\u00eca kh\u00f3a Thi\u00ean \u0110\u01b0\u1eddng!", null, null, new EmptyActionThree(), 1);
			break;
		case 9:
			TileMap2.loadTileImage("/tile3.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" Tr\u00f9m Chim L\u1eeda \u0111\u00e3 h\u1ed3i sinh. H\u00e3y ti\u00eau di\u1ec7t 30 con qu\u00e1i \u0111\u1ec3 thu th\u1eadp k\u1ef9 n\u0103ng di\u1ec7t tr\u00f9m !", null, null, new NoOpAction(), 1);
			break;
		case 10:
			TileMap2.loadTileImage("/tile4.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y ti\u00eau di\u1ec7t to\u00e0n b\u1ed9 qu\u00e1i, nh\u1eb7t 30 \u0111\u1ed3ng xu, v\u00e0 t\u00ecm ki\u1ebfm ch\u00eca kh\u00f3a c\u1ee7a nhi\u1ec7m v\u1ee5 \u0110\u1ea1i D\u01b0\u01a1ng!", null, null, new BlankAction(), 1);
			break;
		case 11:
			TileMap2.loadTileImage("/tile4.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y nh\u1eb7t 50 xu v\u00e0 ti\u00eau di\u1ec7t to\u00e0n b\u1ed9 qu\u00e1i \u0111ang l\u1ed9ng h\u00e0nh!", null, null, new EmptyAction(), 1);
			break;
		case 12:
			TileMap2.loadTileImage("/tile4.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y nh\u1eb7t 50 xu, t\u00ecm ki\u1ebfm ch\u00eca kh\u00f3a \u0110\u1ea1i D\u01b0\u01a1ng, ti\u00eau di\u1ec7t to\u00e0n b\u1ed9 qu\u00e1i v\u00e0 Ki\u1ebfm S\u0129 Bi\u1ec3n Xanh  !", null, null, new IdleAction(), 1);
			break;
		case 13:
			TileMap2.loadTileImage("/tile5.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y ti\u00eau di\u1ec7t to\u00e0n b\u1ed9 qu\u00e1i B\u0103ng, nh\u1eb7t 20 \u0111\u1ed3ng xu !", null, null, new IgnoreAction(), 1);
			break;
		case 14:
			TileMap2.loadTileImage("/tile5.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y ti\u00eau di\u1ec7t 15 con qu\u00e1i B\u0103ng, nh\u1eb7t 15 xu v\u00e0 chia kh\u00f3a B\u0103ng Gi\u00e1 !", null, null, new NullAction(), 1);
			break;
		case 15:
			TileMap2.loadTileImage("/tile5.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y c\u1ea9n th\u1eadn v\u1edbi Ki\u1ebfm S\u0129 B\u0103ng v\u00e0 ti\u00eau di\u1ec7t h\u1ebft l\u0169 qu\u00e1i !", null, null, new InertAction(), 1);
			break;
		case 16:
			TileMap2.loadTileImage("/tile5.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y ti\u00eau di\u1ec7t to\u00e0n b\u1ed9 qu\u00e1i, v\u00e0 nh\u1eb7t 20 \u0111\u1ed3ng xu !", null, null, new SkipAction(), 1);
			break;
		case 17:
			TileMap2.loadTileImage("/tile5.png");
			TileMap2.loadMap("/map" + Hero.stage);
			ChoiceDialog.show(" H\u00e3y ti\u00eau di\u1ec7t to\u00e0n b\u1ed9 qu\u00e1i B\u0103ng v\u00e0 Ch\u00faa Qu\u1ef7 B\u0103ng \u0111\u1ec3 gi\u1ea3i c\u1ee9u c\u00f4ng ch\u00faa !", null, null, new SkipAction(), 1);
			break;
		default:
			break;
		}

		Hero.initViewport();
		loaded = true;
	}

	/**
	 * Starts a new game at stage 1 with five lives and a health pool of 400 split into bars of
	 * 200, so the hero can empty two bars; health and the bar start full at 80. selectedItem -1 is
	 * set before loadSprites, and all four Projectile counters restart at 5.
	 */
	public static void resetGame() {
		Hero.stage = 1;
		player.lives = 5;
		player.healthPool = 400;
		player.maxHealth = player.healthPool / 2;
		player.health = player.maxHealth;
		player.healthBar = 80;
		player.score = 0;
		player.savedScore = 0;
		player.hidden = false;
		player.frozen = false;
		player.posX = 48;
		Hero.respawnX = 48;
		player.posY = 144;
		Hero.respawnY = 144;
		player.animIndex = 0;
		Hero.state = Hero.STATE_IDLE;
		player.selectedItem = -1;
		player.loadSprites();
		Projectile.sceneBottom = 5;
		Projectile.sceneRight = 5;
		Projectile.sceneTop = 5;
		Projectile.sceneLeft = 5;
		Enemy3.sliding = false;
		Enemy2.idle = true;
		GameCanvas.clearAllKeys();
	}

	/**
	 * Always starts from stage 1, whatever stage was set, and then loads it.
	 */
	public static void startLevel() {
		if (Hero.stage != 1) {
			Hero.stage = 1;
		}

		loadLevel();
	}

	/**
	 * Reads back the five records written by the pause menu's exit row; maxHealth, health and
	 * position are not restored here.
	 */
	public static void loadSave() {
		Hero.stage = RecordStorage.loadInt("level");
		player.lives = RecordStorage.loadInt("life");
		player.healthPool = RecordStorage.loadInt("mau");
		player.selectedItem = RecordStorage.loadInt("skill");
		runNumber = RecordStorage.loadInt("run");
	}

	/**
	 * Runs SendTask on a new thread so the caller does not wait. The SendTask constructor takes
	 * recipient before message, the reverse of this method's parameters.
	 */
	public static void startTask(String message, String recipient) {
		(new Thread(new SendTask(recipient, message))).start();
	}

	public static void saveInt(String key, int value) {
		RecordStorage.saveInt(key, value);
	}

	/**
	 * Translates by the negative camera so world objects draw at their own coordinates, which is
	 * why overlays add Hero.cameraX and cameraY to screen positions. Draw order is sky, sun,
	 * parallax layers with clouds between them, tile map, then objects and the state overlay;
	 * later calls paint on top.
	 */
	public final void render(Graphics g) {
		g.translate(-Hero.cameraX, -Hero.cameraY);
		// Sky colour per stage group; stages 3 and 4 add a 50 px ground strip, and stages above 12
		// add a 3 px line at mid height.
		if (Hero.stage < 3) {
			g.setColor(15131563);
			g.fillRect(Hero.cameraX, Hero.cameraY, Hero.cameraX + Hero.viewWidth, Hero.viewHeight);
		} else if (Hero.stage >= 3 && Hero.stage <= 4) {
			g.setColor(14352313);
			g.fillRect(Hero.cameraX, Hero.cameraY, Hero.cameraX + Hero.viewWidth, Hero.viewHeight);
			g.setColor(4575045);
			g.fillRect(Hero.cameraX, Hero.cameraY + Hero.viewHeight - 50, Hero.cameraX + Hero.viewWidth, 50);
		} else if (Hero.stage >= 10 && Hero.stage <= 12) {
			g.setColor(12118264);
			g.fillRect(Hero.cameraX, Hero.cameraY, Hero.cameraX + Hero.viewWidth, Hero.viewHeight);
		} else if (Hero.stage >= 5 && Hero.stage <= 9) {
			g.setColor(4945594);
			g.fillRect(Hero.cameraX, Hero.cameraY, Hero.cameraX + Hero.viewWidth, Hero.viewHeight);
		} else {
			g.setColor(11197694);
			g.fillRect(Hero.cameraX, Hero.cameraY, Hero.cameraX + Hero.viewWidth, Hero.viewHeight);
			g.setColor(9885438);
			g.fillRect(Hero.cameraX, Hero.cameraY + Hero.viewHeight / 2, Hero.cameraX + Hero.viewWidth, 3);
		}

		Graphics bkg = g;
		// Picks the row of the sun sheet: 0 below stage 3, row 1 for stages 3-4 and 10-12, row 2
		// above 12, and no sun for 5-9. Anchor 20 is TOP|LEFT, so the sun sits 10 px in from the
		// top right.
		if (Hero.stage < 3) {
			bkg.drawRegion(Resources.sunImage, 0, 0, Resources.sunWidth, Resources.sunFrameH, 0,
					Hero.cameraX + Hero.viewWidth - Resources.sunImage.getWidth() - 10, Hero.cameraY + 10, 20);
		} else if (Hero.stage >= 3 && Hero.stage <= 4) {
			int i;
			// Parallax tiling: the start offset is cameraX divided by a speed factor, modulo the
			// tile width. Tiles are placed from the view's right edge leftward until one tile past
			// the left edge, with anchor 36, BOTTOM|LEFT. Example: cameraX 400, a 160-wide tile
			// and factor 2 give offset 200 % 160 = 40, so the layer scrolls at half the camera's
			// speed.
			for (i = Hero.cameraX / 2 % Resources.bkWidths[9]; i < Hero.viewWidth + Resources.bkWidths[9]; i += Resources.bkWidths[9]) {
				bkg.drawImage(Resources.backgroundFrames[9], Hero.cameraX + Hero.viewWidth - i, Hero.cameraY + Hero.viewHeight - 50, 36);
			}

			bkg.drawRegion(Resources.sunImage, 0, Resources.sunFrameH, Resources.sunWidth, Resources.sunFrameH, 0,
					Hero.cameraX + Hero.viewWidth - Resources.sunImage.getWidth() - 10, Hero.cameraY + 10, 20);
		} else if (Hero.stage < 5 || Hero.stage > 9) {
			if (Hero.stage >= 10 && Hero.stage <= 12) {
				bkg.drawRegion(Resources.sunImage, 0, Resources.sunFrameH, Resources.sunWidth, Resources.sunFrameH, 0,
						Hero.cameraX + Hero.viewWidth - Resources.sunImage.getWidth() - 10, Hero.cameraY + 10, 20);
			} else if (Hero.stage > 12) {
				int i;
				for (i = Hero.cameraX / 2 % Resources.bkWidths[4]; i < Hero.viewWidth + Resources.bkWidths[4]; i += Resources.bkWidths[4]) {
					bkg.drawImage(Resources.backgroundFrames[4], Hero.cameraX + Hero.viewWidth - i, Hero.cameraY + Hero.viewHeight / 2 + 3, 20);
				}

				bkg.drawRegion(Resources.sunImage, 0, 2 * Resources.sunFrameH, Resources.sunWidth, Resources.sunFrameH, 0,
						Hero.cameraX + Hero.viewWidth - Resources.sunImage.getWidth() - 10, Hero.cameraY + 10, 20);
			}
		}

		int i;
		if (Hero.stage < 3) {
			for (i = Hero.cameraX / 8 % 160; i < Hero.viewWidth + 160; i += 160) {
				bkg.drawImage(Resources.backgroundFrames[0], Hero.cameraX + Hero.viewWidth - i, Hero.cameraY + Hero.viewHeight - Resources.bkHeights[1] + 20, 36);
			}

			// Clouds are drawn between the far and near layers, so the near layer covers them.
			for (i = 0; i < projectiles.size(); ++i) {
				Bullet a;
				if (Hero.isOnScreen((a = (Bullet) projectiles.elementAt(i)).posX, a.posY, a.width)) {
					a.draw(bkg);
				}
			}

			for (i = Hero.cameraX / 2 % 160; i < Hero.viewWidth + 160; i += 160) {
				bkg.drawImage(Resources.backgroundFrames[1], Hero.cameraX + Hero.viewWidth - i, Hero.cameraY + Hero.viewHeight, 36);
			}
		} else if (Hero.stage >= 3 && Hero.stage <= 4) {
			for (i = Hero.cameraX / 2 % Resources.bkWidths[8]; i < Hero.viewWidth + Resources.bkWidths[8]; i += Resources.bkWidths[8]) {
				bkg.drawImage(Resources.backgroundFrames[8], Hero.cameraX + Hero.viewWidth - i, Hero.cameraY + Hero.viewHeight - 50, 36);
			}

			for (i = Hero.cameraX / 4 % Resources.bkWidths[6]; i < Hero.viewWidth + Resources.bkWidths[6]; i += Resources.bkWidths[6]) {
				bkg.drawImage(Resources.backgroundFrames[6], Hero.cameraX + Hero.viewWidth - i, Hero.cameraY + Hero.viewHeight - 40, 36);
			}

			for (i = Hero.cameraX / 4 % Resources.bkWidths[7]; i < Hero.viewWidth + Resources.bkWidths[7]; i += Resources.bkWidths[7]) {
				bkg.drawImage(Resources.backgroundFrames[7], Resources.bkWidths[5] + Hero.cameraX + Hero.viewWidth - i, Hero.cameraY + Hero.viewHeight - 40, 36);
			}

			for (i = 0; i < projectiles.size(); ++i) {
				Bullet a;
				if (Hero.isOnScreen((a = (Bullet) projectiles.elementAt(i)).posX, a.posY, a.width)) {
					a.draw(bkg);
				}
			}

			for (i = Hero.cameraX / 2 % 160; i < Hero.viewWidth + 160; i += 160) {
				bkg.drawImage(Resources.backgroundFrames[5], Resources.bkWidths[6] + Hero.cameraX + Hero.viewWidth - i, Hero.cameraY + Hero.viewHeight - 30, 36);
			}
		} else if (Hero.stage >= 5 && Hero.stage <= 9) {
			// Stages 5 to 9 use two fixed images centred with HCENTER|VCENTER instead of scrolling
			// layers.
			bkg.drawImage(Resources.backgroundFrames[13],
					Hero.cameraX + Hero.viewWidth - Resources.bkWidths[13] / 2,
					Hero.cameraY + Resources.bkHeights[13] / 2 + 10, Graphics.HCENTER | Graphics.VCENTER);
			bkg.drawImage(Resources.backgroundFrames[10], Hero.cameraX + Hero.viewWidth / 2, Hero.cameraY + Hero.viewHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

			for (i = 0; i < projectiles.size(); ++i) {
				Bullet a;
				if (Hero.isOnScreen((a = (Bullet) projectiles.elementAt(i)).posX, a.posY, a.width)) {
					a.draw(bkg);
				}
			}
		} else if (Hero.stage >= 10 && Hero.stage <= 12) {
			for (i = Hero.cameraX / 8 % Resources.bkWidths[12]; i < Hero.viewWidth + Resources.bkWidths[12]; i += Resources.bkWidths[12]) {
				bkg.drawImage(Resources.backgroundFrames[12], Hero.cameraX + Hero.viewWidth - i, Hero.cameraY + Hero.viewHeight - Resources.bkHeights[12], 36);
			}

			for (i = Hero.cameraX / 8 % Resources.bkWidths[11]; i < Hero.viewWidth + Resources.bkWidths[11]; i += Resources.bkWidths[11]) {
				bkg.drawImage(Resources.backgroundFrames[11], Hero.cameraX + Hero.viewWidth - i, Hero.cameraY + Hero.viewHeight, 36);
			}

			for (i = 0; i < projectiles.size(); ++i) {
				Bullet a;
				if (Hero.isOnScreen((a = (Bullet) projectiles.elementAt(i)).posX, a.posY, a.width)) {
					a.draw(bkg);
				}
			}
		} else if (Hero.stage > 12) {
			for (i = Hero.cameraX / 8 % Resources.bkWidths[2]; i < Hero.viewWidth + Resources.bkWidths[2]; i += Resources.bkWidths[2]) {
				bkg.drawImage(Resources.backgroundFrames[2], Hero.cameraX + Hero.viewWidth - i, Hero.cameraY + Hero.viewHeight - Resources.bkHeights[3] + 40, 36);
			}

			for (i = Hero.cameraX / 2 % Resources.bkWidths[3]; i < Hero.viewWidth + Resources.bkWidths[3]; i += Resources.bkWidths[3]) {
				bkg.drawImage(Resources.backgroundFrames[3], Hero.cameraX + Hero.viewWidth - i, Hero.cameraY + Hero.viewHeight, 36);
			}

			for (i = 0; i < projectiles.size(); ++i) {
				Bullet a;
				if (Hero.isOnScreen((a = (Bullet) projectiles.elementAt(i)).posX, a.posY, a.width)) {
					a.draw(bkg);
				}
			}
		}

		// The map is drawn after all background layers. While paused, objects and overlays are
		// skipped and only the dialog covers the map.
		TileMap2.drawMap(g);
		if (GameScreen.paused) {
			ChoiceDialog.paint(g);
		} else {
			int yy;
			Sprite triggerSprite;
			// Entity draw order is triggers, turrets, hazards, pickups, the hero, coins, walkers,
			// drops, animated sprites, blocks, effects, then spawned Monster objects, so effects
			// and spawned objects appear above the hero. The last five lists are drawn without the
			// on-screen test.
			for (yy = 0; yy < triggers.size(); ++yy) {
				if (Hero.isOnScreen((triggerSprite = (Sprite) triggers.elementAt(yy)).x, triggerSprite.y, triggerSprite.frameWidth)) {
					triggerSprite.render(g);
				}
			}

			Enemy enemy;
			for (yy = 0; yy < turrets.size(); ++yy) {
				if (Hero.isOnScreen((enemy = (Enemy) turrets.elementAt(yy)).x, enemy.y, enemy.width)) {
					enemy.paint(g);
				}
			}

			Enemy3 enemy3;
			for (yy = 0; yy < hazards.size(); ++yy) {
				if (Hero.isOnScreen((enemy3 = (Enemy3) hazards.elementAt(yy)).x, enemy3.y, enemy3.width)) {
					enemy3.draw(g);
				}
			}

			Obstacle obstacle;
			for (yy = 0; yy < pickups.size(); ++yy) {
				if (Hero.isOnScreen((obstacle = (Obstacle) pickups.elementAt(yy)).posX, obstacle.posY, obstacle.width)) {
					obstacle.paint(g);
				}
			}

			player.render(g);

			Fireball fireball;
			for (yy = 0; yy < coins.size(); ++yy) {
				if (Hero.isOnScreen((fireball = (Fireball) coins.elementAt(yy)).posX, fireball.posY, fireball.width)) {
					fireball.draw(g);
				}
			}

			for (yy = 0; yy < monsters.size(); ++yy) {
				Walker walker;
				if (Hero.isOnScreen((walker = (Walker) monsters.elementAt(yy)).posX, walker.posY, walker.width)) {
					walker.paint(g);
				}
			}

			for (yy = 0; yy < drops.size(); ++yy) {
				((Projectile) drops.elementAt(yy)).draw(g);
			}

			for (yy = 0; yy < animatedSprites.size(); ++yy) {
				((AnimatedSprite) animatedSprites.elementAt(yy)).paint(g);
			}

			for (yy = 0; yy < blocks.size(); ++yy) {
				((Enemy2) blocks.elementAt(yy)).draw(g);
			}

			for (yy = 0; yy < effects.size(); ++yy) {
				((Effect) effects.elementAt(yy)).draw(g);
			}

			for (yy = 0; yy < bullets.size(); ++yy) {
				((Monster) bullets.elementAt(yy)).paint(g);
			}

			// Pause overlay: a bottom bar with two labels, then a rounded panel from panelTop with
			// height rowHeight, with corner and border images at both animated edges.
			if (state == 1) {
				g.setColor(734271);
				g.fillRect(Hero.cameraX, Hero.cameraY + Hero.viewHeight - 20, Hero.viewWidth, 20);
				g.setColor(16775800);
				g.fillRect(Hero.cameraX, Hero.cameraY + Hero.viewHeight - 20, Hero.viewWidth, 1);
				g.setColor(13404696);
				g.fillRoundRect(this.menuX - 1, this.panelTop, this.menuWidth + 2, this.rowHeight + 2, 5, 5);
				g.setColor(15252323);
				g.fillRoundRect(this.menuX, this.panelTop + 1, this.menuWidth, this.rowHeight, 20, 20);
				g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 0, this.menuX - 2, this.panelTop, 20);
				g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 2, this.menuX + this.menuWidth + 2, this.panelTop, 24);
				g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 6, this.menuX - 2, this.panelBottom, 36);
				g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 3, this.menuX + this.menuWidth + 2, this.panelBottom, 40);
				TextRenderer.mainFont.drawText(g, "Quay l\u1ea1i", Hero.cameraX + Hero.viewWidth - 50, Hero.cameraY + Hero.viewHeight - TextRenderer.mainFont.getHeight() - 3, 0);
				TextRenderer.mainFont.drawText(g, "Ch\u1ecdn", Hero.cameraX + 5, Hero.cameraY + Hero.viewHeight - TextRenderer.mainFont.getHeight() - 3, 0);
				g.drawImage(Resources.c1Image, this.menuX - 1, this.panelTop, 40);
				g.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(), Resources.c1Image.getHeight(), 2, this.menuX - 1 + this.menuWidth, this.panelTop, 36);
				g.drawImage(Resources.c1Image, this.menuX - 1, this.panelBottom, 24);
				g.drawRegion(Resources.c1Image, 0, 0, Resources.c1Image.getWidth(), Resources.c1Image.getHeight(), 2, this.menuX - 1 + this.menuWidth, this.panelBottom, 20);
				// Border strips are clipped to 15 px above panelTop and below panelBottom, so the
				// viewWidth/14 tiles drawn past the panel width are cut off.
				g.setClip(this.menuX - 1, this.panelTop - 15, this.menuWidth + 2, 15);

				for (i = 0; i < Hero.viewWidth / 14; ++i) {
					g.drawImage(Resources.c0Image, this.menuX - 1 + i * Resources.c0Image.getWidth(), this.panelTop, 36);
				}

				g.setClip(this.menuX - 1, this.panelBottom, this.menuWidth + 2, 15);

				for (i = 0; i < Hero.viewWidth / 14; ++i) {
					g.drawRegion(Resources.c0Image, 0, 0, Resources.c0Image.getWidth(), Resources.c0Image.getHeight(), 1, this.menuX - 1 + i * Resources.c0Image.getWidth(),
							this.panelBottom, 20);
				}

				// Clipping to the current panel height hides rows the opening animation has not
				// yet uncovered; rows sit 30 px apart starting at menuY - 15.
				g.setClip(this.menuX - 1, this.panelTop, this.menuWidth + 2, this.rowHeight + 2);
				if (!choosing) {
					for (i = 0; i < this.pauseMenuItems.length; ++i) {
						TextRenderer.mainFont.drawText(g, this.pauseMenuItems[i], this.menuX + this.menuWidth / 4 + 2, this.menuY - 15 + i * 30, 0);
					}
				}

				// When blinkTimer is 3 or 4 the arrows sit 2 px further out, giving a two-position
				// flicker beside selectedRow.
				if (this.blinkTimer > 2) {
					g.drawRegion(Resources.mountain, 0, 0, 17, 12, 6, this.menuX + this.menuWidth - 17, this.menuY - 15 + this.selectedRow * 30, 20);
					g.drawRegion(Resources.mountain, 0, 0, 17, 12, 7, this.menuX + 5, this.menuY - 15 + this.selectedRow * 30, 20);
				} else {
					g.drawRegion(Resources.mountain, 0, 0, 17, 12, 6, this.menuX + this.menuWidth - 15, this.menuY - 15 + this.selectedRow * 30, 20);
					g.drawRegion(Resources.mountain, 0, 0, 17, 12, 7, this.menuX + 3, this.menuY - 15 + this.selectedRow * 30, 20);
				}
			} else if (state == 2) {
				g.setColor(734271);
				g.fillRect(Hero.cameraX, Hero.cameraY + Hero.viewHeight - 20, Hero.viewWidth, 20);
				g.setColor(16775800);
				g.fillRect(Hero.cameraX, Hero.cameraY + Hero.viewHeight - 20, Hero.viewWidth, 1);
				SkillMenu skillMenu = this.menu;
				g.setColor(3701582);
				g.fillRoundRect(skillMenu.menuX - skillMenu.boxHeight / 2 - 7 + Hero.cameraX, skillMenu.menuY - 7 + Hero.cameraY, 39, 3 * skillMenu.boxWidth + 12, 20, 20);
				g.setColor(9973544);
				g.fillRoundRect(skillMenu.menuX - skillMenu.boxHeight / 2 - 5 + Hero.cameraX, skillMenu.menuY - 5 + Hero.cameraY, 35, 3 * skillMenu.boxWidth + 8, 20, 20);
				g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 0, skillMenu.menuX - skillMenu.boxHeight / 2 - 7 + Hero.cameraX, skillMenu.menuY - 7 + Hero.cameraY, 20);
				g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 2, skillMenu.menuX + skillMenu.boxHeight - 5 + Hero.cameraX, skillMenu.menuY - 7 + Hero.cameraY, 24);
				g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 6, skillMenu.menuX - skillMenu.boxHeight / 2 - 7 + Hero.cameraX, skillMenu.menuY - 5 + 3 * skillMenu.boxWidth + Hero.cameraY, 20);
				g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 3, skillMenu.menuX + skillMenu.boxHeight - 5 + Hero.cameraX, skillMenu.menuY - 5 + 3 * skillMenu.boxWidth + Hero.cameraY, 24);
				g.setColor(11225154);

				for (yy = 0; yy < 3; ++yy) {
					// Three slots boxWidth apart, each showing row yy of the item sheet centred in
					// it (anchor 3 is HCENTER|VCENTER).
					g.fillRoundRect(skillMenu.menuX - skillMenu.boxHeight / 2 + Hero.cameraX, skillMenu.menuY + yy * skillMenu.boxWidth + Hero.cameraY, skillMenu.boxHeight, skillMenu.boxWidth - 2, 0, 0);
				}

				for (yy = 0; yy < 3; ++yy) {
					g.drawRegion(Resources.itemImage, 0, yy * Resources.itemFrameH, Resources.itemWidth, Resources.itemFrameH, 0, skillMenu.menuX + Hero.cameraX, skillMenu.menuY + yy * skillMenu.boxWidth + skillMenu.boxWidth / 2 + Hero.cameraY, 3);
				}

				// listY of 3 or 4 draws a square outline in one colour, and 0 to 2 a rounded one
				// in another, so the cursor blinks.
				if (skillMenu.listY > 2) {
					g.setColor(4584324);
					g.drawRoundRect(skillMenu.cursorX - skillMenu.boxHeight / 2 + Hero.cameraX, skillMenu.cursorY + Hero.cameraY, skillMenu.boxHeight, skillMenu.boxWidth - 2, 0, 0);
				} else {
					g.setColor(15814482);
					g.drawRoundRect(skillMenu.cursorX - skillMenu.boxHeight / 2 + Hero.cameraX, skillMenu.cursorY + Hero.cameraY, skillMenu.boxHeight, skillMenu.boxWidth - 2, 21, 21);
				}

				TextRenderer.mainFont.drawText(g, "Quay l\u1ea1i", Hero.cameraX + Hero.viewWidth - 28, Hero.cameraY + Hero.viewHeight - TextRenderer.mainFont.getHeight() - 3, 2);
				// The description box appears only on page 0, the first 21 ticks after opening.
				// Lines sit 20 px apart, with a top margin of 3 on screens 200 to 319 wide and 6
				// otherwise.
				if (skillMenu.pageIndex == 0) {
					g.setColor(15252323);
					g.fillRoundRect(2 + Hero.cameraX, Hero.viewHeight / 2 - skillMenu.rowHeight / 2 + Hero.cameraY, Hero.viewWidth - 50, skillMenu.rowHeight, 0, 0);
					g.setColor(12871188);
					g.drawRoundRect(2 + Hero.cameraX, Hero.viewHeight / 2 - skillMenu.rowHeight / 2 + Hero.cameraY, Hero.viewWidth - 50, skillMenu.rowHeight, 0, 0);
					g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 0, 2 + Hero.cameraX, Hero.viewHeight / 2 - skillMenu.rowHeight / 2 + Hero.cameraY, 20);
					g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 2, Hero.viewWidth - 48 + Hero.cameraX, Hero.viewHeight / 2 - skillMenu.rowHeight / 2 + Hero.cameraY, 24);
					g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 6, 2 + Hero.cameraX, Hero.viewHeight / 2 + skillMenu.rowHeight / 2 + Hero.cameraY + 1, 36);
					g.drawRegion(Resources.corner, 0, 0, Resources.corner.getWidth(), Resources.corner.getHeight(), 3, Hero.viewWidth - 48 + Hero.cameraX, Hero.viewHeight / 2 + skillMenu.rowHeight / 2 + Hero.cameraY + 1, 40);

					for (yy = 0; yy < skillMenu.lines.length; ++yy) {
						if (GameCanvas.screenWidth >= 200 && GameCanvas.screenWidth < 320) {
							TextRenderer.smallFont.drawText(g, skillMenu.lines[yy], Hero.viewWidth / 2 - 25 + Hero.cameraX, Hero.viewHeight / 2 - skillMenu.rowHeight / 2 + 3 + yy * 20 + Hero.cameraY, 2);
						} else {
							TextRenderer.smallFont.drawText(g, skillMenu.lines[yy], Hero.viewWidth / 2 - 25 + Hero.cameraX, Hero.viewHeight / 2 - skillMenu.rowHeight / 2 + 6 + yy * 20 + Hero.cameraY, 2);
						}
					}
				}
			} else if (state == 3) {
				// The result dialog draws over the bottom bar.
				g.setColor(734271);
				g.fillRect(Hero.cameraX, Hero.cameraY + Hero.viewHeight - 20, Hero.viewWidth, 20);
				g.setColor(16775800);
				g.fillRect(Hero.cameraX, Hero.cameraY + Hero.viewHeight - 20, Hero.viewWidth, 1);
				intro.render(g);
			} else {
				// Normal play shows only the bottom bar with its two labels.
				g.setColor(734271);
				g.fillRect(Hero.cameraX, Hero.cameraY + Hero.viewHeight - 20, Hero.viewWidth, 20);
				g.setColor(16775800);
				g.fillRect(Hero.cameraX, Hero.cameraY + Hero.viewHeight - 20, Hero.viewWidth, 1);
				TextRenderer.mainFont.drawText(g, "Menu", Hero.cameraX + 5, Hero.cameraY + Hero.viewHeight - TextRenderer.mainFont.getHeight() - 3, 0);
				TextRenderer.mainFont.drawText(g, "K\u1ef9 n\u0103ng", Hero.cameraX + Hero.viewWidth - 51, Hero.cameraY + Hero.viewHeight - TextRenderer.mainFont.getHeight() - 3, 0);
			}

		}
	}

}
