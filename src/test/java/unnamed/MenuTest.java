/*
 * Checks the main menu at start, the option settings surviving a reload of the stored record, and
 * the high-score table with its way back to the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest extends MidletTest {

	@Test
	public void startShowsTheMainMenu() throws Exception {
		assertTrue(midlet.isStarted());
		assertTrue(game.state instanceof MainMenu);
	}

	@Test
	public void settingsAreSavedOnBackAndReadAtTheNextStart() throws Exception {
		openMenuEntry(2);
		waitFor(OptionsScreen.class);
		// Fire on the first option switches vibration off; two downs and fire then leave the
		// options screen back on its menu entry.
		press(-5);
		assertFalse(GameAssets.isVibraOn());
		press(56);
		press(56);
		press(-5);
		assertEquals(2, ((MainMenu) waitFor(MainMenu.class)).selectedIndex);

		// The value in memory is switched on first, so only reading the record back can make it
		// off again.
		GameAssets.setVibraOn(true);
		reloadHighScores();
		assertFalse("Vibra read back from the record store", GameAssets.isVibraOn());
		assertTrue("Sound read back from the record store", GameAssets.isSoundOn());
	}

	@Test
	public void highScoreShowsTheTableAndBackReturnsToItsEntry() throws Exception {
		openMenuEntry(3);
		waitFor(HighScoreScreen.class);
		assertEquals(10, HighScores.getInstance().getCount());
		press(-6);
		assertEquals(3, ((MainMenu) waitFor(MainMenu.class)).selectedIndex);
	}
}
