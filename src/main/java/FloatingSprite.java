/*
 * A short-lived effect sprite that climbs the screen with a sideways cosine sway. The constructor
 * sizes it from one row of a three-row sheet and picks a random climb speed. Each update moves it
 * while it is on screen. Once it leaves, it switches to state 1, whose next animation step sets
 * marker and removes it from MainMenu.effects. render draws the kind's row centred on x,y.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FloatingSprite extends Entity {
    public static Image spriteImage;
    private int animState;
    /**
     * For each kind and state there is one frame, equal to the kind, so frameIndex settles back to
     * 0 and the drawn row is always the kind's own row.
     */
    private static int[][][] frames = new int[][][]{{new int[1], new int[1]}, {{1}, {1}}, {{2}, {2}}};
    private double angle;
    private double angleLimit = 3.14D;
    private int speed;

    public FloatingSprite(int startX, int startY, int ignoredX, int ignoredY, int startKind) {
        this.x = startX;
        this.y = startY;
        this.leftMargin = 0;
        this.bottomMargin = 0;
        this.kind = startKind;
        FloatingSprite self = this;

        // Only kinds 0 to 2 are sized. Any exception, such as one from a missing spriteImage, is
        // swallowed and leaves size and speed unassigned.
        try {
            switch (self.kind) {
                case 0:
                case 1:
                case 2:
                    self.width = spriteImage.getWidth();
                    self.height = spriteImage.getHeight() / 3;
                    self.speed = 2 + self.random.nextInt(3);
                default:
                    break;

            }
        } catch (Exception e) {
        }

        this.animState = 0;
    }

    public final void update() {
        FloatingSprite self = this;

        switch(this.animState) {
            case 0:
            case 1:
            case 2:
                if (self.x + self.width >= 0 && self.x - self.width / 2 <= GameCanvas.screenWidth && self.y + self.height > 0) {
                    self.angle += 0.1D;
                    // At 0.1 per tick the angle wraps after about 63 ticks, which is one full sway
                    // cycle.
                    if (self.angle >= 2.0D * self.angleLimit) {
                        self.angle = 0.0D;
                    }

                    self.y -= self.speed;
                    // Sway starts only once the bottom edge clears screenHeight minus
                    // bottomMargin; for example, speed 3 at angle 0 moves x right by 3.
                    if (self.y + self.height < GameCanvas.screenHeight - self.bottomMargin) {
                        self.x += (int)((double)self.speed * Math.cos(self.angle));
                    }
                } else if (self.animState != 1) {
                    self.frameIndex = 0;
                    self.animState = 1;
                }
            // There is no break above, so every state falls through into this frame step on each
            // tick.
            default:
                switch(this.animState) {
                    case 0:
                        if (GameScreen2.frameCounter % 2 == 0) {
                            self.frameIndex++;
                            if (self.frameIndex > frames[self.kind][self.animState].length - 1) {
                                self.frameIndex = 0;
                            }
                        }

                        self.frame = frames[self.kind][self.animState][self.frameIndex];
                        break;
                    case 1:
                        if (GameScreen2.frameCounter % 2 == 0) {
                            self.frameIndex++;
                            // Because the lists hold one frame, state 1 wraps on its first even
                            // frameCounter tick (frameIndex 1 back to 0), which sets marker and
                            // triggers the removal below.
                            if (self.frameIndex > frames[self.kind][self.animState].length - 1) {
                                self.frameIndex = 0;
                                self.marker = self.restartValue;
                            }
                        }

                        self.frame = frames[self.kind][self.animState][self.frameIndex];
                }

                if (self.marker == self.restartValue) {
                    MainMenu.effects.removeElement(self);
                    if (MainMenu.effects.size() <= 0) {
                        self.frameIndex = 0;
                        self.leftMargin = 0;
                        self.bottomMargin = 0;
                        self.marker = 0;
                    }
                }

        }
    }

    public final void render(Graphics graphics) {
        // Anchor 3 (HCENTER|VCENTER) centres the frame on x,y, and the source row starts at frame
        // * height.
        graphics.drawRegion(spriteImage, 0, this.frame * this.height, this.width, this.height, 0, this.x, this.y, 3);
    }
}
