/*
 * Shows the speed selection screen: three character options on rings, the chosen one marked with
 * an outline and a star field, and two rows of up to four stars rating the current choice.
 * handleKey moves the choice with the LEFT and RIGHT game actions and starts a 400 ms gate
 * animation, which drawScreen and drawOption read through touchTime and previousChoice. FIRE, or
 * key code -7, drops the images and hands a Hero for the chosen index to a Transition. Key code -6
 * returns to MenuScreen.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpeedChooser extends Screen {
private Image titleImage;

private Image gateImage;

private Image speedImage;

private Image starsImage;

private Image ringImage;

private Image ringOutlineImage;

private Image headImage;

/**
 * Per option, column 1 gives the first star row and column 0 the second, each out of four.
 */
private final int[][] speedOptions = { { 4, 2 }, { 2, 4 },
		{ 3, 3 } };

private int previousChoice;

/**
 * Static, so the last choice survives leaving and reopening this screen.
 */
private static int choice;

private long touchTime;

private StarField starField;

public SpeedChooser(GameCanvas gamecanvas) {
	super(gamecanvas);
	titleImage = ImageLoader.loadImage("/choosmenu_font.png");
	gateImage = ImageLoader.loadImage("/choose_gate.png");
	speedImage = ImageLoader.loadImage("/choose_speed.png");
	ringImage = ImageLoader.loadImage("/choose_ring.png");
	ringOutlineImage = ImageLoader.loadImage("/choose_ring_outline.png");
	starsImage = ImageLoader.loadImage("/choose_stars.png");
	headImage = ImageLoader.loadImage("/choose_head.png");
	starField = new StarField();
}

