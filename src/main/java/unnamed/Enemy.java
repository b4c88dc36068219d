/*
 * Shared state for moving enemies: position, speed and timing. pause only sets a flag, and resume
 * shifts baseTime forward by delta, so time-based motion picks up where it stopped.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Enemy {

	public int x, y;
	public int speed;
	public int startY;
	public boolean done;
	
	public long baseTime;
	public long startTime;
	public boolean started;
	public boolean paused;
	
	public final void pause() {
		
		paused = true;
		
	}
	
	public final void resume(int delta) {
		
		baseTime += delta;
		paused = false;
		
	}
	
	public abstract int getWidth();
	
	public abstract int getHeight();
	
	public abstract void render(Graphics g, long time);
	
	public final void start() {
		started = true;
	}
	
}
