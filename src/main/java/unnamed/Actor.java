/*
 * Base for board pieces with a timed effect. start records the phase, its duration from the
 * durations table and the last paint time. drawFirework then picks a frame of that phase's sprite
 * in proportion to the elapsed time, and isFinished reports once the duration has passed. The
 * shared images are static: loadImages must run before any drawing or size query, and
 * releaseImages drops them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.evtario.midlet.AbstractMyMidlet;

public abstract class Actor {
	
	private static final int[] durations = { 600, 1500, 800, 600 };
	
	public static Image background;
	public static Sprite dust;
	public static Sprite stones;
	private static Sprite[] fireworks;
	
	public static Actor createRandom(int numColumns, int numAnimations) {
		// The type index falls in 0 to numAnimations-1. A second draw taken mod 8 then makes about
		// seven in eight actors Fireworks in a random column; the rest become an ItemPickup with a
		// random item type.
		int frame = Math.abs(AbstractMyMidlet.RAND.nextInt()) % numAnimations;
		boolean animation = Math.abs(AbstractMyMidlet.RAND.nextInt()) % 8 > 0;
		Actor actor;
		if (animation) {
			int col = Math.abs(AbstractMyMidlet.RAND.nextInt()) % numColumns;
			actor = new Fireworks(col, frame);
		} else {
			actor = new ItemPickup(frame, ItemPickup.randomItemType());
		}
		return actor;
	}
	
	public int getWidth() {
		return background.getWidth();
	}
	
	public int getHeight() {
		return background.getHeight();
	}
	
	public boolean started = false;
	public long startTime;
	public int phase;
	public int duration;
	
	public abstract void draw(Graphics g, int x, int y);
	
	public void paintExtra(Graphics g, int x, int y) {
		
	}
	
	public final void drawFirework(Graphics g, int x, int y) {
		long now = GameCanvas.getLastPaintTime();
		int dur = (int)(now - startTime);
		Sprite anim = fireworks[phase];
		// The frame grows linearly with elapsed time; for example, with 6 frames and a 600 ms
		// duration, 300 ms elapsed gives frame 3.
		int frame = anim.frameCount() * dur / duration;
		int w = anim.frameWidth;
		int h = anim.frameHeight;
		x -= w / 2;
		y -= h / 2;
		g.setClip(x, y, w, h);
		anim.drawFrame(g, x, y, frame);
	}
	
	public void start(int phase) {
		
		// A second start while already running is ignored, so the first phase, duration and start
		// time stand.
		if (started)
			return;
		
		this.phase = phase;
		this.duration = durations[phase];
		this.started = true;
		this.startTime = GameCanvas.getLastPaintTime();
		
	}
	
	public final boolean isFinished() {
		
		if (!started)
			return false;
		
		long now = GameCanvas.getLastPaintTime();
		if (now > startTime + duration)
			return true;
		
		return false;
	}
	
	public static void loadImages() {
		background = ImageLoader.loadImage("/stone_bg.png");
		dust = new Sprite(ImageLoader.loadImage("/dust.png"), 3, 1);
		stones = new Sprite(ImageLoader.loadImage("/stones.png"), 4, 1);
		fireworks = new Sprite[] {
			new Sprite(ImageLoader.loadImage("/vanish_fireworks.png"), 3, 2),
			null,
			new Sprite(ImageLoader.loadImage("/stone_fireworks_flame.png"), 2, 4),
			new Sprite(ImageLoader.loadImage("/stone_fireworks_stars.png"), 5, 1),
		};
	}
	
	public static void releaseImages() {
		background = null;
		dust = null;
		stones = null;
		fireworks = null;
	}
	
}
