/*
 * Blank black screen that replaces itself with a SplashScreen once more than 100 ms of paint time
 * have passed since its first paint; the switched flag makes the replacement happen once, and keys
 * are ignored.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class IntroScreen extends GameScreen2 {

	private long startTime;
	private boolean switched = false;
	
	public IntroScreen(Game core) {
		super(core);
	}

	public final void paint(Graphics g) {
		
		g.setColor(0);
		g.fillRect(0, 0, game.getWidth(), game.getHeight());
		
		long now = GameCanvas.getLastPaintTime();

		if (startTime == 0)
			startTime = now;
		
		if (!switched && now - startTime > 100) {
			switched = true;
			game.setState(new SplashScreen(game));
		}
		
	}

	public final void keyPressed(int keyCode, boolean press) {
		
	}

}
