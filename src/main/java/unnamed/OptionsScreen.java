/*
 * A menu that toggles vibration and sound. Each toggle rebuilds the labels so they show the new
 * Yes or No. Back saves through HighScores and returns to MainMenu with item 2 highlighted.
 */
package unnamed;

public final class OptionsScreen extends MenuScreen {
	public OptionsScreen(Game game) {
		super(game);

		HighScores.getInstance();

		buildLabels();
	}

	private void buildLabels() {
		Charset charset = GameAssets.charsetMain;

		// The label text is made from the current settings, which is why buildLabels must run
		// again after each toggle.
		final String[] strings = new String[] {
			"Vibra: " + ( GameAssets.isVibraOn() ? "Yes" : "No" ),
			"Sound: " + ( GameAssets.isSoundOn() ? "Yes" : "No" ),
			"Back"
		};

		labels = new TextLabel[ strings.length ];
		for(int i=0; i<labels.length; i++)
			labels[i] = new TextLabel( strings[i], charset );
	}

	public final void enterItem(int idx) {
		if( idx == 0 ) {
			GameAssets.setVibraOn( !GameAssets.isVibraOn() );
			buildLabels();
		} else if( idx == 1 ) {
			GameAssets.setSoundOn( !GameAssets.isSoundOn() );
			buildLabels();
		} else {
			// Any index other than 0 and 1 is treated as Back.
			game.setLoading(true);
			HighScores.getInstance().save();
			game.setState( new MainMenu(game, 2) );
			game.setLoading(false);
		}
	}
}
