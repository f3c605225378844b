/*
 * Moving sprite objects whose behaviour is chosen by an integer type, set up in the constructor
 * from a shared static sheet and then advanced by one update call per tick. Each sheet is cut into
 * equal horizontal rows, and the per-type frame tables pick which row draw shows, stepping on even
 * values of GameScreen2.frameCounter. update moves the object, adds Effect objects to
 * GameScreen2.effects on certain tile hits, and marks it dead when it leaves the camera rectangle
 * from Hero or the map from TileMap2. Dead objects are removed from GameScreen2.blocks, and the
 * static idle flag becomes true again once that list is empty.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Enemy2 extends Entity
{

    /**
     * Shared by all instances: every constructor call sets it false, and it returns to true only
     * when removing a dead instance leaves GameScreen2.blocks empty.
     */
    public static  boolean idle = true;
    /**
     * One sheet per type, read by the constructor; a sheet still null at that point makes
     * getHeight throw inside the constructor's try, so that case's size and health stay unset.
     */
    public static  Image sheetType1;
    public static  Image sheetType2;
    public static  Image sheetType3;
    public static  Image sheetType5;
    public static  Image sheetType6;
    public static  Image sheetType7;
    public static  Image sheetType8;
    public static  Image sheetType10;
    public static  Image sheetType11;
    public static  Image sheetType12;
    public static  Image sheetType13;
    private Image sprite;
    /**
     * Phase in radians for the wave of type 11 and the orbit of type 12; it starts at 0 and update
     * wraps it.
     */
    private double angle;
    /**
     * Approximate pi; twice it, 6.28, is the wrap point for angle.
     */
    private double halfCircle = 3.14;
    /**
     * Type 11 uses amplitude as wave height and speed as sideways pixels per tick; type 12 uses
     * amplitude as orbit radius.
     */
    private int amplitude, speed;
    /**
     * Each entry is a sheet row, and a repeated entry holds that row for extra steps; e.g. frames1
     * shows row 4 for four steps before wrapping to row 0.
     */
    private static int []frames1 = 
    {
        0, 1, 1, 2, 2, 3, 3, 4, 4, 4, 4
    };
    /**
     * Read by both type 2 and type 3 in update.
     */
    private static int []frames2 = 
    {
        0, 1
    };
    private static int []frames5 = 
    {
        0, 1, 2
    };
    private static int []frames6 = 
    {
        0, 1, 1
    };
    private static int []frames7 = 
    {
        0, 1, 2, 3, 4, 5, 6, 7
    };
    private static int []frames8 = 
    {
        0, 1, 1, 2, 2, 2
    };
    private static int []frames10 = 
    {
        0, 1, 2, 2, 3, 3, 3
    };
    private static int []frames11 = 
    {
        0, 1
    };
    private static int []frames12 = 
    {
        0, 1, 1, 2
    };
    /**
     * Type 13 tables, picked by frameState: row 0 plays 0, 1, 2 and then holds 2, and row 1 is the
     * single frame 3.
     */
    private static int [][]frames13 = 
    {
        {
            0, 1, 2, 2, 2
        }, {
            3
        }
    };
    /**
     * Direction codes that decide the sign of moveStep and the drawing transform in the
     * constructor.
     */
    public static  int DIR_RIGHT = 1;
    public static  int DIR_LEFT = 2;
    public static  int DIR_UP = 3;
    public static  int DIR_DOWN = 4;
    /**
     * Type 13 only: which frames13 row to show, recomputed on every update.
     */
    public int frameState;

    /**
     * Copies the spawn values, then sizes the object from its type's sheet: frame height is the
     * sheet height divided by that sheet's frame count, and width is the full sheet width. Types
     * with no case here, such as 4 or 9, get no sprite and leave width, height and health as they
     * were.
     */
    public Enemy2(int x, int y, int vX, int vY, int direction, int type)
    {
        this.x = x;
        this.y = y;
        this.type = type;
        this.vx = vX;
        this.vy = vY;
        this.direction = direction;
        int sheetIndex;
        sheetIndex = type;
        Enemy2 enemy;
        enemy = this;

        try
        {
            switch (sheetIndex)
            {
                case 1:
                    enemy.sprite = Enemy2.sheetType1;
                    enemy.height = enemy.sprite.getHeight() / 5;
                    enemy.width = enemy.sprite.getWidth();
                    enemy.health = 20;
                    break;

                case 2:
                    enemy.sprite = Enemy2.sheetType2;
                    enemy.height = enemy.sprite.getHeight() / 2;
                    enemy.width = enemy.sprite.getWidth();
                    enemy.health = 25;
                    break;

                case 3:
                    enemy.sprite = Enemy2.sheetType3;
                    enemy.height = enemy.sprite.getHeight() / 4;
                    enemy.width = enemy.sprite.getWidth();
                    enemy.health = 30;
                    break;

                case 5:
                    enemy.sprite = Enemy2.sheetType5;
                    enemy.height = enemy.sprite.getHeight() / 3;
                    enemy.width = enemy.sprite.getWidth();
                    enemy.health = 30;
                    break;

                case 6:
                    enemy.sprite = Enemy2.sheetType6;
                    enemy.height = enemy.sprite.getHeight() / 2;
                    enemy.width = enemy.sprite.getWidth();
                    enemy.health = 30;
                    break;

                case 7:
                    enemy.sprite = Enemy2.sheetType7;
                    enemy.height = enemy.sprite.getHeight() / 8;
                    enemy.width = enemy.sprite.getWidth();
                    enemy.health = 30;
                    break;

                case 8:
                    enemy.sprite = Enemy2.sheetType8;
                    enemy.height = enemy.sprite.getHeight() / 3;
                    enemy.width = enemy.sprite.getWidth();
                    enemy.health = 30;
                    break;

                case 10:
                    enemy.sprite = Enemy2.sheetType10;
                    enemy.height = enemy.sprite.getHeight() / 4;
                    enemy.width = enemy.sprite.getWidth();
                    enemy.health = 30;
                    break;

                case 11:
                    enemy.sprite = Enemy2.sheetType11;
                    enemy.height = enemy.sprite.getHeight() / 2;
                    enemy.width = enemy.sprite.getWidth();
                    enemy.health = 30;
                    // 5 plus nextInt(5) gives a wave of 5 to 9, and the same number becomes the
                    // sideways speed, so bigger waves also travel faster.
                    enemy.amplitude = 5 + enemy.random.nextInt(5);
                    enemy.speed = enemy.amplitude;
                    break;

                case 12:
                    enemy.sprite = Enemy2.sheetType12;
                    enemy.height = enemy.sprite.getHeight() / 3;
                    enemy.width = enemy.sprite.getWidth();
                    enemy.health = 30;
                    // Fixed orbit radius of 10 for type 12.
                    enemy.speed = 10;
                    enemy.amplitude = enemy.speed;
                    break;

                case 13:
                    enemy.sprite = Enemy2.sheetType13;
                    enemy.height = enemy.sprite.getHeight() / 4;
                    enemy.width = enemy.sprite.getWidth();
                    enemy.health = 2;
            }
        }
        catch (Exception ignored) {}

        enemy = this;
        // With nextInt(5) giving 0 to 4, the raw step is 0, 4, 8, 12 or 16. The floor below turns
        // 0 and 4 into 7, so the step is 7, 8, 12 or 16.
        enemy.moveStep = 4 * enemy.random.nextInt(5);

        if (enemy.moveStep < 7)
        {
            enemy.moveStep = 7;
        }

        // Direction sets the sign of moveStep and the transform that draw passes to drawRegion,
        // using the MIDP Sprite codes: 0 none, 2 mirrored, 5 rotated 90 degrees, 7 mirrored and
        // rotated 90 degrees. Any other direction keeps a positive step and leaves transform
        // unchanged.
        if (enemy.direction == DIR_RIGHT)
        {
            enemy.transform = 0;
        }
        else if (enemy.direction == DIR_LEFT)
        {
            enemy.moveStep = -enemy.moveStep;
            enemy.transform = 2;
        }
        else if (enemy.direction == DIR_UP)
        {
            enemy.transform = 5;
        }
        else if (enemy.direction == DIR_DOWN)
        {
            enemy.moveStep = -enemy.moveStep;
            enemy.transform = 7;
        }

        idle = false;
    }

    /**
     * One tick: the per-type block animates and moves the object or marks it dead, then dead
     * objects are removed from GameScreen2.blocks, then type 7 gets gravity and sideways slowing.
     * Types with no case neither move nor animate.
     */
    public final void update()
    {
        Enemy2 enemy;
        enemy = this;
        switch (type)
        {
            case 1:

                // Frames advance only on even frameCounter values, so each table entry lasts two
                // counter steps; past the last entry the index wraps to 0.
                if (GameScreen2.frameCounter % 2 == 0)
                {
                    enemy.frameIndex += 1;

                    if (enemy.frameIndex > frames1.length - 1)
                    {
                        enemy.frameIndex = 0;
                    }
                }

                enemy.spriteFrame = frames1[enemy.frameIndex];

                // Dies when it leaves the camera rectangle on any side, or when the tile a quarter
                // across and halfway down has collision code 1. Only the tile case adds an Effect.
                if (enemy.x + enemy.width < Hero.cameraX || enemy.x > Hero.cameraX + Hero.viewWidth || enemy.y + enemy.height < Hero.cameraY ||
                        enemy.y + enemy.height > Hero.cameraY + Hero.viewHeight || TileMap2.tileCollisionAt(enemy.x +
                            enemy.width / 4, enemy.y + enemy.height / 2) == 1)
                {
                    if (TileMap2.tileCollisionAt(enemy.x + enemy.width / 4, enemy.y + enemy.height / 2) == 1)
                    {
                        Effect effect;
                        effect = new Effect(enemy.x, enemy.y, 0, 1);
                        GameScreen2.effects.addElement(effect);
                    }

                    enemy.state = enemy.stateDead;
                }
                else
                {
                    // Moves vertically by moveStep, whose sign the constructor set from direction.
                    enemy.y += enemy.moveStep;
                }

                break;

            case 2:
                if (GameScreen2.frameCounter % 2 == 0)
                {
                    enemy.frameIndex += 1;

                    if (enemy.frameIndex > frames2.length - 1)
                    {
                        enemy.frameIndex = 0;
                    }
                }

                enemy.spriteFrame = frames2[enemy.frameIndex];

                // Only the left and right camera edges are checked, so this object can pass the
                // top or bottom and keep moving.
                if (enemy.x + enemy.width >= Hero.cameraX && enemy.x <= Hero.cameraX + Hero.viewWidth)
                {
                    enemy.x += enemy.moveStep;
                }
                else
                {
                    enemy.state = enemy.stateDead;
                }

                break;

            case 3:
                // Type 3 reads frames2 as well, so only sheet rows 0 and 1 are shown.
                if (GameScreen2.frameCounter % 2 == 0)
                {
                    enemy.frameIndex += 1;

                    if (enemy.frameIndex > frames2.length - 1)
                    {
                        enemy.frameIndex = 0;
                    }
                }

                enemy.spriteFrame = frames2[enemy.frameIndex];

                if (enemy.x + enemy.width >= Hero.cameraX && enemy.x <= Hero.cameraX + Hero.viewWidth)
                {
                    enemy.x += enemy.moveStep;
                }
                else
                {
                    enemy.state = enemy.stateDead;
                }

                break;

            case 5:
                if (GameScreen2.frameCounter % 2 == 0)
                {
                    enemy.frameIndex += 1;

                    if (enemy.frameIndex > frames5.length - 1)
                    {
                        enemy.frameIndex = 0;
                    }
                }

                enemy.spriteFrame = frames5[enemy.frameIndex];

                // A tile with collision code 1 at the top-left point adds an Effect and marks the
                // object dead. There is no break, so the bounds test below still runs and can move
                // it once more this tick.
                if (TileMap2.tileCollisionAt(enemy.x, enemy.y) == 1)
                {
                    Effect effect;
                    effect = new Effect(enemy.x, enemy.y, 0, 2);
                    GameScreen2.effects.addElement(effect);
                    enemy.state = enemy.stateDead;
                }

                if (enemy.x + enemy.width >= Hero.cameraX && enemy.x <= Hero.cameraX + Hero.viewWidth &&
                        enemy.y + enemy.height >= Hero.cameraY && enemy.y + enemy.height <= Hero.cameraY + Hero.viewHeight)
                {
                    // Drifts sideways by vx while moveStep carries it vertically.
                    enemy.x += enemy.vx;
                    enemy.y += enemy.moveStep;
                }
                else
                {
                    enemy.state = enemy.stateDead;
                }

                break;

            case 6:
                if (GameScreen2.frameCounter % 2 == 0)
                {
                    enemy.frameIndex += 1;

                    if (enemy.frameIndex > frames6.length - 1)
                    {
                        enemy.frameIndex = 0;
                    }
                }

                enemy.spriteFrame = frames6[enemy.frameIndex];

                if (enemy.x + enemy.width >= Hero.cameraX && enemy.x <= Hero.cameraX + Hero.viewWidth)
                {
                    enemy.x += enemy.vx;
                }
                else
                {
                    enemy.state = enemy.stateDead;
                }

                break;

            case 7:
                if (GameScreen2.frameCounter % 2 == 0)
                {
                    enemy.frameIndex += 1;

                    if (enemy.frameIndex > frames7.length - 1)
                    {
                        enemy.frameIndex = 0;
                    }
                }

                enemy.spriteFrame = frames7[enemy.frameIndex];

                // There is no top-edge test here; the gravity block after the switch turns vy
                // round when the object nears the camera top.
                if (enemy.x + enemy.width < Hero.cameraX || enemy.x > Hero.cameraX + Hero.viewWidth || enemy.y + enemy.height > Hero.cameraY + Hero.viewHeight)
                {
                    enemy.state = enemy.stateDead;
                }
                else
                {
                    enemy.x += enemy.vx;
                    enemy.y += enemy.vy;
                }

                break;

            case 8:
                if (GameScreen2.frameCounter % 2 == 0)
                {
                    enemy.frameIndex += 1;

                    if (enemy.frameIndex > frames8.length - 1)
                    {
                        enemy.frameIndex = 0;
                    }
                }

                enemy.spriteFrame = frames8[enemy.frameIndex];

                // Also dies at the map's left edge (x at or below 0) or when its right edge
                // reaches TileMap2.pixelWidth.
                if (enemy.x <= 0 || enemy.x + enemy.width < Hero.cameraX || enemy.x > Hero.cameraX + Hero.viewWidth ||
                        enemy.x + enemy.width >= TileMap2.pixelWidth)
                {
                    enemy.state = enemy.stateDead;
                }
                else
                {
                    enemy.x += enemy.vx;
                    enemy.y += enemy.vy;
                }

                break;

            case 10:
                if (GameScreen2.frameCounter % 2 == 0)
                {
                    enemy.frameIndex += 1;

                    if (enemy.frameIndex > frames10.length - 1)
                    {
                        enemy.frameIndex = 0;
                    }
                }

                enemy.spriteFrame = frames10[enemy.frameIndex];

                // A tile with collision code 1 under the bottom centre only adds an Effect and
                // does not stop the object, so one Effect is added on each tick it stays over such
                // a tile.
                if (TileMap2.tileCollisionAt(enemy.x + enemy.width / 2, enemy.y + enemy.height) == 1)
                {
                    Effect effect;
                    effect = new Effect(enemy.x + enemy.width / 2, enemy.y + enemy.height / 2, 0, 2);
                    GameScreen2.effects.addElement(effect);
                }

                // Also dies once its bottom edge reaches the map height, TileMap2.pixelHeight.
                if (enemy.x + enemy.width < Hero.cameraX || enemy.x > Hero.cameraX + Hero.viewWidth || enemy.y + enemy.height < Hero.cameraY ||
                        enemy.y + enemy.height > Hero.cameraY + Hero.viewHeight || enemy.y + enemy.height >= TileMap2.pixelHeight)
                {
                    enemy.state = enemy.stateDead;
                }
                else
                {
                    enemy.y += enemy.vy;
                }

                break;

            case 11:
                if (GameScreen2.frameCounter % 2 == 0)
                {
                    enemy.frameIndex += 1;

                    if (enemy.frameIndex > frames11.length - 1)
                    {
                        enemy.frameIndex = 0;
                    }
                }

                enemy.spriteFrame = frames11[enemy.frameIndex];

                // The top test uses the upper edge y itself, so touching the camera top kills it.
                if (enemy.x + enemy.width < Hero.cameraX || enemy.x > Hero.cameraX + Hero.viewWidth || enemy.y <= Hero.cameraY ||
                        enemy.y + enemy.height > Hero.cameraY + Hero.viewHeight || enemy.y + enemy.height >= TileMap2.pixelHeight)
                {
                    enemy.state = enemy.stateDead;
                }
                else
                {
                    // The phase steps 0.1 radian per tick and wraps to 0 once it reaches 6.28, so
                    // one wave takes 63 ticks.
                    enemy.angle += 0.1D;

                    if (enemy.angle >= 2 * enemy.halfCircle)
                    {
                        enemy.angle = 0.0D;
                    }

                    // Only LEFT and RIGHT move sideways; objects facing UP or DOWN just bob in
                    // place.
                    if (enemy.direction == DIR_LEFT)
                    {
                        enemy.x -= enemy.speed;
                    }
                    else if (enemy.direction == DIR_RIGHT)
                    {
                        enemy.x += enemy.speed;
                    }

                    // Adds amplitude times cos(angle), truncated toward zero. With amplitude 5,
                    // angle 0.1 adds 4 and angle 3.1 subtracts 4, so y swings one way and then
                    // back.
                    enemy.y += (int) ((double) enemy.amplitude * Math.cos(enemy.angle));
                }

                break;

            case 12:
                if (GameScreen2.frameCounter % 2 == 0)
                {
                    enemy.frameIndex += 1;

                    if (enemy.frameIndex > frames12.length - 1)
                    {
                        enemy.frameIndex = 0;
                    }
                }

                enemy.spriteFrame = frames12[enemy.frameIndex];

                // Only objects facing LEFT or RIGHT move; any other direction leaves it in place.
                if (enemy.x + enemy.width < Hero.cameraX || enemy.x > Hero.cameraX + Hero.viewWidth || enemy.y + enemy.height > Hero.cameraY + Hero.viewHeight)
                {
                    enemy.state = enemy.stateDead;
                }
                else if (enemy.direction == DIR_LEFT)
                {
                    // The phase drops a full radian per tick and wraps to 6.28 at or below 0, so
                    // the first tick turns the starting 0 straight into 6.28.
                    enemy.angle -= 1.0D;

                    if (enemy.angle <= 0.0D)
                    {
                        enemy.angle = 2 * enemy.halfCircle;
                    }

                    // Position is set rather than added: a point on a circle of radius amplitude
                    // around (GameScreen2.shakeX, shakeY). At angle 6.28 with radius 10, that
                    // point lies about 10 pixels right of the centre.
                    enemy.x = (int) ((double) GameScreen2.shakeX + (double) enemy.amplitude * Math.cos(enemy.angle));
                    enemy.y = (int) ((double) GameScreen2.shakeY + (double) enemy.amplitude * Math.sin(enemy.angle));
                    // Moves the shared centre 2 pixels left per tick, so the circle drifts; every
                    // type 12 object updated in a tick shifts it again.
                    GameScreen2.shakeX -= 2;
                }
                else if (enemy.direction == DIR_RIGHT)
                {
                    enemy.angle -= 1.0D;

                    if (enemy.angle <= 0.0D)
                    {
                        enemy.angle = 2 * enemy.halfCircle;
                    }

                    enemy.x = (int) ((double) GameScreen2.shakeX + (double) enemy.amplitude * Math.cos(enemy.angle));
                    enemy.y = (int) ((double) GameScreen2.shakeY + (double) enemy.amplitude * Math.sin(enemy.angle));
                    GameScreen2.shakeX += 2;
                }

                break;

            case 13:
                // tick counts updates. On the fifteenth it switches to frames13 row 1 and restarts
                // the count. The next update sets frameState back to 0, so row 1 lasts one tick.
                enemy.tick += 1;

                if (enemy.tick >= 15)
                {
                    enemy.frameState = 1;
                    enemy.frameIndex = 0;
                    enemy.tick = 0;
                }
                else
                {
                    enemy.frameState = 0;
                }

                // Leaving the camera or the map removes the object from blocks directly without
                // the dead state, so the idle reset below does not run on this path.
                if (enemy.x <= 0 || enemy.x + enemy.width < Hero.cameraX || enemy.x > Hero.cameraX + Hero.viewWidth ||
                        enemy.x + enemy.width >= TileMap2.pixelWidth || enemy.y + enemy.height < Hero.cameraY ||
                        enemy.y + enemy.height > Hero.cameraY + Hero.viewHeight)
                {
                    GameScreen2.blocks.removeElement(enemy);
                }

                if (GameScreen2.frameCounter % 2 == 0)
                {
                    enemy.frameIndex += 1;

                    // In row 0 the index stops at the last entry, holding frame 2. In row 1 the
                    // index, now 1, is past the only entry, so it drops to 0 and the object is
                    // marked dead. This needs an even frameCounter on the tick that switched rows;
                    // otherwise frame 3 shows once and the next tick returns to row 0.
                    if (enemy.frameState < 1)
                    {
                        if (enemy.frameIndex > frames13[enemy.frameState].length - 1)
                        {
                            enemy.frameIndex = frames13[enemy.frameState].length - 1;
                        }
                    }
                    else if (enemy.frameIndex >= frames13[enemy.frameState].length - 1)
                    {
                        enemy.frameIndex = 0;
                        enemy.state = enemy.stateDead;
                    }
                }

                enemy.spriteFrame = frames13[enemy.frameState][enemy.frameIndex];
        }

        enemy = this;

        // When removing a dead object leaves GameScreen2.blocks empty, this object's frame and
        // state are reset and the shared idle flag is set to true.
        if (state == enemy.stateDead)
        {
            GameScreen2.blocks.removeElement(enemy);

            if (GameScreen2.blocks.size() <= 0)
            {
                enemy.frameIndex = 0;
                enemy.state = 0;
                idle = true;
            }
        }

        if (type == 7)
        {
            // Type 7 falls. Over a tile with collision code 0 at its bottom centre, it flips vy
            // near the camera top and gains 1 of downward speed per tick. Over any other tile, or
            // once its bottom comes within height/6 plus vy of the camera bottom, it stops, adds
            // an Effect and is marked dead.
            if (TileMap2.tileCollisionAt(enemy.x + enemy.width / 2, enemy.y + enemy.height) == 0)
            {
                if (enemy.y <= Hero.cameraY + 2)
                {
                    enemy.vy = -enemy.vy;
                }

                // For example, cameraY 0, viewHeight 240, height 30 and vy 5 give a limit of 240 -
                // 5 - 5 = 230, so speed keeps growing while y + height is below 230.
                if (enemy.y + enemy.height < Hero.cameraY + Hero.viewHeight - enemy.height / 6 - enemy.vy)
                {
                    enemy.vy += 1;
                }
                else
                {
                    enemy.vy = 0;
                    enemy.vx = 0;
                    Effect effect;
                    effect = new Effect(enemy.x, enemy.y + enemy.height / 2, 0, 1);
                    GameScreen2.effects.addElement(effect);
                    // The removal step has already run this tick, so blocks loses this object on
                    // the next update.
                    enemy.state = enemy.stateDead;
                }
            }
            else
            {
                enemy.vy = 0;
                enemy.vx = 0;
                Effect effect;
                effect = new Effect(enemy.x, enemy.y + enemy.height / 2, 0, 1);
                GameScreen2.effects.addElement(effect);
                enemy.state = enemy.stateDead;
            }
        }

        // Slows type 7 sideways: vx goes up by 1 per tick for DIR_LEFT and down by 1 for
        // DIR_RIGHT, and stays once it reaches 0. For example, vx 3 facing DIR_RIGHT goes 2, 1, 0.
        switch (type)
        {
            case 7:
                if (enemy.direction == DIR_LEFT)
                {
                    if (enemy.vx != 0)
                    {
                        enemy.vx += 1;
                    }
                }
                else if (enemy.direction == DIR_RIGHT)
                {
                    if (enemy.vx != 0)
                    {
                        enemy.vx -= 1;
                    }
                    else
                    {
                        // A stopped object facing DIR_RIGHT also has its frame index reset to 0 on
                        // each tick.
                        enemy.frameIndex = 0;
                    }
                }

        }
    }

    public final void draw(Graphics graphics)
    {
        // Copies one row of the sheet starting at spriteFrame * height; frame 2 of a sheet with
        // 20-pixel rows starts at pixel 40. Anchor 3 is HCENTER | VCENTER, so (x, y) is the centre
        // of the frame.
        graphics.drawRegion(sprite, 0, spriteFrame * height, width, height, transform, x, y, 3);
    }
}
