package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import pl.evtario.midlet.AbstractMyMidlet;

/**
 * Starts the real MIDlet once per test class (each class runs in its own JVM) through
 * MicroEmulator's Headless launcher, with the record store in memory, and waits for the main menu.
 */
public abstract class MidletTest {

	protected static AbstractMyMidlet midlet;
	protected static Game game;

	@BeforeClass
	public static void startMidlet() throws Exception {
		if (game != null)
			return;
		Headless.main(new String[] { "--appclassloader", "system", "ms.MSMidlet" });
		long end = System.currentTimeMillis() + 10000;
		while (game == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			if (MIDletBridge.getCurrentMIDlet() instanceof AbstractMyMidlet) {
				midlet = (AbstractMyMidlet) MIDletBridge.getCurrentMIDlet();
				if (Display.getDisplay(midlet).getCurrent() instanceof Game)
					game = (Game) Display.getDisplay(midlet).getCurrent();
			}
		}
		assertTrue("the MIDlet shows its game canvas", game != null);
		waitFor(MainMenu.class);
	}

	/** Presses and releases a key on the display thread, as the emulator's keypad does. */
	protected static void press(final int keyCode) throws InterruptedException {
		final boolean[] done = new boolean[1];
		Display.getDisplay(midlet).callSerially(new Runnable() {
			public void run() {
				game.keyPressed(keyCode);
				game.keyReleased(keyCode);
				synchronized (done) {
					done[0] = true;
					done.notifyAll();
				}
			}
		});
		synchronized (done) {
			long end = System.currentTimeMillis() + 5000;
			while (!done[0] && System.currentTimeMillis() < end)
				done.wait(100);
		}
		assertTrue("key " + keyCode + " was handled", done[0]);
	}

	/** Moves the main menu's selection to an entry with the keypad and enters it. */
	protected static void openMenuEntry(int index) throws InterruptedException {
		MainMenu menu = (MainMenu) waitFor(MainMenu.class);
		while (menu.selectedIndex != index)
			press(menu.selectedIndex < index ? 56 : 50);
		press(-5);
	}

	protected static GameScreen2 waitFor(Class screen) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!screen.isInstance(game.state)) {
			if (System.currentTimeMillis() > end)
				fail("expected " + screen.getName() + " but the screen is " + game.state);
			Thread.sleep(20);
		}
		// A few paints on the new screen.
		Thread.sleep(100);
		return game.state;
	}

	interface Condition {
		boolean holds();
	}

	protected static void waitUntil(String what, Condition condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.holds()) {
			assertTrue(what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Reads the high-score record again, as the next start of the MIDlet does. */
	protected static HighScores reloadHighScores() throws Exception {
		Field instance = HighScores.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return HighScores.getInstance();
	}
}
