/*
 * A Game with nothing added, so a concrete canvas can be created for the midlet.
 */
package unnamed;

import pl.evtario.midlet.AbstractMyMidlet;

public final class MainCanvas extends Game {

	public MainCanvas(AbstractMyMidlet midlet) {
		super(midlet);
	}

}
