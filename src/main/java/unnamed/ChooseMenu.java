/*
 * Runs the character-select screen: paint draws three choices on rings, a sparkle cursor on the
 * selected one, and two rows of four star cells rated from starCounts for the current selection.
 * keyPressed moves the static selected index left or right, wrapping among 0 to 2. It also stamps
 * moveStart, which paint and drawChoice use as the clock for a 400 ms gate animation on the new
 * and previous choice. Fire or the -7 soft key releases the images and switches to a
 * GameplayScreen holding a Hero built from selected; -6 returns to MainMenu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChooseMenu extends GameScreen {
    private Image fontImage;
    private Image gateImage;
    private Image speedImage;
    private Image starsImage;
    private Image ringImage;
    private Image ringOutlineImage;
    private Image headImage;
    /**
     * Per choice index, a {power, speed} pair of star counts out of four: paint reads column 1 for
     * the speed row and column 0 for the power row. The row index is the same selected value later
     * passed to the Hero constructor.
     */
    private final int[][] starCounts = new int[][]{{4, 2}, {2, 4}, {3, 3}};
    private int prevIndex;
    /**
     * Static, so a newly built ChooseMenu starts on whichever choice was selected last.
     */
    private static int selected;
    /**
     * Time of the last left or right press, taken from the canvas key clock; zero means no move
     * animation is running.
     */
    private long moveStart;
    private WandCursor sparkles;

    public ChooseMenu(Game game) {
        super(game);
        this.fontImage = ImageLoader.loadImage("/choosmenu_font.png");
        this.gateImage = ImageLoader.loadImage("/choose_gate.png");
        this.speedImage = ImageLoader.loadImage("/choose_speed.png");
        this.ringImage = ImageLoader.loadImage("/choose_ring.png");
        this.ringOutlineImage = ImageLoader.loadImage("/choose_ring_outline.png");
        this.starsImage = ImageLoader.loadImage("/choose_stars.png");
        this.headImage = ImageLoader.loadImage("/choose_head.png");
        this.sparkles = new WandCursor();
    }

    public final void paint(Graphics g) {
        long now = GameCanvas.getLastPaintTime();
        // Ends the move animation 400 ms after the press, so drawChoice falls back to its idle
        // frames; for example 200 ms in, drawChoice computes phase 3*200/400 = 1.
        if (now - this.moveStart > 400L) {
            this.moveStart = 0L;
        }

        // Once keyPressed has nulled fontImage, or the shared background is gone, nothing is
        // drawn.
        if (RenderUtil.background != null && this.fontImage != null) {
            RenderUtil.drawBackground(g);
            // titleY is just below the title text and footerY is the top of the star rows; the
            // centre choice sits 30% of the way down the gap between them and the two side choices
            // sit at 70%.
            int titleY = GameScreen.topMargin + this.fontImage.getHeight();
            int footerY = this.game.getHeight() - GameScreen.topMargin - this.speedImage.getHeight();
            int centerSpacing = 3 * (footerY - titleY) / 10;

            // The left choice, at a quarter of the width, is index 2; the right choice, at three
            // quarters, is index 1.
            this.drawChoice(g, this.game.getWidth() / 4, titleY + 7 * (footerY - titleY) / 10, 2);
            this.drawChoice(g, 3 * this.game.getWidth() / 4, titleY + 7 * (footerY - titleY) / 10, 1);
            // Drawn before drawChoice and centred like it, so this extra ring sits behind the
            // centre choice.
            g.drawImage(this.ringImage, this.game.getWidth() / 2 - this.ringImage.getWidth() / 2, titleY + centerSpacing - this.ringImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            this.drawChoice(g, this.game.getWidth() / 2, titleY + centerSpacing, 0);
            // Drawn after every drawChoice call, so the sparkles use the target that the selected
            // choice set during this same paint.
            this.sparkles.draw(g, now);

            g.setClip(0, 0, this.game.getWidth(), this.game.getHeight());
            g.drawImage(titleGlow, this.game.getWidth() / 2, GameScreen.topMargin + this.fontImage.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(this.fontImage, this.game.getWidth() / 2, GameScreen.topMargin, Graphics.TOP | Graphics.HCENTER);

            int maxSpeed = this.starCounts[selected][1];
            int maxPower = this.starCounts[selected][0];
            // Centres the speed label plus four star cells horizontally; the power row below
            // reuses the same x.
            int barX = (this.game.getWidth() - this.speedImage.getWidth() - 4 * this.starsImage.getWidth()) / 2;
            int speedY = footerY;

            g.setClip(0, 0, this.game.getWidth(), this.game.getHeight());
            g.drawImage(this.speedImage, barX, speedY, Graphics.TOP | Graphics.LEFT);
            barX += this.speedImage.getWidth();

            // Each cell is clipped to half the stars image: the first maxSpeed cells show its top
            // half, and the remaining 4 - maxSpeed cells are drawn half a height higher to show
            // its bottom half. For example, speed 2 gives two top-half cells, then two bottom-half
            // cells.
            for(int i = 0; i < maxSpeed; ++i) {
                g.setClip(barX, speedY, this.starsImage.getWidth(), this.starsImage.getHeight() / 2);
                g.drawImage(this.starsImage, barX, speedY, Graphics.TOP | Graphics.LEFT);
                barX += this.starsImage.getWidth();
            }

            for(int i = 0; i < 4 - maxSpeed; ++i) {
                g.setClip(barX, speedY, this.starsImage.getWidth(), this.starsImage.getHeight() / 2);
                g.drawImage(this.starsImage, barX, speedY - this.starsImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                barX += this.starsImage.getWidth();
            }

            barX = (this.game.getWidth() - this.speedImage.getWidth() - 4 * this.starsImage.getWidth()) / 2;
            // The power row starts half the label image's height lower, so the label image spans
            // both rows.
            speedY += this.speedImage.getHeight() / 2;
            barX += this.speedImage.getWidth();

            for(int i = 0; i < maxPower; ++i) {
                g.setClip(barX, speedY, this.starsImage.getWidth(), this.starsImage.getHeight() / 2);
                g.drawImage(this.starsImage, barX, speedY, Graphics.TOP | Graphics.LEFT);
                barX += this.starsImage.getWidth();
            }

            for(int i = 0; i < 4 - maxPower; ++i) {
                g.setClip(barX, speedY, this.starsImage.getWidth(), this.starsImage.getHeight() / 2);
                g.drawImage(this.starsImage, barX, speedY - this.starsImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                barX += this.starsImage.getWidth();
            }

            g.setClip(0, 0, this.game.getWidth(), this.game.getHeight());
            this.drawFrame(g);
        }
    }

    public final void keyPressed(int keyCode, boolean longPress) {
        int action = this.game.getGameAction(keyCode);
        if (action == Canvas.LEFT || action == Canvas.RIGHT) {
            this.moveStart = GameCanvas.getLastKeyTime();
            this.prevIndex = selected;
            // Adding 3 keeps the sum non-negative before the modulo: from 0, left gives (0 - 1 +
            // 3) % 3 = 2; from 2, right gives 0.
            selected = (selected + (action == Canvas.RIGHT ? 1 : -1) + 3) % 3;
        } else if ((action == Canvas.FIRE || keyCode == -7) && !longPress) {
            // The screen's images and the shared background are dropped and a collection is
            // requested before the gameplay screen is built, so their memory can be reclaimed
            // first. paint draws nothing while they are null.
            this.game.setLoading(true);
            RenderUtil.background = null;
            this.fontImage = null;
            this.gateImage = null;
            this.ringImage = null;
            this.ringOutlineImage = null;
            this.speedImage = null;
            this.starsImage = null;
            this.headImage = null;
            System.gc();
            Thread.yield();
            Selection selection = new Selection();
            selection.content = new Hero(selected);
            this.game.setState(new GameplayScreen(this.game, selection));
            this.game.setLoading(false);
        } else if (keyCode == -6) {
            this.game.setLoading(true);
            this.game.setState(new MainMenu(this.game));
            this.game.setLoading(false);
        }

    }

    /**
     * Draws one choice centred on the given point: a ring, plus the outline and the sparkle target
     * when it is selected, then this index's portrait and a gate frame. The head image stacks
     * three portraits vertically; for example, with a height of 90, index 1 is drawn 30 px higher
     * so its second third falls inside the clip.
     */
    private void drawChoice(Graphics g, int centerX, int centerY, int index) {
        g.setClip(0, 0, this.game.getWidth(), this.game.getHeight());
        g.drawImage(this.ringImage, centerX, centerY, Graphics.VCENTER | Graphics.HCENTER);
        if (index == selected) {
            this.sparkles.setTarget(centerX, centerY);
            g.drawImage(this.ringOutlineImage, centerX, centerY, Graphics.VCENTER | Graphics.HCENTER);
        }

        int headWidth = this.headImage.getWidth();
        int headHeight = this.headImage.getHeight() / 3;
        int drawX = centerX - headWidth / 2;
        int drawY = centerY - headHeight / 2;
        g.setClip(drawX, drawY, headWidth, headHeight);
        g.drawImage(this.headImage, drawX, drawY - index * headHeight, Graphics.TOP | Graphics.LEFT);

        // Gate frame choice. When idle, the selected choice gets -1 (no gate) and the others get
        // frame 0. During a move, the selected choice counts phase 0 to 2, the previous one counts
        // 2 down to 0, and the rest stay at 0.
        int frameIndex = 0;
        if (this.moveStart == 0L) {
            frameIndex = index == selected ? -1 : 0;
        } else {
            int elapsed = (int)(GameCanvas.getLastPaintTime() - this.moveStart);
            int phase = 3 * elapsed / 400;
            if (index == selected) {
                frameIndex = phase;
            } else if (index == this.prevIndex) {
                frameIndex = 2 - phase;
            }
        }

        if (frameIndex != -1) {
            // The gate image is a horizontal strip of three frames; shifting it left by frameIndex
            // widths brings that frame under the clip.
            int frameWidth = this.gateImage.getWidth() / 3;
            int frameHeight = this.gateImage.getHeight();
            int gateX = centerX - frameWidth / 2;
            int gateY = centerY - frameHeight / 2;
            g.setClip(gateX, gateY, frameWidth, frameHeight);
            g.drawImage(this.gateImage, gateX - frameIndex * frameWidth, gateY, Graphics.TOP | Graphics.LEFT);
        }

    }
}
