/*
 * Models an enemy that rises from startY by one pixel per speed milliseconds, counted from its
 * first draw, cycling through a 4-frame strip. Once the inherited started flag is set, it is no
 * longer drawn, and the next render records startTime and sets done.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RocketEnemy extends Enemy {
    /**
     * The sprite is loaded when the class is first initialised and is shared by all rockets.
     */
    private static final Sprite sprite = new Sprite(ImageLoader.loadImage("/rocket_enemy.png"), 1, 4);

    public RocketEnemy(int x, int y, int speed) {
        this.x = x;
        this.y = y;
        this.startY = y;
        this.speed = speed;
    }

    public final void render(Graphics graphics, long time) {
        // The first draw once started (hit) stamps startTime and marks the rocket done; the first
        // draw before that stamps baseTime, which then drives movement.
        if (started && startTime == 0L) {
            startTime = time;
            done = true;
        } else if (!started && baseTime == 0L) {
            baseTime = time;
        }

        if (!started) {
            int elapsed = (int)(time - baseTime);
            if (!paused) {
                // speed is milliseconds per pixel: with a speed of 20, the rocket rises 1 px every
                // 20 ms, and a speed of 0 divides by zero. While paused, y is held but elapsed
                // keeps growing, so y jumps when movement resumes.
                this.y = this.startY - elapsed / this.speed;
            }

            // A 648 ms cycle in six 108 ms steps (0 to 5), folded to frames 0, 1, 2, 3, 2, 1.
            int cycle = elapsed % 648 / 108;
            int frame = cycle > 3 ? 6 - cycle : cycle;
            int drawX = this.x - RocketEnemy.sprite.frameWidth / 2;
            int drawY = this.y - RocketEnemy.sprite.frameHeight / 2;
            graphics.setClip(drawX, drawY, RocketEnemy.sprite.frameWidth, RocketEnemy.sprite.frameHeight);
            RocketEnemy.sprite.drawFrame(graphics, drawX, drawY, frame);
        }
    }

    public final int getWidth() {
        return sprite.frameWidth;
    }

    public final int getHeight() {
        return sprite.frameHeight;
    }
}
