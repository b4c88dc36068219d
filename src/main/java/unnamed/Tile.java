/*
 * The base class for board tiles. draw paints the base, the stone frame and the item. paintExtra
 * then draws a dust puff after restart, an idle or triggered plant animation, or the two-stage
 * firework flip once the tile has started. draw must run first in each frame, because paintExtra
 * relies on the stage it sets. The shared images must be loaded with loadImages before paintExtra
 * runs.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.evtario.midlet.AbstractMyMidlet;

public abstract class Tile extends Actor {
	private static Sprite plantSprite;
	private static Image flipImage;
	private static Image flipPointsImage;
	
	public final int frame;
	private long restartTime;
	private int stage = -1;
	public boolean showBase = true;
	
	public boolean flipping;
	public boolean triggered;
	private long triggerTime;
	private long nextActionTime;
	
	public Tile(int frame) {
		this.frame = frame;
		// Any random int divisible by 5, negative ones included, marks the tile for idle plant
		// animation.
		flipping = (AbstractMyMidlet.RAND.nextInt() % 5 == 0);
	}

	public final void draw(Graphics g, int x, int y) {
		final long now = GameCanvas.getLastPaintTime();
		// stage is cleared on every paint, so paintExtra draws the stage frame only when draw set
		// it in the same frame. draw must run before paintExtra.
		stage = -1;

		// Fireworks tiles keep their stone for the first 500 ms of phase 1; after that,
		// paintExtra's flip animation replaces it.
		if( !started || (phase == 1 && (this instanceof Fireworks) && now - super.startTime < 500) ) {
			final int elapsed;
			
			// Within 300 ms of restart, stage = elapsed*3/300 runs through 0 to 3, and at stage 1
			// the tile is lifted one pixel: 150 ms gives stage 1. After 300 ms, restartTime is
			// cleared and stage stays at -1.
			if( (elapsed=(int) (now-restartTime)) <= 300 && !started ) {
				if( restartTime != 0 ) {
					stage = elapsed * 3 / 300;
					if( stage == 1 ) y--;
				}
			} else restartTime = 0;
			
			// paint base
			if( showBase )
				drawBase(g, x, y);

			int startX = x - stones.frameWidth / 2;
			int startY = y - stones.frameHeight / 2;
			g.setClip(startX, startY, stones.frameWidth, stones.frameHeight);
			stones.drawFrame(g, startX, startY, frame);
			
			// paint other stuff
			drawItem(g, x, y);
		}
	}
	
	public abstract void drawItem(Graphics g, int x, int y);
	
	public final void restart() {
		restartTime = GameCanvas.getLastPaintTime();
	}
	
	public static void drawBase(Graphics g, int x, int y) {
		g.setClip(x-background.getWidth()/2, y-background.getHeight()/2, background.getWidth(), background.getHeight());
		g.drawImage(background, x, y, Graphics.VCENTER | Graphics.HCENTER);
	}
	
	public final void paintExtra(Graphics g, int x, int y) {
		final long now = GameCanvas.getLastPaintTime();
		
		// skim vertical stage
		if( stage != -1 ) {
			// During stage 1 the dust is drawn one pixel lower, and it sits on the bottom edge of
			// the base.
			if( stage == 1 ) y++;
			
			int startX = x - dust.frameWidth / 2;
			int startY = y + background.getHeight()/2 - dust.frameHeight;
			g.setClip(startX, startY, dust.frameWidth, dust.frameHeight);
			dust.drawFrame(g, startX, startY, stage);
		}
		
		if( started ) {
			if( phase == 1 && (this instanceof Fireworks) ) {
				if( now - super.startTime >= 500 ) {
					final int elapsed = (int) (GameCanvas.getLastPaintTime() - super.startTime);
					if( phase != 1 ) return;
					final int elapsed2 = elapsed - 500;
					
					// first stage
					if( elapsed2 <= 500 ) {
						// The first firework stage steps through 5 columns of flipImage, and the
						// row is chosen by the tile's frame. flipImage is cut into 5 by 4 cells.
						int offset = elapsed2 * 5 / 500;
						
						int w = flipImage.getWidth() / 5;
						int h = flipImage.getHeight() / 4;
						
						int startX = x - w/2;
						int startY = y - h/2;
						g.setClip(startX, startY, w, h);
						g.drawImage(flipImage, startX - offset*w, startY - frame*h, Graphics.LEFT | Graphics.TOP);
						
						return;
					}
					
					// second stage
					int offset = (elapsed2-500) * 5 / ( duration-500-500 );
					int w = flipPointsImage.getWidth() / 5;
					int h = flipPointsImage.getHeight();
					
					int startX = x - w/2;
					int startY = y + background.getHeight()/2 - h;
					g.setClip(startX, startY, w, h);
					g.drawImage(flipPointsImage, startX - offset*w, startY, Graphics.LEFT | Graphics.TOP);
				}
			} else {
				drawFirework(g, x, y);
			}
			
			return;
		}
		
		// A tile that is neither flipping nor triggered draws nothing extra.
		if( !flipping && !triggered ) return;
		
		int f = 0;
		
		if( triggered ) {
			if( triggerTime == 0 )
				triggerTime = now;
			
			int elapsed;
			// The triggered animation lasts 1200 ms over 8 frames, so 600 ms gives f = 4. From
			// 1200 ms on, f = -1 ends it and clears flipping.
			if( (elapsed=(int) (now-triggerTime)) >= 1200 )
				f = -1;
			else
				f = 8 * elapsed / 1200;
		} else {
			// The first idle paint only schedules. After nextActionTime, f = 4*elapsed/600 gives
			// 0, 1, 2 and 3, with 3 mapped back to 1, so the frames run 0, 1, 2, 1. At 600 ms f is
			// forced to 0 and the next run is scheduled.
			if( nextActionTime == 0 ) {
				scheduleNext(now);
			} else if( nextActionTime < now ) {
				int elapsed;
				
				if( (elapsed=(int) (now-nextActionTime)) >= 600 ) {
					elapsed = 0;
					scheduleNext(now);
				}
				
				f = 4 * elapsed / 600;
				if( f >= 3 ) f = 1;
			}
		}
		
		if( f == -1 ) {
			flipping = false;
			return;
		}
		
		int startX = x - plantSprite.frameWidth / 2;
		int startY = y - plantSprite.frameHeight / 2;
		
		// Triggered frames 1 and 2 draw frame 0 shifted down or up by a tenth of its height, while
		// frames 3 to 7 are drawn as they are.
		if( triggered && f < 3 ) {
			if( f == 1 ) startY += plantSprite.frameHeight / 10;
			else if( f == 2 ) startY -= plantSprite.frameHeight / 10;
			
			f = 0;
		}
		
		g.setClip(startX, startY, plantSprite.frameWidth, plantSprite.frameHeight);
		plantSprite.drawFrame(g, startX, startY, f);
	}
	
	private void scheduleNext(long now) {
		// nextInt() % 1500 lies in -1499..1499, so the next idle run starts 1001 to 3999 ms later.
		nextActionTime = now + 2500 + (AbstractMyMidlet.RAND.nextInt() % 1500);
	}
	
	/**
	 * triggerTime is set on the next paintExtra if it is still zero, so the 1200 ms animation is
	 * timed from that paint.
	 */
	public final void trigger() {
		flipping = false;
		triggered = true;
	}

	/**
	 * These are shared by all tiles. Load before any paintExtra, because paintExtra uses them
	 * directly.
	 */
	public static void loadImages() {
		plantSprite = new Sprite(ImageLoader.loadImage("/plant_blue.png"), 4, 2);
		flipImage = ImageLoader.loadImage("/stones_flip.png");
		flipPointsImage = ImageLoader.loadImage("/stoneflip_fireworks_points.png");
	}
	
	/**
	 * After this call, loadImages must run again before any tile's paintExtra reaches the plant or
	 * flip images.
	 */
	public static void unloadImages() {
		plantSprite = null;
		flipImage = null;
		flipPointsImage = null;
	}
}
