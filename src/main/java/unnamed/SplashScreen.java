/*
 * Shows the cover art from its first paint for just over 2000 ms, then drops both images, runs a
 * collection and switches to MainMenu. Keys are ignored.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends RenderUtil {
	private boolean done;
	private long startTime = 0;
	
	private Image coverImage;
	private Image bottomImage;

	public SplashScreen(Game game) {
		super(game);
		
		coverImage = ImageLoader.loadImage("/cover.png");
		bottomImage = ImageLoader.loadImage("/cover_bottom.png");
	}

	public final void paint(Graphics g) {
		final long now = GameCanvas.getLastPaintTime();

		if( startTime == 0 )
			startTime = now;

		if( coverImage != null ) {
			// The cover sits one fifth of the spare height below the top, and the bottom image is
			// anchored to the bottom edge.
			g.drawImage(coverImage, 0, (game.getHeight()-coverImage.getHeight()) / 5, Graphics.TOP | Graphics.LEFT);

			g.drawImage(bottomImage, 0, game.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		}

		if( now - startTime > 2000 && !done) {
			// done keeps a later paint from switching again before the new state takes effect.
			done = true;
			coverImage = null;
			bottomImage = null;
			System.gc();
			game.setState(new MainMenu(game));
		}
	}
	
	public final void keyPressed(int key, boolean repeat) {
	}
}
