/*
 * Lets the player type a name of up to six characters for a finished score. Keys go through
 * TextInput, and nameLabel is rebuilt after every accepted change. Key -6 with non-blank text
 * inserts the score into HighScores and switches to HighScoreScreen. paint draws the title, the
 * centred name and a blinking cursor, and shows the soft labels only while text exists.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NameEntryScreen extends GameScreen {
	private TextInput nameInput;
	private final TextLabel title;
	private TextLabel nameLabel;
	private int score;
	private boolean hasText;
	private boolean highlighted;

	public NameEntryScreen(Game game, int score) {
		super(game);

		RenderUtil.loadBackground();

		this.score = score;
		nameInput = new TextInput( "", 1 );
		nameLabel = new TextLabel( nameInput.text, GameAssets.charsetPlain );
		title = new TextLabel("Enter Your Name", GameAssets.charsetPlain);
	}

	public final void paint(Graphics g) {
		final long now = GameCanvas.getLastPaintTime();
		nameInput.checkTimeout(now);
		RenderUtil.drawBackground(g);

		drawSoftKeys(g, hasText ? GameAssets.doneLabel : null, 
			highlighted ? GameAssets.clearLabel : null);

		GameAssets.fontSmall.drawAligned(g, title, 
			game.getWidth() / 2, GameScreen.topMargin, Graphics.TOP | Graphics.HCENTER );

		GameAssets.fontSmall.drawAligned(g, nameLabel, 
			game.getWidth() / 2, game.getHeight() / 2, 
			Graphics.VCENTER | Graphics.HCENTER);

		// cursor
		final int w = GameAssets.fontSmall.measure(nameLabel);
		final int h = GameAssets.fontSmall.getLineHeight();

		// The cursor blinks 400 ms on and 400 ms off. It sits just right of the centred name: a
		// width of 240 and w of 60 give x = 150.
		if( nameInput.pressCount == 1 ) {
			if( nameInput.text.length() < 6 && now % 800 < 400 ) {
				final int x = (game.getWidth() + w) / 2;
				final int y = (game.getHeight() - h) / 2;

				g.setColor(0xFFFFFF);
				g.fillRect(x+2, y, h/3, h);
			}
		}
		
		drawFrame(g);
	}

	public final void keyPressed(int key, boolean longPress) {
		int action = game.getGameAction(key);
		
		// do we want to save?
		if( !longPress && key == -6 && nameInput.text.trim().length() > 0 ) {
			game.setLoading(true);
			
			HighScores scores = HighScores.getInstance();
			int position = 0;
			// score is compared with stored scores. The entry goes at the first position whose
			// score is not above it, and only if that position is below getCount.
			while( position < scores.getCount() && score < scores.getScore(position) ) 
				position++;
			
			// With stored scores 500, 300 and 100 and score 200, position ends at 2 and the entry
			// is inserted there.
			if( position < scores.getCount() ) {
				scores.insertEntry(nameInput.text, score, position);
				scores.save();
			}
			
			game.setState( new HighScoreScreen(game) );
			game.setLoading(false);
		}

		// The LEFT action deletes unless it came from the 4 key, so 4 can still be typed. Key -7
		// also deletes.
		if( (action == GameCanvas.LEFT && key != GameCanvas.KEY_NUM4) || key == -7 ) {
			// remove character
			nameInput.deleteChar();

			nameLabel = new TextLabel( nameInput.text, GameAssets.charsetPlain );
		} else {
			nameInput.pressKey(key);

			String src = nameInput.text;
			// A leading space or a seventh character is taken back at once, and the label keeps
			// its old text.
			if( src.startsWith(" ") || src.length() > 6 ) {
				nameInput.deleteChar();
			} else {
				nameLabel = new TextLabel( nameInput.text, GameAssets.charsetPlain );
			}
		}

		// determine if green and red are highlighted
		hasText = nameInput.text.trim().length() > 0;
		// Both flags follow hasText, and paint uses them to show the done and clear labels.
		highlighted = hasText;		
	}

}
