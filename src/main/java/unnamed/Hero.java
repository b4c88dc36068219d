/*
 * Represents a playable hero: draw picks a frame from a 3 by 3 character sheet according to the
 * firing and hit timers, or draws a firework once the inherited started flag is set. drawBeam
 * stacks static top, stars, core and stone sprites in this hero's column from fromY down to toY.
 * setFiring, setHitState and setTarget set the timers and flags that draw reads against the
 * lastPaintTime clock. The beam sprites are static, and loadImages must run before drawBeam.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Hero extends Actor {
    /**
     * {cost, cooldown} per hero index, read by getCost and getCooldown.
     */
    private static final int[][] stats = {{150, 5}, {50, 12}, {100, 10}};
    private static Sprite beamCore;
    private static Sprite beamTop;
    private static Sprite beamStars;
    private static Sprite beamStone;
    private int frame = 0;
    public Actor target;
    private int index;
    private long fireStartTime;
    private boolean firing;
    private int fireDuration;
    private long hitTime;
    private boolean hit;
    private final Sprite sprite;

    public Hero(int index) {
        this.index = index;
        // Index 0 loads character_1.png; the sheet is split into 3 rows by 3 columns, giving
        // frames 0 to 8.
        this.sprite = new Sprite(ImageLoader.loadImage("/character_" + (index + 1) + ".png"), 3, 3);
    }

    public final int getWidth() {
        return this.sprite.frameWidth;
    }

    public final int getHeight() {
        return this.sprite.frameHeight;
    }

    public final void draw(Graphics graphics, int centerX, int centerY) {
        if (!super.started) {
            this.frame = 0;
            long now = GameCanvas.getLastPaintTime();
            int elapsed = (int)(now - this.fireStartTime);
            // When fireDuration elapses the animation ends and fireStartTime is cleared;
            // fireDuration must be non-zero while fireStartTime is set.
            if (this.fireStartTime != 0L && elapsed > this.fireDuration) {
                this.fireStartTime = 0L;
            }

            if (this.fireStartTime != 0L) {
                // phase runs from 1 to 6 across fireDuration; firing counts frames up, otherwise
                // they count down from 5. For example, with a duration of 500 and 100 ms elapsed,
                // phase is 5*100/500 + 1 = 2, giving frame 2 when firing and 4 when not.
                int phase = 5 * elapsed / this.fireDuration + 1;
                this.frame += firing ? phase : 6 - phase;
            } else {
                int hitElapsed = (int)(now - this.hitTime);
                // After the fire animation, a hit flash shows frame 8 or 7 for 200 ms; after that
                // a firing hero holds frame 6, and any other hero stays on frame 0.
                if (this.hitTime != 0L && hitElapsed > 200) {
                    this.hitTime = 0L;
                }

                if (this.hitTime != 0L) {
                    this.frame = hit ? 8 : 7;
                } else if (this.firing) {
                    this.frame = 6;
                }
            }

            int drawX = centerX - this.sprite.frameWidth / 2;
            int drawY = centerY - this.sprite.frameHeight / 2;
            graphics.setClip(drawX, drawY, this.sprite.frameWidth, this.sprite.frameHeight);
            this.sprite.drawFrame(graphics, drawX, drawY, this.frame);
        } else {
            this.drawFirework(graphics, centerX, centerY);
        }
    }

    public final void drawBeam(Graphics graphics, int centerX, int fromY, int toY) {
        long now = GameCanvas.getLastPaintTime();
        // No beam piece is drawn below half the inherited background image's height above toY,
        // except the stone.
        int bottomLimit = toY - background.getHeight() / 2;
        int topStart = fromY;
        int topDrawX = centerX - beamTop.frameWidth / 2;
        int topVisible = Math.min(bottomLimit - topStart, beamTop.frameHeight);
        if (topVisible > 0) {
            graphics.setClip(topDrawX, topStart, beamTop.frameWidth, topVisible);
            beamTop.drawFrame(graphics, topDrawX, topStart, this.index);
        }

        int starsStart = topStart + beamTop.frameHeight;
        // The stars cycle through four columns, one every 150 ms: now % 600 / 150 gives 0 to 3,
        // and the row is the hero index.
        int starFrame = (int)(now % 600L / 150L);
        int starsDrawX = centerX - beamStars.frameWidth / 2;
        int starsVisible = Math.min(bottomLimit - starsStart, beamStars.frameHeight);
        if (starsVisible > 0) {
            graphics.setClip(starsDrawX, starsStart, beamStars.frameWidth, starsVisible);
            beamStars.drawCell(graphics, starsDrawX, starsStart, this.index, starFrame);
        }

        int coreDrawX = centerX - beamCore.frameWidth / 2;
        int coreStart = starsStart + beamStars.frameHeight;
        // Enough core tiles to reach toY, plus one; for example, a gap of 100 with 30 px tiles
        // gives 4. The last visible tile is clipped at bottomLimit, and after it coreStart stops
        // advancing, so the remaining iterations draw nothing.
        int coreCount = (toY - coreStart) / beamCore.frameHeight + 1;

        for(int i = 0; i < coreCount; ++i) {
            int coreVisible = bottomLimit - coreStart;
            if (coreVisible > 0) {
                graphics.setClip(coreDrawX, coreStart, beamCore.frameWidth, coreVisible);
                beamCore.drawFrame(graphics, coreDrawX, coreStart, this.index);
                coreStart += beamCore.frameHeight;
            }
        }

        int stoneDrawX = centerX - beamStone.frameWidth / 2;
        // The stone is centred on toY and clipped only to its own cell, so it can extend past
        // bottomLimit.
        int stoneDrawY = toY - beamStone.frameHeight / 2;
        graphics.setClip(stoneDrawX, stoneDrawY, beamStone.frameWidth, beamStone.frameHeight);
        beamStone.drawFrame(graphics, stoneDrawX, stoneDrawY, this.index);
    }

    public final void setTarget(Actor target) {
        this.target = target;
        // A non-null target turns firing on and null turns it off, without touching the fire
        // timer.
        this.firing = target != null;
    }

    public final void setHitState(boolean hit, long hitTime) {
        this.hit = hit;
        this.hitTime = hitTime;
    }

    public final int getCost() {
        return stats[this.index][0];
    }

    public final int getCooldown() {
        return stats[this.index][1];
    }

    public final void reset() {
        // Clearing started makes draw show character frames again instead of the firework.
        super.started = false;
        super.startTime = 0L;
    }

    public final void setFiring(boolean firing, int duration, long startTime) {
        this.firing = firing;
        this.fireDuration = duration;
        this.fireStartTime = startTime;
    }

    public static void loadImages() {
        beamCore = new Sprite(ImageLoader.loadImage("/beam_core.png"), 1, 3);
        beamTop = new Sprite(ImageLoader.loadImage("/beam_top.png"), 1, 3);
        beamStars = new Sprite(ImageLoader.loadImage("/beam_stars.png"), 3, 4);
        beamStone = new Sprite(ImageLoader.loadImage("/beam_stone.png"), 1, 3);
    }

    public static void unloadImages() {
        beamCore = null;
        beamTop = null;
        beamStars = null;
        beamStone = null;
    }
}
