/*
 * Plays whole games through the running MIDlet's keypad and then reads the play screen's fields
 * directly. The helpers start a game with enemies held back, lay known stones into the board's
 * cells, fire on them with key -5 and end the game through name entry. The tests then check aim,
 * score, lives and cell states. Stones are described by side masks in which up is 1, right 2, down
 * 4 and left 8, so 12 is down-left and 6 is right-down.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameplayTest extends MidletTest {

	/** New Game, then fire on the character choice; enemies are held back. */
	static GameplayScreen startGame() throws Exception {
		openMenuEntry(0);
		waitFor(ChooseMenu.class);
		press(-5);
		GameplayScreen screen = (GameplayScreen) waitFor(GameplayScreen.class);
		// Set an hour ahead because paint spawns an enemy only once the clock passes
		// nextEnemyTime, and it resets a non-zero value only then, so no enemy comes during the
		// test.
		screen.nextEnemyTime = System.currentTimeMillis() + 3600000;
		return screen;
	}

	/** A stone without a plant, turned until its open sides are the given mask. */
	static Fireworks stone(int type, int colour, int sides) {
		Fireworks stone = new Fireworks(type, colour);
		// Cleared because fire drops a spinner on a flipping cell instead of turning it.
		stone.flipping = false;
		// At most four turns visit every orientation; the loop stops at the first one whose mask
		// matches.
		for (int i = 0; i < 4 && stone.animator.combine() != sides; i++)
			stone.animator.advance(false);
		// Fails when no orientation of this stone type has the wanted mask.
		assertEquals(sides, stone.animator.combine());
		return stone;
	}

	/**
	 * Lays a 2x2 ring of corners at the aim and fires on its top-left stone, which turns from
	 * down-left (12) to right-down (6) and closes the ring.
	 */
	static void fireOnRing(GameplayScreen screen, int[] colours) throws Exception {
		// Needs one column right of the aim and one row below it. After the turn, each open side
		// meets its neighbour's opposite side: for example, the top-left's right side (2) meets
		// the top-right's left side (8).
		int c = screen.aimColumn, r = screen.aimRow;
		screen.cells[c][r] = stone(1, colours[0], 12);
		screen.cells[c + 1][r] = stone(1, colours[1], 12);
		screen.cells[c][r + 1] = stone(1, colours[2], 3);
		screen.cells[c + 1][r + 1] = stone(1, colours[3], 9);
		press(-5);
	}

	/** On the name entry screen: a one-letter name, saved with the left soft key. */
	static void enterName() throws Exception {
		waitFor(NameEntryScreen.class);
		press(50);
		press(-6);
		waitFor(HighScoreScreen.class);
	}

	/** Left soft key, a one-letter name, and back to the menu from the table. */
	static void endGame() throws Exception {
		// -6 is the left soft key, and the play screen answers it by going to name entry.
		press(-6);
		enterName();
		press(-5);
		waitFor(MainMenu.class);
	}

	@Test
	public void chooseACharacterAndPlayIt() throws Exception {
		openMenuEntry(0);
		waitFor(ChooseMenu.class);
		// The left soft key on the character choice goes back to the main menu.
		press(-6);
		waitFor(MainMenu.class);
		openMenuEntry(0);
		waitFor(ChooseMenu.class);
		// Key 54 moves the choice to the second character, and fire then starts the game with it.
		press(54);
		press(-5);
		final GameplayScreen screen = (GameplayScreen) waitFor(GameplayScreen.class);
		assertEquals("the second character's power", 50, screen.selection.content.getCost());
		assertEquals(3, screen.lives);
		assertEquals(0, screen.selection.score);
		assertEquals(screen.columns / 2, screen.aimColumn);
		assertEquals(0, screen.aimRow);

		// Keys 52 and 56 move the aim one column left and one row down; the aim stays within the
		// board.
		press(52);
		press(56);
		assertEquals(screen.columns / 2 - 1, screen.aimColumn);
		assertEquals(1, screen.aimRow);
		// Paint moves selection.x by at most the hero's cooldown value per frame, so the hero
		// reaches the column after some paints.
		waitUntil("the hero glides over the aimed column", () -> screen.selection.x == screen.cellX(screen.aimColumn));
		// Keys 54 and 50 bring the aim back to the starting cell.
		press(54);
		press(50);
		endGame();
	}

	@Test
	public void fireTurnsTheStoneAndAnOpenEndAtTheEdgeClosesNothing() throws Exception {
		GameplayScreen screen = startGame();
		// Mask 10 is left-right. One turn gives up-down (5), and its up side leaves the board from
		// row 0, so closeLine returns false before it starts any stone.
		Fireworks straight = stone(4, 0, 10);
		screen.cells[screen.aimColumn][0] = straight;
		press(-5);
		assertEquals("left-right turns to up-down", 5, straight.animator.combine());
		assertFalse(straight.started);
		assertEquals(0, screen.selection.score);
		endGame();
	}

	@Test
	public void aClosedRingLightsUpScoresAndIsRefilled() throws Exception {
		GameplayScreen screen = startGame();
		int c = screen.aimColumn;
		fireOnRing(screen, new int[] { 0, 1, 2, 3 });
		Tile first = screen.cells[c][0];
		assertTrue(first.started && screen.cells[c + 1][1].started);
		// closeLine passes phase 1 to start for every stone of a closed line, while collected
		// items get 3.
		assertEquals(1, first.phase);
		// Four stones, each worth the hero's power, in four different colours, so the score is not
		// doubled.
		assertEquals(4 * screen.selection.content.getCost(), screen.selection.score);

		// Paint replaces each cell whose vanishing has finished with a new random tile.
		waitUntil("the ring is refilled", () -> screen.cells[c][0] != first);
		assertFalse(screen.cells[c][0].started);
		assertFalse(screen.cells[c + 1][1].started);
		endGame();
	}

	@Test
	public void aRingOfOneColourScoresDouble() throws Exception {
		GameplayScreen screen = startGame();
		fireOnRing(screen, new int[] { 2, 2, 2, 2 });
		// The same ring in one colour scores 4 stones times the power, doubled.
		assertEquals(8 * screen.selection.content.getCost(), screen.selection.score);
		endGame();
	}

	@Test
	public void aNeighbourWithoutTheOppositeSideOrAnItemClosesNothing() throws Exception {
		GameplayScreen screen = startGame();
		int c = screen.aimColumn;
		screen.cells[c][0] = stone(1, 0, 12);
		// The top-left stone turns to right-down, but its right neighbour is up-down (5) with no
		// left side, so the line fails even though the stone below has its up side open.
		screen.cells[c + 1][0] = stone(4, 0, 5);
		screen.cells[c][1] = stone(1, 0, 3);
		press(-5);
		assertFalse(screen.cells[c][0].started);
		assertFalse(screen.cells[c][1].started);

		// The stone below is kept from before; now the right neighbour is an item, which is not a
		// stone, so the line fails again.
		screen.cells[c][0] = stone(1, 0, 12);
		screen.cells[c + 1][0] = new ItemPickup(0, 1);
		press(-5);
		assertFalse(screen.cells[c][0].started);
		assertEquals(0, screen.selection.score);
		endGame();
	}

	@Test
	public void gameOverTakesTheNameIntoTheTableAtItsPlace() throws Exception {
		// Ten low entries and one top entry are set up, so the ring's score must rank just below
		// TOP, at index 1.
		for (int i = 0; i < 10; i++)
			HighScores.getInstance().insertEntry("LOW", 1, 0);
		HighScores.getInstance().insertEntry("TOP", 100000, 0);
		GameplayScreen screen = startGame();
		fireOnRing(screen, new int[] { 0, 1, 2, 3 });
		int score = screen.selection.score;

		press(-6);
		waitFor(NameEntryScreen.class);
		// Keys 50 and 51 enter the letters of the expected name AD.
		press(50);
		press(51);
		press(-6);
		waitFor(HighScoreScreen.class);
		assertEquals("AD", HighScores.getInstance().getName(1));
		assertEquals(score, HighScores.getInstance().getScore(1));
		assertEquals("TOP", HighScores.getInstance().getName(0));

		// Reloading reads the table back from the record store, so the entry must have been saved
		// there.
		HighScores saved = reloadHighScores();
		assertEquals("AD", saved.getName(1));
		assertEquals(score, saved.getScore(1));
		press(-5);
		waitFor(MainMenu.class);
	}

	@Test
	public void aScoreBelowTheWholeTableIsNotEntered() throws Exception {
		// Ten entries of 5000 fill the table, and the game ends at score 0, so every place keeps
		// HIGH.
		for (int i = 0; i < 10; i++)
			HighScores.getInstance().insertEntry("HIGH", 5000, 0);
		startGame();
		press(-6);
		enterName();
		for (int i = 0; i < 10; i++)
			assertEquals("HIGH", HighScores.getInstance().getName(i));
		press(-5);
		waitFor(MainMenu.class);
	}
}
