/*
 * Concrete entry point that hands the base midlet a MainCanvas as the game and an IntroScreen as
 * its first screen.
 */
package ms;

import pl.evtario.midlet.AbstractMyMidlet;

import unnamed.Game;
import unnamed.GameScreen2;
import unnamed.IntroScreen;
import unnamed.MainCanvas;

public class MSMidlet extends AbstractMyMidlet {

	public final GameScreen2 createScreen(Game game) {
		return new IntroScreen(game);
	}

	public final Game createGame() {
		return new MainCanvas(this);
	}

}
