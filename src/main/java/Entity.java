import java.util.Random;

/**
 * Base of every object that moves or animates in the game: the fields its
 * subclasses share. The removal markers are compared with state, loops and
 * marker, which start at 0, so they hold a value those never start with.
 */
public class Entity {
    public int x, y, posX, posY;
    public int velX, velY, velocityX, velocityY, vx, vy, speedX, speedY, speed, moveStep;
    public int width, height, frameWidth, frameHeight;
    public int frame, frameIndex, spriteFrame, sprite, animIndex, cycleIndex, frameRow, transform;
    public int state, kind, type, variant, side, direction, dir, facing;
    public int health, power, healthLeft, segment, barWidth, barHealth, segmentHealth, cooldown;
    public int healthPool, maxHealth, healthBar, lives;
    public int hitCount, tick, timer, age, cycles, loops, marker, shotCounter, spare, extra, animDelay, lifetime;
    public int leftMargin, bottomMargin;
    public int resetIndex = -1, stateDead = -1, restartValue = -1, maxLoops = -1;
    public Random random = new Random();
}
