/*
 * Holds the game's shared fonts, character sets, menu labels and sound and music switches as
 * statics. The static initializer makes charsetLarge the default charset before building anything
 * else. It then cuts three sprite fonts from images using per-row glyph offset tables and a fourth
 * from fixed grid numbers, sets every font's spacing to zero, and creates the help, about and
 * button labels. All of this runs once, when the class is first used.
 */
package unnamed;

public final class Resources {
public static final Font fontLarge;

public static final Font fontLargeShadow;

public static final Font fontSmall;

public static final Font fontScore;

/**
 * Differs from charsetSmall: it includes '?', and its digits run 1 to 0 rather than 0 to 9.
 */
public static final Charset charsetLarge = new Charset(
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.:!?()*/\\1234567890 \n",
		false);

public static final Charset charsetSmall = new Charset(
		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.:!()*/\\0123456789 \n",
		false);

public static final Charset charsetDigits = new Charset(
		"1234567890 ", false);

public static final Label helpTitle;

public static final Label helpText;

public static final Label aboutTitle;

public static final Label aboutText;

public static final Label doneLabel;

public static final Label backLabel;

public static final Label clearLabel;

public static final int fontIndexA = 9;

public static final int fontIndexB = 10;

/**
 * Both switches start on and live only in these statics; nothing here stores them elsewhere.
 */
private static boolean soundOn = true;

private static boolean musicOn = true;

public static boolean getSoundOn() {
	return soundOn;
}

public static boolean getMusicOn() {
	return musicOn;
}

public static void setSoundOn(boolean flag) {
	soundOn = flag;
}

public static void setMusicOn(boolean flag) {
	musicOn = flag;
}

static {
	Charset.setDefault(charsetLarge);
	// glyph x offsets for each row of the font images
	int widths[][] = { { 0, 14, 25, 34, 46, 57, 68, 79, 92, 101, 108,
			121 }, { 0, 10, 24, 37, 47, 58, 68, 81, 90, 101, 113, 124 },
			{ 0, 13, 26, 37, 48, 57, 65, 72, 82, 89, 96, 104, 113, 120,
					125, 134 },
			{ 0, 6, 20, 30, 38, 47, 56, 64, 71, 78, 88, 97, 110, 120, 129,
					138 }, { 0, 3, 6, 10, 18, 23, 28, 33, 42, 51 },
			{ 0, 6, 15, 24, 34, 42, 50, 59, 67, 75, 83, 90 } };
	fontLarge = new SpriteFont(ImageLoader.loadImage("/font.png"), widths);
	// The shadow font is built from the same offset table, so its glyphs are cut at the same
	// positions as in fontLarge.
	fontLargeShadow = new SpriteFont(ImageLoader
			.loadImage("/font_shadow.png"), widths);
	// Each row of this table also starts at 0, with rows of different lengths, so each row carries
	// its own glyph edges.
	widths = new int[][] {
			{ 0, 7, 14, 21, 28, 35, 42, 49, 56, 62, 67, 74, 81, 90, 97,
					104, 111 },
			{ 0, 7, 14, 21, 27, 34, 41, 50, 57, 64, 71 },
			{ 0, 6, 11, 16, 21, 26, 31, 36, 41, 45, 49, 54, 58, 65, 70, 75,
					80, 85, 89, 95, 100, 105, 110, 117 },
			{ 0, 6, 11, 17, 20, 23, 27, 32, 37, 41, 48, 55, 61, 65, 70, 75,
					80, 85, 91, 97, 103, 109, 114, 115 } };
	fontSmall = new SpriteFont(ImageLoader.loadImage("/font_small.png"), widths);
	// Unlike the other three fonts, this one is built from fixed numbers instead of an offset
	// table.
	fontScore = new SpriteFont(ImageLoader
			.loadImage("/font_score.png"), 4, 1, 11);
	fontLarge.setSpacing(0);
	fontLargeShadow.setSpacing(0);
	fontSmall.setSpacing(0);
	fontScore.setSpacing(0);
	// Titles use the large charset while the body texts and button labels use the small one.
	helpTitle = new Label("HELP", charsetLarge);
	helpText = new Label("Please choose your magic character for different speeds.\n\nCollect magic stones, rotate them and match colors and patterns, so they form a closed line.\n\nCollect different items to use special features.\n\nDrop stones to eliminate the magic plants that have taken over the stone.\n\nCollect extra life to improve your score even more.",
			charsetSmall);
	aboutTitle = new Label("ABOUT", charsetLarge);
	aboutText = new Label("Magic Stones is a brand of Pinecrest Games Ltd.\n\nDeveloped by Pinecrest Games Ltd.\n\nwww.pinecrestgames.example",
			charsetSmall);
	backLabel = new Label("BACK", charsetSmall);
	doneLabel = new Label("DONE", charsetSmall);
	clearLabel = new Label("CLEAR", charsetSmall);
}
}
