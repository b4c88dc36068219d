/*
 * Bat that flies upward along a curve until started, then plays a vanish animation and sets done
 * after 600 ms. All timing comes from the time passed to render. The first unstarted call sets
 * baseTime and a random curve phase; the first started call sets startTime.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import pl.evtario.midlet.AbstractMyMidlet;

public final class Bat extends Enemy {

	private static final Sprite flyAnim;
	private static final Sprite vanishAnim;
	
	static {
		flyAnim = new Sprite(ImageLoader.loadImage("/bat_fly.png"), 1, 3);
		vanishAnim = new Sprite(ImageLoader.loadImage("/bat_vanish.png"), 1, 4);
	}

	private int maxX;
	
	private int phase;

	public Bat(int startY, int speed, int rightBound) {
		this.y = startY + flyAnim.frameHeight / 2;
		this.startY = startY;
		this.speed = speed;
		this.maxX = rightBound;
	}
	
	public final int getWidth() {
		return flyAnim.frameWidth;
	}
	
	public final int getHeight() {
		return flyAnim.frameHeight;
	}

	public final void render(Graphics g, long time) {
		
		if (started && startTime == 0)
			startTime = time;
		else if (!started && baseTime == 0) {
			baseTime = time;
			phase = Math.abs(AbstractMyMidlet.RAND.nextInt() % 8000);
		}
		
		if (started) {
			int dur = (int)(time - startTime);
			done = dur > 600;
			if (!done) {
				int frame = 4 * dur / 600;
				int sx = x - vanishAnim.frameWidth / 2;
				int sy = y - vanishAnim.frameHeight / 2;
				g.setClip(sx, sy, vanishAnim.frameWidth, vanishAnim.frameHeight);
				vanishAnim.drawFrame(g, sx, sy, frame);
			}
			return;
		}
		
		int dur = (int)(time - baseTime);
		if (!paused) {
			// The bat rises one pixel per speed milliseconds. x follows calcCurve over an 8000 ms
			// cycle offset by the random phase, then shifts by half a width so that x is the
			// centre.
			y = startY - dur / speed;
			x = ImageLoader.calcCurve((phase + dur) % 8000, 8000, maxX - flyAnim.frameWidth);
			x += flyAnim.frameWidth / 2;
		}
		
		// Each frame lasts 108 ms in a 432 ms cycle, and frame 3 is shown as frame 1, giving the
		// sequence 0, 1, 2, 1.
		int frame = dur % 432 / 108;
		if (frame == 3)
			frame = 1;
		
		int sx = x - flyAnim.frameWidth / 2;
		int sy = y - flyAnim.frameHeight / 2;
		g.setClip(sx, sy, flyAnim.frameWidth, flyAnim.frameHeight);
		flyAnim.drawFrame(g, sx, sy, frame);
		
	}
	
}
