/*
 * A plain holder of a Hero with a position and a score; it has no behaviour.
 */
package unnamed;

public final class Selection {
	public Hero content;
	public int x;
	public int y;
	public int score;
}
