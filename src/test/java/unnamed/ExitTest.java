/*
 * Moving the main menu selection up and firing must stop the MIDlet, and then the emulator leaves
 * it.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends MidletTest {

	@Test
	public void exitEndsTheMidlet() throws Exception {
		press(50);
		press(-5);
		assertFalse(midlet.isStarted());
		waitUntil("the emulator leaves the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != midlet);
	}
}
