/*
 * Draws a character figure and the beam it casts, picking animation frames on every call by
 * comparing stored timestamps with Clock.now(). setMove, setStop and setOwner only record state;
 * draw turns that state into one of nine frames. drawBeam stacks four static sprites that all
 * instances share, so loadImages must run before drawBeam and releaseImages disables it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BeamView extends Drawable {
private static final int[][] beamStats = {
		{ 281, 9 }, { 94, 23 }, { 188, 26 } };

public Drawable owner;

private int characterIndex;

private final Sprite sprite;

private static Sprite beamCore;

private static Sprite beamTop;

private static Sprite beamStars;

private static Sprite beamStone;

private int frame;

private boolean moving;

private int moveDuration;

private long moveStart;

private boolean reversed;

private long stopStart;

public BeamView(int characterIndex) {
	frame = 0;
	this.characterIndex = characterIndex;
	sprite = new Sprite(ImageLoader.loadImage("/character_" + (characterIndex + 1)
			+ ".png"), 3, 3);
}

public final int getWidth() {
	return sprite.frameWidth;
}

public final int getHeight() {
	return sprite.frameHeight;
}

public final void draw(Graphics g, int x, int y) {
	if (hidden) {
		drawHidden(g, x, y);
		return;
	}
	// A running move wins, then a stop pose held for 200 ms, then the rest frame: 6 while moving,
	// otherwise 0.
	frame = 0;
	long now;
	int elapsed = (int) ((now = Clock.now()) - moveStart);
	// An expired move is cleared here so later calls fall through to the stop and rest poses.
	if (moveStart != 0L && elapsed > moveDuration)
		moveStart = 0L;
	if (moveStart != 0L) {
		// step runs 1 to 6; with moveDuration 500 and elapsed 100 it is 2, giving frame 2 when
		// moving and 4 when not, so the two directions play the same frames in reverse order.
		int step = 5 * elapsed / moveDuration;
		step++;
		if (moving)
			frame += step;
		else
			frame = 6 - step;
	} else {
		int stopElapsed = (int) (now - stopStart);
		if (stopStart != 0L && stopElapsed > 200)
			stopStart = 0L;
		if (stopStart != 0L)
			frame = reversed ? 8 : 7;
		else if (moving)
			frame = 6;
	}
	int left = x - sprite.frameWidth / 2;
	int top = y - sprite.frameHeight / 2;
	g.setClip(left, top, sprite.frameWidth, sprite.frameHeight);
	sprite.drawFrame(g, left, top, frame);
}

public final void drawBeam(Graphics g, int x, int y, int stoneY) {
	long now = Clock.now();
	// Beam pieces are clipped to end here, half a tile above stoneY.
	int bottom = stoneY - tileImage.getHeight() / 2;
	int left = x - beamTop.frameWidth / 2;
	int top = y;
	int clipHeight;
	if ((clipHeight = Math.min(bottom - top, beamTop.frameHeight)) > 0) {
		g.setClip(left, top, beamTop.frameWidth, clipHeight);
		beamTop.drawFrame(g, left, top, characterIndex);
	}
	// Cycles 0 to 3, 150 ms each; at now % 600 of 450 it is 3.
	int starFrame = (int) (now % 600L / 150L);
	left = x - beamStars.frameWidth / 2;
	top += beamTop.frameHeight;
	if ((clipHeight = Math.min(bottom - top, beamStars.frameHeight)) > 0) {
		g.setClip(left, top, beamStars.frameWidth, clipHeight);
		beamStars.drawCell(g, left, top, characterIndex, starFrame);
	}
	left = x - beamCore.frameWidth / 2;
	top += beamStars.frameHeight;
	// Counts one segment more than fits: 50 pixels with 20-pixel segments gives 3. A segment
	// starting at or below bottom is skipped and top stops advancing, so the rest are skipped too.
	int count = (stoneY - top) / beamCore.frameHeight + 1;
	for (int i = 0; i < count; i++)
		if ((clipHeight = bottom - top) > 0) {
			g.setClip(left, top, beamCore.frameWidth, clipHeight);
			beamCore.drawFrame(g, left, top, characterIndex);
			top += beamCore.frameHeight;
		}

	left = x - beamStone.frameWidth / 2;
	// The stone is centred on stoneY and not limited by bottom, so it covers the beam's end.
	top = stoneY - beamStone.frameHeight / 2;
	g.setClip(left, top, beamStone.frameWidth, beamStone.frameHeight);
	beamStone.drawFrame(g, left, top, characterIndex);
}

public final void setOwner(Drawable d) {
	owner = d;
	// setMove also writes moving, so whichever of the two runs later decides the rest frame.
	moving = d != null;
}

public final void setStop(boolean reversed, long stopStart) {
	this.reversed = reversed;
	this.stopStart = stopStart;
}

public final int getBeamWidth() {
	return beamStats[characterIndex][0];
}

public final int getBeamHeight() {
	return beamStats[characterIndex][1];
}

public final void reset() {
	hidden = false;
	startTime = 0L;
}

public final void setMove(boolean moving, int moveDuration, long moveStart) {
	this.moving = moving;
	this.moveDuration = moveDuration;
	this.moveStart = moveStart;
}

public static void loadImages() {
	beamCore = new Sprite(
			ImageLoader.loadImage("/beam_core.png"), 1, 3);
	beamTop = new Sprite(
			ImageLoader.loadImage("/beam_top.png"), 1, 3);
	beamStars = new Sprite(ImageLoader
			.loadImage("/beam_stars.png"), 3, 4);
	beamStone = new Sprite(ImageLoader
			.loadImage("/beam_stone.png"), 1, 3);
}

public static void releaseImages() {
	beamCore = null;
	beamTop = null;
	beamStars = null;
	beamStone = null;
}
}
