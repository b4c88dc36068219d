/*
 * Base for framed menu screens. The border, corner, inner-corner and arrow images are loaded once,
 * when the class initializes. drawBorder tiles the edge images along each side of the full game
 * area and draws the four corners from one sprite. It then adds either the scroll arrows or the
 * inner corner pieces. drawSoftKeys writes the two soft-key labels near the bottom corners with
 * the small font.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameScreen extends RenderUtil {
	
	public static final Image arrowFont = ImageLoader.loadImage("/arrow_font.png");
	
	public static final Sprite cornerTile = new Sprite(ImageLoader.loadImage("/menu_border_corners.png"), 2, 2);
	
	public static final Image borderTop = ImageLoader.loadImage("/menu_border_t.png");
	public static final Image borderBottom = ImageLoader.loadImage("/menu_border_b.png");
	public static final Image borderLeft = ImageLoader.loadImage("/menu_border_l.png");
	public static final Image borderRight = ImageLoader.loadImage("/menu_border_r.png");
	
	public static final Image innerTopLeft = ImageLoader.loadImage("/menu_border_in_tl.png");
	public static final Image innerTop = ImageLoader.loadImage("/menu_border_in_t.png");
	public static final Image innerTopRight = ImageLoader.loadImage("/menu_border_in_tr.png");
	public static final Image innerBottomLeft = ImageLoader.loadImage("/menu_border_in_bl.png");
	public static final Image innerBottomRight = ImageLoader.loadImage("/menu_border_in_br.png");
	
	public static final Image arrowUp = ImageLoader.loadImage("/border_up.png");
	public static final Image arrowDown = ImageLoader.loadImage("/border_down.png");
	
	/**
	 * Half the inner corner height; drawSoftKeys raises labels by half of this above the bottom
	 * edge.
	 */
	public static final int halfCornerHeight = innerTopLeft.getHeight() / 2;
	
	/**
	 * Top edge of a screen's title: below the top border and half an inner corner.
	 */
	public static final int topMargin = borderTop.getHeight() + halfCornerHeight;
	
	/** Glow drawn behind a screen's title image. */
	public static final Image titleGlow = ImageLoader.loadImage("/title_glow.png");

	public GameScreen(Game core) {
		super(core);
	}
	
	/**
	 * Draws the standard game screen border.
	 * 
	 * @param g
	 */	
	public final void drawFrame(Graphics g) {
		drawBorder(g, false);
	}
	
	public final void drawBorder(Graphics g, boolean drawArrows) {
		
		int n;
		int i;
		
		// One extra tile covers the remainder; for example, a width of 176 with 16-pixel tiles
		// gives 12 tiles, the last reaching past the right edge rather than leaving a gap.
		n = game.getWidth() / borderTop.getWidth() + 1;
		for (i = 0; i < n; ++i)
			g.drawImage(borderTop, i * borderTop.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
		
		n = game.getWidth() / borderBottom.getWidth() + 1;
		for (i = 0; i < n; ++i)
			g.drawImage(borderBottom, i * borderBottom.getWidth(), game.getHeight(), Graphics.BOTTOM | Graphics.LEFT);

		n = game.getHeight() / borderLeft.getHeight() + 1;
		for (i = 0; i < n; ++i)
			g.drawImage(borderLeft, 0, i * borderLeft.getHeight(), Graphics.TOP | Graphics.LEFT);

		n = game.getHeight() / borderRight.getHeight() + 1;
		for (i = 0; i < n; ++i)
			g.drawImage(borderRight, game.getWidth(), i * borderRight.getHeight(), Graphics.TOP | Graphics.RIGHT);

		int x;
		int y;
		// Each corner index i chooses frame i of the corner sprite. i mod 2 selects right over
		// left and i / 2 selects bottom over top, so 0 is top-left, 1 top-right, 2 bottom-left and
		// 3 bottom-right.
		for (i = 0; i < 4; ++i) {
			x = i % 2 == 0 ? 0 : game.getWidth() - cornerTile.frameWidth;
			y = i / 2 == 0 ? 0 : game.getHeight() - cornerTile.frameHeight;
			// Drawing is limited to one corner cell while its frame is drawn.
			g.setClip(x, y, cornerTile.frameWidth, cornerTile.frameHeight);
			cornerTile.drawFrame(g, x, y, i);
		}
		
		// Resets the clip to the whole screen, because the corner loop left it on the last corner
		// and the images below would otherwise be cut to that cell.
		g.setClip(0, 0, game.getWidth(), game.getHeight());
		
	    if (drawArrows) {
	        g.drawImage(arrowUp, game.getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
	        g.drawImage(arrowDown, game.getWidth() / 2, game.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
	    } else {
	    	// The inner pieces sit just inside the outer border, offset by the side border widths
	    	// and the top and bottom border heights.
	    	g.drawImage(innerTopLeft, borderLeft.getWidth(), borderTop.getHeight(), Graphics.TOP | Graphics.LEFT);
	    	g.drawImage(innerTop, game.getWidth() / 2, borderTop.getHeight(), Graphics.TOP | Graphics.HCENTER);
	    	g.drawImage(innerTopRight, game.getWidth() - borderRight.getWidth(), borderTop.getHeight(), Graphics.TOP | Graphics.RIGHT);
	    	g.drawImage(innerBottomLeft, borderLeft.getWidth(), game.getHeight() - borderBottom.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
	    	g.drawImage(innerBottomRight, game.getWidth() - borderRight.getWidth(), game.getHeight() - borderBottom.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
	    }
	    
	}

	/**
	 * Draws the soft key labels.
	 * 
	 * @param g
	 * @param leftKey
	 * @param rightKey
	 */
	public final void drawSoftKeys(Graphics g, TextLabel leftKey, TextLabel rightKey) {
		// Labels are placed at one tenth and nine tenths of the width; on a 240-pixel screen that
		// is x 24 left-aligned and x 216 right-aligned. A null key draws nothing.
		if (leftKey != null)
			GameAssets.fontSmall.drawAligned(g, leftKey, game.getWidth() / 10, game.getHeight() - halfCornerHeight / 2, Graphics.BOTTOM | Graphics.LEFT);
		if (rightKey != null)
			GameAssets.fontSmall.drawAligned(g, rightKey, game.getWidth() * 9 / 10, game.getHeight() - halfCornerHeight / 2, Graphics.BOTTOM | Graphics.RIGHT);
	}
	
}
