/*
 * Base MIDlet lifecycle that other code relies on. On the first start it builds the game through
 * createGame, gives it the screen from createScreen, shows it and queues it on the display thread
 * with callSerially. Later starts only bring the game back to the front and call resume.
 * Pausing throttles the game. RAND is one clock-seeded generator shared by the whole program.
 */
package pl.evtario.midlet;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.Game;
import unnamed.GameScreen2;

public abstract class AbstractMyMidlet extends MIDlet {

	public static final Random RAND;

	static {
		RAND = new Random(System.currentTimeMillis());
	}
	
	public boolean started = false;	
	public static String PL_COM_CHECHLO_J2ME = "Jan Nowak;mailto: jnowak@mail.example";
	
	private Game core;

	public final void startApp() {
		if (!started) {
			try {
				started = true;
				this.core = createGame();
				core.setState(createScreen(core));					
				Display d = Display.getDisplay(this);
				d.setCurrent(core);
				d.callSerially(core);
			} catch (Throwable e) {
				// Clearing the flag lets a later startApp retry the whole setup from scratch.
				started = false;
				e.printStackTrace();
			}
		} else if (core != null) {
			Display d = Display.getDisplay(this);
			Displayable curr = d.getCurrent();
			if (curr == null || curr != core)
				d.setCurrent(core);
			core.resume();
		}
	}
	
	public final void pauseApp() {
		if (core != null) {
			core.suspend();
			notifyPaused();
		}
	}
	
	public final void destroyApp(boolean unconditional) {
		started = false;
		Thread.yield();
		System.gc();
		notifyDestroyed();
	}
	
	public final boolean isStarted() {
		return this.started;
	}
	
	public abstract GameScreen2 createScreen(Game core);
	
	public abstract Game createGame();

}
