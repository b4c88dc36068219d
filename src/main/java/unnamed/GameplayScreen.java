/*
 * The play screen. The chosen hero stands in a row above a board of stones and items and aims its
 * beam down at one cell. Fire rotates the aimed stone, collects an item or drops a spinner on a
 * plant. Stones whose open sides all meet form a closed line, which lights up, scores and is
 * refilled. Bats and rockets rise from below the board; the beam hits them and one that reaches
 * the hero takes a life. The game ends with the last life or the left soft key and goes on to
 * name entry.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import pl.evtario.midlet.AbstractMyMidlet;

public final class GameplayScreen extends GameScreen {

	private static final int LIVES = 3;
	/** How long the hero takes to raise its wand, in ms. */
	private static final int FIRE_DURATION = 500;
	/** Time between two enemies, in ms. */
	private static final int ENEMY_INTERVAL = 4000;
	/** Enemy speeds, in ms per pixel of rise. */
	private static final int BAT_SPEED = 40;
	private static final int ROCKET_SPEED = 25;

	final Selection selection;
	final Tile[][] cells;
	final int columns;
	final int rows;
	private final int boardLeft;
	private final int boardTop;
	int aimColumn;
	int aimRow;
	int lives = LIVES;
	
	Spinner spinner;
	Tile spinnerTarget;
	int spinnerRow;
	final Vector enemies = new Vector();
	long nextEnemyTime;
	private long pauseTime;

	public GameplayScreen(Game game, Selection selection) {
		super(game);
		
		Actor.loadImages();
		Tile.loadImages();
		Hero.loadImages();
		RotatingStone.loadImages();
		
		this.selection = selection;
		Hero hero = selection.content;
		boardTop = borderTop.getHeight() + hero.getHeight();
		columns = (game.getWidth() - borderLeft.getWidth() - borderRight.getWidth()) / Fireworks.getStoneWidth();
		rows = (game.getHeight() - boardTop - borderBottom.getHeight()) / Fireworks.getStoneHeight();
		boardLeft = (game.getWidth() - columns * Fireworks.getStoneWidth()) / 2;
		
		cells = new Tile[columns][rows];
		for (int c = 0; c < columns; c++)
			for (int r = 0; r < rows; r++)
				cells[c][r] = (Tile) Actor.createRandom(10, 4);
		
		aimColumn = columns / 2;
		aimRow = 0;
		selection.x = cellX(aimColumn);
		selection.y = borderTop.getHeight() + hero.getHeight() / 2;
		selection.score = 0;
		hero.setFiring(true, FIRE_DURATION, GameCanvas.getLastPaintTime());
		hero.setTarget(cells[aimColumn][aimRow]);
	}
	
	int cellX(int column) {
		return boardLeft + column * Fireworks.getStoneWidth() + Fireworks.getStoneWidth() / 2;
	}
	
	int cellY(int row) {
		return boardTop + row * Fireworks.getStoneHeight() + Fireworks.getStoneHeight() / 2;
	}

	/**
	 * Called when the game is suspended: enemies and the spinner stand still until the next key.
	 */
	public final void update() {
		pauseTime = System.currentTimeMillis();
		for (int i = 0; i < enemies.size(); i++)
			((Enemy) enemies.elementAt(i)).pause();
		if (spinner != null)
			spinner.stop();
	}

	public final void keyPressed(int keyCode, boolean repeated) {
		if (pauseTime != 0) {
			int delta = (int) (System.currentTimeMillis() - pauseTime);
			pauseTime = 0;
			nextEnemyTime += delta;
			for (int i = 0; i < enemies.size(); i++)
				((Enemy) enemies.elementAt(i)).resume(delta);
			if (spinner != null)
				spinner.shiftStart(delta);
			return;
		}
		
		if (keyCode == -6) {
			endGame();
			return;
		}
		
		Hero hero = selection.content;
		int action = game.getGameAction(keyCode);
		int column = aimColumn, row = aimRow;
		if (action == Canvas.LEFT && column > 0)
			column--;
		else if (action == Canvas.RIGHT && column < columns - 1)
			column++;
		else if (action == Canvas.UP && row > 0)
			row--;
		else if (action == Canvas.DOWN && row < rows - 1)
			row++;
		else if (action == Canvas.FIRE && !repeated)
			fire(hero, cells[aimColumn][aimRow]);
		
		if (column != aimColumn || row != aimRow) {
			aimColumn = column;
			aimRow = row;
			hero.setTarget(cells[aimColumn][aimRow]);
		}
	}
	
	private void fire(Hero hero, Tile cell) {
		// The cell acts only once its previous vanishing has finished and it has been refilled.
		if (cell.started)
			return;
		
		if (cell.flipping) {
			if (spinner == null) {
				spinner = new Spinner(cellX(aimColumn), selection.y);
				spinnerTarget = cell;
				spinnerRow = aimRow;
			}
		} else if (cell instanceof Fireworks) {
			((Fireworks) cell).animator.advance(false);
			hero.setHitState(closeLine(aimColumn, aimRow), GameCanvas.getLastPaintTime());
		} else {
			if (((ItemPickup) cell).itemType == 6)
				lives++;
			else
				selection.score += hero.getCost();
			cell.start(3);
		}
	}
	
	/**
	 * Follows every open side from the stone at (column, row). When each open side of each stone
	 * reached meets a stone with the opposite side open, the stones form a closed line: they light
	 * up and score the hero's power each, twice that when they all share one colour.
	 */
	final boolean closeLine(int column, int row) {
		if (((Fireworks) cells[column][row]).animator.combine() == 0)
			return false;
		
		Vector positions = new Vector();
		positions.addElement(new int[] { column, row });
		boolean[][] reached = new boolean[columns][rows];
		reached[column][row] = true;
		boolean oneColour = true;
		
		for (int n = 0; n < positions.size(); n++) {
			int[] p = (int[]) positions.elementAt(n);
			int sides = ((Fireworks) cells[p[0]][p[1]]).animator.combine();
			for (int i = 0; i < 4; i++) {
				if ((sides & SideMasks.masks[i]) == 0)
					continue;
				// Side 0 is up, 1 right, 2 down and 3 left.
				int c = p[0] + (i == 1 ? 1 : i == 3 ? -1 : 0);
				int r = p[1] + (i == 2 ? 1 : i == 0 ? -1 : 0);
				if (c < 0 || c >= columns || r < 0 || r >= rows)
					return false;
				Tile next = cells[c][r];
				if (!(next instanceof Fireworks) || next.started
						|| (((Fireworks) next).animator.combine() & SideMasks.masks[(i + 2) % 4]) == 0)
					return false;
				if (!reached[c][r]) {
					reached[c][r] = true;
					positions.addElement(new int[] { c, r });
					oneColour &= next.frame == cells[column][row].frame;
				}
			}
		}
		
		for (int n = 0; n < positions.size(); n++) {
			int[] p = (int[]) positions.elementAt(n);
			cells[p[0]][p[1]].start(1);
		}
		int points = selection.content.getCost() * positions.size();
		selection.score += oneColour ? 2 * points : points;
		return true;
	}
	
	private void endGame() {
		game.setState(new NameEntryScreen(game, selection.score));
		Actor.releaseImages();
		Tile.unloadImages();
		Hero.unloadImages();
		RotatingStone.unloadImages();
	}

	public final void paint(Graphics g) {
		final long now = GameCanvas.getLastPaintTime();
		Hero hero = selection.content;
		
		if (hero.isFinished()) {
			lives--;
			if (lives <= 0) {
				endGame();
				return;
			}
			hero.reset();
		}
		
		// refill cells whose vanishing has finished
		for (int c = 0; c < columns; c++) {
			for (int r = 0; r < rows; r++) {
				if (cells[c][r].isFinished()) {
					cells[c][r] = (Tile) Actor.createRandom(10, 4);
					cells[c][r].restart();
				}
			}
		}
		
		// the hero glides towards the aimed column at its own speed
		int diff = cellX(aimColumn) - selection.x;
		selection.x += Math.abs(diff) <= hero.getCooldown() ? diff : (diff > 0 ? hero.getCooldown() : -hero.getCooldown());
		
		if (pauseTime == 0) {
			if (nextEnemyTime == 0) {
				nextEnemyTime = now + ENEMY_INTERVAL;
			} else if (now > nextEnemyTime) {
				nextEnemyTime = now + ENEMY_INTERVAL;
				int startY = boardTop + rows * Fireworks.getStoneHeight();
				if (Math.abs(AbstractMyMidlet.RAND.nextInt()) % 3 < 2)
					enemies.addElement(new Bat(startY, BAT_SPEED, game.getWidth()));
				else
					enemies.addElement(new RocketEnemy(cellX(Math.abs(AbstractMyMidlet.RAND.nextInt()) % columns), startY, ROCKET_SPEED));
			}
		}
		
		game.drawBackground(g);
		
		for (int c = 0; c < columns; c++)
			for (int r = 0; r < rows; r++)
				cells[c][r].draw(g, cellX(c), cellY(r));
		for (int c = 0; c < columns; c++)
			for (int r = 0; r < rows; r++)
				cells[c][r].paintExtra(g, cellX(c), cellY(r));
		
		if (spinner != null) {
			spinner.paint(g);
			if (!spinner.bounceOut && spinner.y >= cellY(spinnerRow)) {
				spinnerTarget.trigger();
				selection.score += hero.getCost();
				spinner.startBounceOut();
				spinner.startBounceLeft();
			} else if (spinner.x < -Spinner.getFrameWidth()) {
				spinner = null;
			}
		}
		
		int heroBottom = selection.y + hero.getHeight() / 2;
		int targetY = cellY(aimRow);
		for (int i = enemies.size() - 1; i >= 0; i--) {
			Enemy enemy = (Enemy) enemies.elementAt(i);
			enemy.render(g, now);
			if (enemy.done || enemy.y + enemy.getHeight() / 2 < 0) {
				enemies.removeElementAt(i);
			} else if (!enemy.started && !hero.started) {
				int top = enemy.y - enemy.getHeight() / 2;
				int dx = Math.abs(enemy.x - selection.x);
				if (dx < enemy.getWidth() / 2 && top < targetY && top + enemy.getHeight() > heroBottom) {
					enemy.start();
				} else if (dx < (enemy.getWidth() + hero.getWidth()) / 2 && top < heroBottom) {
					enemy.start();
					hero.start(0);
				}
			}
		}
		
		if (!hero.started)
			hero.drawBeam(g, selection.x, heroBottom, targetY);
		hero.draw(g, selection.x, selection.y);
		
		g.setClip(0, 0, game.getWidth(), game.getHeight());
		GameAssets.fontScore.drawAligned(g, new TextLabel(String.valueOf(selection.score), GameAssets.charsetDigits), borderLeft.getWidth() + innerTopLeft.getWidth(), borderTop.getHeight(), Graphics.TOP | Graphics.LEFT);
		GameAssets.fontScore.drawAligned(g, new TextLabel(String.valueOf(lives), GameAssets.charsetDigits), game.getWidth() - borderRight.getWidth() - innerTopRight.getWidth(), borderTop.getHeight(), Graphics.TOP | Graphics.RIGHT);
		
		drawFrame(g);
		drawSoftKeys(g, GameAssets.backLabel, null);
	}
}
