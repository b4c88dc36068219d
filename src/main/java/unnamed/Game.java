/*
 * Holds the current screen in state and sends each key press and each paint to it, and draws a
 * loading overlay while the loading flag is set. Screens are switched by calling setLoading(true),
 * building the new screen, calling setState with it and then setLoading(false), as MainMenu and
 * OptionsScreen do. suspend clears the inherited visible flag and gives the current screen one
 * update call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.evtario.midlet.AbstractMyMidlet;

public abstract class Game extends GameCanvas {
	private final Image backgroundImage;
	private final Image loadingImage;
	
	public GameScreen2 state = null;
	private boolean loading = false;

	public Game(AbstractMyMidlet midlet) {
		super(midlet);

		backgroundImage = ImageLoader.loadImage("/trans_dark.png");
		loadingImage = ImageLoader.loadImage("/loading.png");
	}

	public final void drawBackground(Graphics g) {
		g.setClip(0,0, getWidth(),getHeight());

		// Tiles are laid from the origin in image-sized steps, so a 240-wide screen with a 64-wide
		// image gets tiles at x = 0, 64, 128 and 192, which covers up to 256.
		for(int y=0; y<=getHeight(); y += backgroundImage.getHeight()) {
			for(int x=0; x<=getWidth(); x += backgroundImage.getWidth()) {
				g.drawImage(backgroundImage, x, y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
	
	/**
	 * The repaint flush happens before state changes, and the collection runs after it, once this
	 * field no longer refers to the old screen.
	 */
	public final void setState(GameScreen2 screen) {
		serviceRepaints();
		this.state = screen;
		System.gc();
	}
	
	/**
	 * While loading is true, onKey drops key presses and render paints the overlay on top of the
	 * current screen.
	 */
	public final void setLoading(boolean v) {
		Thread.yield();
		loading = v;
		Thread.yield();
		serviceRepaints();
		Thread.yield();
		repaint();
		Thread.yield();
	}

	public final void suspend() {
		visible = false;
		if( state != null ) state.update();
	}

	public final void resume() {
		visible = true;
	}

	public final void onKey(int k, boolean lp) {
		// Keys that arrive during a screen switch reach neither the old screen nor the one still
		// being built.
		if( state != null && !loading )
			state.keyPressed(k, lp);
	}

	public final void render(Graphics g) {
		if( state != null ) {
			state.paint(g);
		}
		
		if( loading ) 
			drawLoading(g);
	}

	private void drawLoading(Graphics g) {
		drawBackground(g);

		// The picture is skipped when it is null or is ImageLoader.redImage, so only the tiled
		// background is shown.
		if( loadingImage != null && loadingImage != ImageLoader.redImage ) {
			g.drawImage(loadingImage, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