public final void drawScreen(Graphics g) {
	long now;
	// After 400 ms the gate animation ends and touchTime returns to 0, the value drawOption treats
	// as idle.
	if ((now = Clock.now()) - touchTime > 400L)
		touchTime = 0L;
	// handleKey nulls these images on confirm; this guard keeps a later repaint from drawing with
	// them.
	if (Backdrop.image == null || titleImage == null)
		return;
	Backdrop.draw(g);
	int top = topOffset + titleImage.getHeight();
	int bottom = ((Displayable) canvas).getHeight() - topOffset - speedImage.getHeight() / 2;
	int x = ((Displayable) canvas).getWidth() / 4;
	// The bottom options sit at 70% and the top option at 30% of the way from top to bottom; with
	// top 40 and bottom 240 that gives y 180 and 100.
	int y = top + 7 * (bottom - top) / 10;
	drawOption(g, x, y, 2);
	x = 3 * ((Displayable) canvas).getWidth() / 4;
	y = top + 7 * (bottom - top) / 10;
	drawOption(g, x, y, 1);
	x = ((Displayable) canvas).getWidth() / 2;
	y = top + 3 * (bottom - top) / 10;
	g.drawImage(ringImage, x - ringImage.getWidth() / 4,
			y - ringImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
	drawOption(g, x, y, 0);
	starField.draw(g, now);
	g.setClip(0, 0, ((Displayable) canvas).getWidth(),
			((Displayable) canvas).getHeight());
	g.drawImage(headerImage, ((Displayable) canvas).getWidth() / 2, topOffset
			+ titleImage.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
	g.drawImage(titleImage, ((Displayable) canvas).getWidth() / 2, topOffset, Graphics.TOP | Graphics.HCENTER);
	int firstStars = speedOptions[choice][1];
	int secondStars = speedOptions[choice][0];
	x = (((Displayable) canvas).getWidth() - speedImage.getWidth() - 4
			* starsImage.getWidth()) / 2;
	y = bottom;
	g.setClip(0, 0, ((Displayable) canvas).getWidth(),
			((Displayable) canvas).getHeight());
	g.drawImage(speedImage, x, y, Graphics.TOP | Graphics.LEFT);
	// lit stars use the upper half of the image, unlit ones the lower half
	int starX = x + speedImage.getWidth();
	for (int i = 0; i < firstStars; i++) {
		g.setClip(starX, y, starsImage.getWidth(),
				starsImage.getHeight() / 2);
		g.drawImage(starsImage, starX, y, Graphics.TOP | Graphics.LEFT);
		starX += starsImage.getWidth();
	}

	for (int i = 0; i < 4 - firstStars; i++) {
		g.setClip(starX, y, starsImage.getWidth(),
				starsImage.getHeight() / 2);
		g.drawImage(starsImage, starX, y - starsImage.getHeight()
				/ 2, Graphics.TOP | Graphics.LEFT);
		starX += starsImage.getWidth();
	}

	// The second row begins half the speed image's height lower, and starX restarts at the same
	// column.
	y += speedImage.getHeight() / 2;
	starX = x + speedImage.getWidth();
	for (int i = 0; i < secondStars; i++) {
		g.setClip(starX, y, starsImage.getWidth(),
				starsImage.getHeight() / 2);
		g.drawImage(starsImage, starX, y, Graphics.TOP | Graphics.LEFT);
		starX += starsImage.getWidth();
	}

	for (int i = 0; i < 4 - secondStars; i++) {
		g.setClip(starX, y, starsImage.getWidth(),
				starsImage.getHeight() / 2);
		g.drawImage(starsImage, starX, y - starsImage.getHeight()
				/ 2, Graphics.TOP | Graphics.LEFT);
		starX += starsImage.getWidth();
	}

	g.setClip(0, 0, ((Displayable) canvas).getWidth(),
			((Displayable) canvas).getHeight());
	drawSoftKeys(g);
}

public final void handleKey(int keyCode, boolean repeated) {
	int action;
	if ((action = ((Clock) canvas).getGameAction(keyCode)) == 2
			|| action == 5) {
		touchTime = Clock.timestamp();
		previousChoice = choice;
		// Adding 3 keeps the sum non-negative before the modulo, so LEFT from 0 wraps to 2 and
		// RIGHT from 2 wraps to 0.
		choice = (choice + (action != 5 ? -1 : 1) + 3) % 3;
	} else if ((action == 8 || keyCode == -7) && !repeated) {
		// Drawing is paused while the images are dropped and the next screen is installed, then
		// resumed.
		canvas.setPaused(true);
		Backdrop.image = null;
		titleImage = null;
		gateImage = null;
		ringImage = null;
		ringOutlineImage = null;
		speedImage = null;
		starsImage = null;
		headImage = null;
		System.gc();
		Thread.yield();
		Selection selection;
		(selection = new Selection()).content = new Hero(
				choice);
		Transition transition = new Transition(
				canvas, selection);
		canvas.setScreen(transition);
		canvas.setPaused(false);
	} else if (keyCode == -6) {
		canvas.setPaused(true);
		canvas.setScreen(new MenuScreen(canvas));
		canvas.setPaused(false);
	}
}

private void drawOption(Graphics g, int x, int y, int option) {
	g.setClip(0, 0, ((Displayable) canvas).getWidth(),
			((Displayable) canvas).getHeight());
	g.drawImage(ringImage, x, y, Graphics.VCENTER | Graphics.HCENTER);
	if (option == choice) {
		starField.moveTo(x, y);
		g.drawImage(ringOutlineImage, x, y, Graphics.VCENTER | Graphics.HCENTER);
	}
	int headWidth = headImage.getWidth();
	int headHeight = headImage.getHeight() / 3;
	int headX = x - headWidth / 2;
	int headY = y - headHeight / 2;
	g.setClip(headX, headY, headWidth, headHeight);
	// headImage holds one row per option; shifting it up by option rows under a one-row clip shows
	// that option's head.
	g.drawImage(headImage, headX, headY - option * headHeight, Graphics.TOP | Graphics.LEFT);
	// -1 means no gate is drawn
	int gateFrame = 0;
	if (touchTime == 0L) {
		if (option == choice)
			gateFrame = -1;
	} else {
		gateFrame = 0;
		// touchTime is at most 400 ms old here, so step runs 0 to 3; at 200 ms it is 1. The new
		// choice plays the gate frames forward while the previous one plays them backwards. Once
		// idle, the chosen option has no gate and the others show frame 0.
		int step = 3 * (int) (Clock.now() - touchTime)
				/ 400;
		if (option == choice)
			gateFrame = step;
		else if (option == previousChoice)
			gateFrame = 2 - step;
	}
	if (gateFrame != -1) {
		int gateWidth = gateImage.getWidth() / 3;
		int gateHeight = gateImage.getHeight();
		int gateX = x - gateWidth / 2;
		int gateY = y - gateHeight / 2;
		g.setClip(gateX, gateY, gateWidth, gateHeight);
		// The gate image holds three frames side by side; shifting it left by gateFrame widths
		// under a one-frame clip selects one.
		g.drawImage(gateImage, gateX - gateFrame * gateWidth, gateY, Graphics.TOP | Graphics.LEFT);
	}
}
}
