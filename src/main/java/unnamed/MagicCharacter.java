/*
 * Draws one selectable character centered on a point and picks its sprite frame from a beam timer
 * or a short flash timer. It also draws a vertical beam from four sprites that all instances
 * share. setBeam and setFlash record start times, which draw compares with Clock.now(); a start
 * time of zero means that timer is idle. loadImages must run before drawBeam, because the beam
 * sprites are static and releaseImages sets them back to null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MagicCharacter extends Screen {

	/**
	 * Indexed by characterIndex, so valid indices are 0 to 2, matching the character image files
	 * numbered 1 to 3.
	 */
	private static final int[][] SIZES = {
		{ 204, 7 },
		{ 68, 16 },
		{ 136, 14 }
	};

	private static Sprite beamCore;
	private static Sprite beamTop;
	private static Sprite beamStars;
	private static Sprite beamStone;

	private final Sprite sprite;

	private int frame = 0;

	private int characterIndex;
	public Screen target;

	// Beam/flash timing
	private long beamStartTime;
	private boolean beamActive;
	private int beamDuration;
	private long flashStartTime;
	private boolean flashStrong;

	public MagicCharacter(int i) {
		this.characterIndex = i;
		sprite = new Sprite(ImageLoader.loadImage("/character_" + (i + 1) + ".png"), 3, 3);
	}

	public final int getWidth() {
		return sprite.width;
	}

	public final int getHeight() {
		return sprite.height;
	}

	public final void draw(Graphics g, int x, int y) {
		if (super.vanishing) {
			drawVanishing(g, x, y);
			return;
		}

		frame = 0;

		long now = Clock.now();
		int elapsed = (int)(now - beamStartTime);

		// Check if beam timer expired
		if (beamStartTime != 0L && elapsed > beamDuration) {
			beamStartTime = 0L;
		}

		if (beamStartTime != 0L) {
			// Beam animation
			int progress = 5 * elapsed / beamDuration;
			progress++;
			if (beamActive) {
				frame += progress;
			} else {
				frame = 6 - progress;
			}
		} else {
			// Check flash timer
			int flashElapsed = (int)(now - flashStartTime);
			// A flash lasts 200 ms and is only checked while no beam animation runs. When neither
			// runs, an active beam rests on frame 6 and an inactive one on frame 0.
			if (flashStartTime != 0L && flashElapsed > 200) {
				flashStartTime = 0L;
			}

			if (flashStartTime != 0L) {
				frame = flashStrong ? 8 : 7;
			} else if (beamActive) {
				frame = 6;
			}
		}

		int cx = x - sprite.width / 2;
		int cy = y - sprite.height / 2;
		g.setClip(cx, cy, sprite.width, sprite.height);
		sprite.draw(g, cx, cy, frame);
	}

	public final void drawBeam(Graphics g, int x, int mode, int bottomY) {
		long time = Clock.now();
		// Each beam section is clipped so it stops at bottom, which is half the Screen image
		// height above bottomY. The mode argument is used as the beam's top edge.
		int bottom = bottomY - Screen.image.getHeight() / 2;
		int beamX = x - beamTop.width / 2;
		int topY = mode;

		// Beam top section
		int visibleH = Math.min(bottom - topY, beamTop.height);
		if (visibleH > 0) {
			g.setClip(beamX, topY, beamTop.width, visibleH);
			beamTop.draw(g, beamX, topY, characterIndex);
		}

		// Beam stars section
		int starFrame = (int)(time % 600L / 150L);
		int starX = x - beamStars.width / 2;
		int starY = topY + beamTop.height;

		visibleH = Math.min(bottom - starY, beamStars.height);
		if (visibleH > 0) {
			g.setClip(starX, starY, beamStars.width, visibleH);
			beamStars.draw(g, starX, starY, characterIndex, starFrame);
		}

		// Beam core section (repeating)
		int coreX = x - beamCore.width / 2;
		int coreY = starY + beamStars.height;
		// The extra repeat covers a partial last tile. For example, with bottomY 200, coreY 100
		// and a 30-pixel core, this gives 4 repeats. Once a tile would start at or below bottom,
		// coreY stops advancing and the remaining passes draw nothing.
		int repeatCount = (bottomY - coreY) / beamCore.height + 1;

		for (int i = 0; i < repeatCount; i++) {
			visibleH = bottom - coreY;
			if (visibleH > 0) {
				g.setClip(coreX, coreY, beamCore.width, visibleH);
				beamCore.draw(g, coreX, coreY, characterIndex);
				coreY += beamCore.height;
			}
		}

		// Beam stone at target
		int stoneX = x - beamStone.width / 2;
		int stoneY = bottomY - beamStone.height / 2;
		// The stone is centered on bottomY and is not clipped to bottom.
		g.setClip(stoneX, stoneY, beamStone.width, beamStone.height);
		beamStone.draw(g, stoneX, stoneY, characterIndex);
	}

	public final void setTarget(Screen target) {
		this.target = target;
		// A non-null target turns the beam on and a null target turns it off. The beam timer is
		// left untouched.
		beamActive = (target != null);
	}

	public final void setFlash(boolean strong, long time) {
		flashStrong = strong;
		flashStartTime = time;
	}

	public final int getFrameWidth() {
		return SIZES[characterIndex][0];
	}

	public final int getFrameHeight() {
		return SIZES[characterIndex][1];
	}

	public final void reset() {
		super.vanishing = false;
		vanishTime = 0L;
	}

	public final void setBeam(boolean active, int duration, long now) {
		beamActive = active;
		beamDuration = duration;
		beamStartTime = now;
	}

	public static void loadImages() {
		beamCore = new Sprite(ImageLoader.loadImage("/beam_core.png"), 1, 3);
		beamTop = new Sprite(ImageLoader.loadImage("/beam_top.png"), 1, 3);
		beamStars = new Sprite(ImageLoader.loadImage("/beam_stars.png"), 3, 4);
		beamStone = new Sprite(ImageLoader.loadImage("/beam_stone.png"), 1, 3);
	}

	public static void releaseImages() {
		beamCore = null;
		beamTop = null;
		beamStars = null;
		beamStone = null;
	}
}
