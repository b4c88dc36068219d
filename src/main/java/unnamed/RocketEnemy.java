package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RocketEnemy extends Enemy {
    private static final Sprite sprite = new Sprite(ImageLoader.loadImage("/rocket_enemy.png"), 1, 4);

    public RocketEnemy(int x, int y, int speed) {
        this.x = x;
        this.y = y;
        this.baseY = y;
        this.speed = speed;
    }

    public final void draw(Graphics graphics, long time) {
        // First draw while waiting stamps the entry time; the first draw after waiting ends stamps
        // the leave time, which then drives movement.
        if (waiting && enterTime == 0L) {
            enterTime = time;
            entered = true;
        } else if (!waiting && leaveTime == 0L) {
            leaveTime = time;
        }

        if (!waiting) {
            int elapsed = (int)(time - leaveTime);
            if (!frozen) {
                // Rises one pixel per speed milliseconds; speed must be non-zero.
                this.y = this.baseY - elapsed / this.speed;
            }

            // 648 ms cycle split into six 108 ms steps; steps 4 and 5 map back to frames 2 and 1,
            // so the frame goes 0,1,2,3,2,1.
            int cycle = elapsed % 648 / 108;
            int frame = cycle > 3 ? 6 - cycle : cycle;
            int drawX = this.x - RocketEnemy.sprite.frameWidth / 2;
            int drawY = this.y - RocketEnemy.sprite.frameHeight / 2;
            graphics.setClip(drawX, drawY, RocketEnemy.sprite.frameWidth, RocketEnemy.sprite.frameHeight);
            RocketEnemy.sprite.drawFrame(graphics, drawX, drawY, frame);
        }
    }

    public final int getFrameWidth() {
        return sprite.frameWidth;
    }

    public final int getFrameHeight() {
        return sprite.frameHeight;
    }
}
