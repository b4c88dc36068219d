/*
 * Screen base that keeps one static background image shared by all screens. loadBackground loads
 * it only once, and drawBackground draws it at the top-left, doing nothing until it has been
 * loaded.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class RenderUtil extends GameScreen2 {
	
	public static Image background;
	
	public RenderUtil(Game core) {
		super(core);
	}
	
	/**
	 * Loads the default background image (but only if this wasn't
	 * already done).
	 */
	public static void loadBackground() {
		if (background == null)
			background = ImageLoader.loadImage("/bkg_0.png");
	}
	
	/**
	 * Draws the (default) background image.
	 * 
	 * @param g
	 */
	public static void drawBackground(Graphics g) {
		if (background != null)
			g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);
	}

}
