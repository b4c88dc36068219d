/*
 * Tile that draws through a RotatingStone animator built for the same column and type. Starting
 * the tile also activates the animator. Drawing is clipped to one stone cell centred on the given
 * point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Fireworks extends Tile {

	public int column;
	public RotatingStone animator; 
	
	public static int getStoneWidth() {
		return Actor.background.getWidth();
	}
	
	public static int getStoneHeight() {
		return Actor.background.getHeight();
	}	
	
	public Fireworks(int column, int type) {
		super(type);
		this.column = column;
		this.animator = new RotatingStone(column, type);
	}	

	public final void drawItem(Graphics g, int left, int top) {
		
		g.setClip(left - Actor.background.getWidth() / 2, top - Actor.background.getHeight() / 2,
					Actor.background.getWidth(), Actor.background.getHeight());
		animator.draw(g, left, top);
		
	}
	
	public final void start(int type) {
		super.start(type);
		animator.activate();
	}
	
}
