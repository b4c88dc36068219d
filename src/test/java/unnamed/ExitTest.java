package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends MidletTest {

	@Test
	public void exitEndsTheMidlet() throws Exception {
		press(50);
		press(-5);
		Thread.sleep(300);
		assertFalse(midlet.isStarted());
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
