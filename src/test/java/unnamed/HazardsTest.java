/*
 * Checks the play screen's hazards and pickups through the running MIDlet: spinners dropped on
 * plants, item cells, enemies rising from below, and the pause that freezes them. Each test starts
 * a game with enemies held back and places its own cells or enemies in the screen's fields. It
 * then waits for paint to move them and ends the game through name entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HazardsTest extends MidletTest {

	@Test
	public void aDroppedStoneRemovesThePlant() throws Exception {
		final GameplayScreen screen = GameplayTest.startGame();
		// A stone open on all four sides (15), marked as flipping so that fire treats it as a
		// plant.
		final Fireworks plant = GameplayTest.stone(0, 0, 15);
		plant.flipping = true;
		screen.cells[screen.aimColumn][0] = plant;
		press(-5);
		// The spinner starts at the hero's height above the aimed column; paint watches it until
		// its y reaches the centre of the row aimed at when it was dropped.
		Spinner spinner = screen.spinner;
		assertSame(plant, screen.spinnerTarget);
		// A second fire while a spinner exists keeps the first spinner and its target.
		press(-5);
		assertSame("one spinner at a time", spinner, screen.spinner);

		// On arrival, paint triggers the target, adds the hero's power once and sends the spinner
		// bouncing out to the left. The spinner is dropped once it is a full frame past the left
		// edge.
		waitUntil("the spinner reaches the plant", () -> plant.triggered);
		assertFalse(plant.flipping);
		assertTrue(spinner.bounceOut);
		assertEquals(screen.selection.content.getCost(), screen.selection.score);
		waitUntil("the spinner leaves the screen", () -> screen.spinner == null);
		GameplayTest.endGame();
	}

	@Test
	public void itemsGiveALifeOrPoints() throws Exception {
		final GameplayScreen screen = GameplayTest.startGame();
		final int c = screen.aimColumn;
		// Item type 6 adds a life instead of points; flipping is cleared so that fire collects it
		// rather than dropping a spinner.
		final ItemPickup life = new ItemPickup(0, 6);
		life.flipping = false;
		screen.cells[c][0] = life;
		press(-5);
		assertEquals(4, screen.lives);
		assertEquals(0, screen.selection.score);
		assertTrue(life.started);
		waitUntil("the cell is refilled", () -> screen.cells[c][0] != life);

		// Any other item type adds the hero's power to the score, and lives stay at 4.
		ItemPickup points = new ItemPickup(1, 2);
		points.flipping = false;
		screen.cells[c][0] = points;
		press(-5);
		assertEquals(4, screen.lives);
		assertEquals(screen.selection.content.getCost(), screen.selection.score);
		GameplayTest.endGame();
	}

	@Test
	public void enemiesReachingTheHeroTakeItsLivesAndEndTheGame() throws Exception {
		final GameplayScreen screen = GameplayTest.startGame();
		final Hero hero = screen.selection.content;
		// Three hits take lives from 3 to 2 to 1; the last hit ends the game, so that wait also
		// accepts leaving the play screen.
		for (int life = 2; life >= 0; life--) {
			// Beside the beam but under the hero.
			RocketEnemy rocket = new RocketEnemy(screen.selection.x + hero.getWidth() / 2 + 2, screen.selection.y + hero.getHeight() / 2 + 2, 1000);
			// At 1000 ms per pixel the rocket hardly moves. It overlaps the hero sideways and sits
			// off the beam, so paint's second check starts both the rocket and the hero's
			// vanishing.
			screen.enemies.addElement(rocket);
			waitUntil("the hero vanishes", () -> hero.started || !(game.state instanceof GameplayScreen));
			if (life > 0) {
				final int lives = life;
				// When the hero's vanishing finishes, paint takes a life and resets the hero.
				waitUntil("a life is taken and the hero is back", () -> screen.lives == lives && !hero.started);
			}
		}
		GameplayTest.enterName();
		press(-5);
	}

	@Test
	public void anEnemyRisesFromBelowTheBoardInItsTime() throws Exception {
		final GameplayScreen screen = GameplayTest.startGame();
		// Any time in the past makes the next paint spawn an enemy at the board's bottom edge: a
		// bat in two of three draws, otherwise a rocket over a random column.
		screen.nextEnemyTime = 1;
		waitUntil("an enemy comes", () -> !screen.enemies.isEmpty());
		Enemy enemy = (Enemy) screen.enemies.elementAt(0);
		assertTrue(enemy instanceof Bat || enemy instanceof RocketEnemy);
		assertTrue(enemy.y > screen.cellY(screen.rows - 1));
		assertTrue("the next one waits", screen.nextEnemyTime > System.currentTimeMillis());
		GameplayTest.endGame();
	}

	@Test
	public void anEnemyOnTheBeamIsHit() throws Exception {
		final GameplayScreen screen = GameplayTest.startGame();
		// At the hero's x and the aimed cell's y, the rocket lies on the beam below the hero, so
		// paint starts only the rocket and removes it once it is done.
		RocketEnemy rocket = new RocketEnemy(screen.selection.x, screen.cellY(screen.aimRow), 1000);
		screen.enemies.addElement(rocket);
		waitUntil("the rocket is hit and dropped", () -> screen.enemies.isEmpty());
		assertTrue(rocket.started);
		assertEquals(3, screen.lives);
		assertFalse(screen.selection.content.started);
		GameplayTest.endGame();
	}

	@Test
	public void pauseFreezesEnemiesAndTheNextKeyResumesThem() throws Exception {
		final GameplayScreen screen = GameplayTest.startGame();
		// At 20 ms per pixel, the rocket rises about 5 pixels every 100 ms.
		final RocketEnemy rocket = new RocketEnemy(screen.cellX(0), screen.cellY(screen.rows - 1), 20);
		screen.enemies.addElement(rocket);
		final int startY = rocket.y;
		waitUntil("the rocket rises", () -> rocket.y < startY - 5);

		// Pausing records the time and pauses every enemy; starting the app again does not move
		// them.
		midlet.pauseApp();
		Thread.sleep(100);
		int pausedY = rocket.y;
		Thread.sleep(500);
		assertEquals(pausedY, rocket.y);
		midlet.startApp();
		Thread.sleep(200);
		assertEquals("still frozen until a key", pausedY, rocket.y);
		int column = screen.aimColumn;
		// The first key after a pause only shifts the timers by the paused time and then returns,
		// so the aim does not move.
		press(54);
		assertEquals("the resuming key is not played", column, screen.aimColumn);
		Thread.sleep(100);
		// 100 ms at 20 ms per pixel is about 5 pixels of rise from the frozen position, well under
		// 15.
		assertTrue("it goes on from where it stopped", rocket.y <= pausedY && rocket.y > pausedY - 15);
		GameplayTest.endGame();
	}
}
