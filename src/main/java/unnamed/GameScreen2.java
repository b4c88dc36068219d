/*
 * Base for screens: it holds the Game, offers a no-op update hook, and leaves key handling and
 * painting to subclasses.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GameScreen2 {
    public Game game = null;

    public GameScreen2(Game game) {
        this.game = game;
    }

    public void update() {
    }

    public abstract void keyPressed(int keyCode, boolean repeated);

    public abstract void paint(Graphics g);
}
