/*
 * An animated spinner that drifts down from where it was built, one pixel per 6 ms measured on the
 * paint clock. After startBounceOut together with startBounceLeft or startBounceRight, it slides
 * horizontally instead. stop freezes the elapsed time, and shiftStart moves the start time forward
 * and resumes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Spinner {
	private static final Sprite sprite = new Sprite(ImageLoader.loadImage("/spinner.png"), 1, 8);
	public int x, y;
	private int baseY, baseX; // initial position
	public boolean bounceOut = false;
	public boolean bounceLeft = false;
	public boolean bounceRight = false;
	
	private boolean stopped;

	public static int getFrameHeight() { return sprite.frameHeight; }
	public static int getFrameWidth() { return sprite.frameWidth; }
	
	public Spinner(int x, int y) {
		this.x = x;
		this.y = y;
		baseY = y;
	}
	
	private long startTime;
	private int elapsed;
	
	public final void paint(Graphics g) {
		long now = GameCanvas.getLastPaintTime();
		
		if( startTime == 0 ) {
			startTime = now;
		}
		
		// elapsed keeps its last value while stopped, so the spinner holds still but keeps
		// animating its frames.
		if( !stopped ) elapsed = (int) (now-startTime);
		
		final int sX = x - getFrameWidth()/2;
		final int sY = y - getFrameHeight()/2;
		// The frame comes from absolute time, changing every 208 ms, so it keeps cycling even
		// while stopped.
		final int frame = (int) (now / 208) % sprite.frameCount();
		
		if( !bounceOut ) {
			// Moves down one pixel per 6 ms: after 600 ms the spinner is 100 px below baseY.
			y = baseY + elapsed / 6;
			g.setClip(sX, sY, getFrameWidth(), getFrameHeight());
		} else if( bounceLeft ) {
			x = baseX - elapsed / 6;
		} else if( bounceRight ) {
			x = baseX + elapsed / 6;
		}

		g.setClip(sX, sY, getFrameWidth(), getFrameHeight());
		sprite.drawFrame(g, sX, sY, frame);
	}

	/**
	 * Each start method restarts the clock at the current paint time and takes the current x as
	 * baseX, so the slide begins where the spinner is.
	 */
	public final void startBounceOut() {
		bounceOut = true;
		elapsed = 0;
		startTime = GameCanvas.getLastPaintTime();
		baseX = x;
	}

	public final void startBounceLeft() {
		bounceLeft = true;
		elapsed = 0;
		startTime = GameCanvas.getLastPaintTime();
		baseX = x;
	}
	
	public final void startBounceRight() {
		bounceRight = true;
		elapsed = 0;
		startTime = GameCanvas.getLastPaintTime();
		baseX = x;
	}

	public final void stop() {
		stopped = true;
	}

	/**
	 * Passing the paused time as n makes elapsed resume where it stopped: stopped at 300 ms,
	 * paused 1000 ms, shiftStart(1000) gives 300 again.
	 */
	public final void shiftStart(int n) {
		startTime += n;
		stopped = false;
	}
}
