/*
 * Builds the game's shared text resources once, in a static initializer: four bitmap fonts, the
 * character sets, fixed text blocks for the help and about screens, button labels, and two sound
 * switches. The charset fields are declared above the static block, so their initializers run
 * first and charsetFull already exists when it is passed to Charset.prepare. Everything except the
 * two sound flags is final and assigned exactly once.
 */
package unnamed;

public final class GameText {

	public static final Font      font;
	public static final Font	   fontShadow;
	public static final Font	   fontSmall;
	public static final Font	   fontScore;

	/**
	 * charsetSimple differs from charsetFull in two ways: it has no question mark, and its digits
	 * start at 0 rather than 1. The help body, the about body and the buttons are built with
	 * charsetSimple.
	 */
	public static final Charset   charsetFull    = new Charset("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.:!?()*/\\1234567890 \n", false);
	public static final Charset   charsetSimple  = new Charset("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.:!()*/\\0123456789 \n", false);
	// Score digits: "1234567890 "
	public static final Charset   charsetDigits   = new Charset("1234567890 ", false);

	public static final TextBlock helpTitle;
	public static final TextBlock helpBody;

	public static final TextBlock aboutTitle;
	public static final TextBlock aboutBody;

	public static final TextBlock backButton;
	public static final TextBlock doneButton;
	public static final TextBlock clearButton;

	public static final int       gapSmall;
	public static final int       gapLarge;

	private static boolean        musicEnabled;
	private static boolean        sfxEnabled;

	static {
		Charset.prepare(charsetFull);
		// font and fontShadow are both built from this six-row offset table, so their two images
		// are read with the same table. fontSmall gets its own four-row table below.
		int[][] fontOffsets = {{ 0, 19, 32, 43, 60, 73, 86, 103, 117, 126, 141, 156 }, { 0, 13, 34, 48, 64, 77, 93, 105, 119, 132, 144, 160 }, { 0, 18, 35, 50, 63, 71, 80, 88, 97, 105, 116, 127, 137, 144, 154, 167 }, { 0, 7, 21, 31, 40, 50, 59, 67, 77, 85, 95, 105, 120, 130, 143, 153 }, { 0, 5, 10, 16, 27, 34, 41, 51, 65, 79 }, { 0, 6, 15, 26, 39, 49, 60, 71, 82, 93, 107, 120 }};
		font = new BitmapFont(ImageLoader.loadImage("/font.png"), fontOffsets);
		fontShadow = new BitmapFont(ImageLoader.loadImage("/font_shadow.png"), fontOffsets);
		int[][] smallFontOffsets = {{ 0, 10, 19, 30, 42, 51, 60, 72, 82, 87, 97, 108, 118, 131, 141, 152, 160 }, { 0, 11, 20, 30, 41, 50, 62, 78, 90, 101, 112 }, { 0, 6, 14, 20, 27, 33, 42, 49, 57, 62, 68, 76, 81, 91, 97, 104, 111, 118, 123, 130, 136, 143, 151, 161 }, { 0, 9, 18, 26, 30, 34, 38, 44, 49, 55, 65, 75, 84, 89, 96, 104, 113, 122, 130, 139, 147, 155, 162, 163 }};
		fontSmall = new BitmapFont(ImageLoader.loadImage("/font_small.png"), smallFontOffsets);
		// Unlike the other three fonts, fontScore is built from three plain numbers instead of an
		// offset table.
		fontScore = new BitmapFont(ImageLoader.loadImage("/font_score.png"), 4, 1, 11);
		gapSmall = 4;
		gapLarge = 5;
		font.setSpacing(0);
		fontShadow.setSpacing(0);
		fontSmall.setSpacing(0);
		fontScore.setSpacing(0);

		helpTitle = new TextBlock("HELP", charsetFull);
		helpBody = new TextBlock(
			"Please choose your magic character for different speeds.\n\n" +
			"Collect magic stones, rotate them and match colors and patterns, so they form a closed line.\n\n" +
			"Collect different items to use special features.\n\n" +
			"Drop stones to eliminate the magic plants that have taken over the stone.\n\n" +
			"Collect extra life to improve your score even more.",
			charsetSimple);

		aboutTitle = new TextBlock("ABOUT", charsetFull);
		aboutBody = new TextBlock(
			"Magic Stones is a brand of Sample Studio Ltd.\n\n" +
			"Developed by Sample Studio Ltd.\n\n" +
			"www.samplestudio.example",
			charsetSimple);

		backButton = new TextBlock("BACK", charsetSimple);
		doneButton = new TextBlock("DONE", charsetSimple);
		clearButton = new TextBlock("CLEAR", charsetSimple);

		// Music and sound effects both start enabled. The setters below only assign the flag and
		// the getters only read it back, so the choice is not kept once the program ends.
		musicEnabled = true;
		sfxEnabled = true;
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static boolean isSfxEnabled() {
		return sfxEnabled;
	}

	public static void setMusicEnabled(boolean v) {
		musicEnabled = v;
	}

	public static void setSfxEnabled(boolean v) {
		sfxEnabled = v;
	}
}
