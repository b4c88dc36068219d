/*
 * The main menu with six labels in charsetMain. enterItem turns the chosen index into the matching
 * screen, building it with the loading overlay on, or quits the game for index 5.
 */
package unnamed;

public final class MainMenu extends MenuScreen {
	public MainMenu(Game game) {
		this(game, 0);
	}

	/**
	 * idx sets the starting highlight, so a screen returning here can highlight its own entry, as
	 * OptionsScreen does with 2.
	 */
	public MainMenu(Game game, int idx) {
		super(game);

		this.selectedIndex = idx;

		Charset charset = GameAssets.charsetMain;

		final String[] strings = new String[] {
			"New Game", 
			"Help", 
			"Settings", 
			"High Score", 
			"About", 
			"Exit"
		};

		labels = new TextLabel[ strings.length ];
		for(int i=0; i<labels.length; i++) {
			labels[i] = new TextLabel( strings[i], charset );
		}

		// The returned instance is discarded; the call is made only for its effects.
		HighScores.getInstance();
	}

	public final void enterItem(int idx) {
		GameScreen state = null;
		game.setLoading(true);

		// Each case index is the position of its label in strings. Case 5 sets no state, so only
		// quit runs before loading is switched off.
		switch( idx ) {
			case 0: {
				state = new ChooseMenu(game); 
				break;
			} 
	
			case 1: {
				state = new TextScreen(game, 1, GameAssets.helpLabel, GameAssets.helpText);
				break;
			} 
	
			case 2: {
				state = new OptionsScreen(game); 
				break;
			} 
	
			case 3: {
				state = new HighScoreScreen(game);
				break;
			} 
	
			case 4: {
				// about
				state = new TextScreen(game, 4, GameAssets.aboutLabel, GameAssets.aboutText);
				break;
			} 
	
			case 5: {
				game.quit();
				break;
			}
		}
		
		if( state != null )
			game.setState(state);
		
		game.setLoading(false);
	}

}
