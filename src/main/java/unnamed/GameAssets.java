/*
 * Holds the shared fonts, character sets, prebuilt text labels and sound/vibration flags as static
 * state, all built once in the static initializer when the class is first used. The initializer
 * first registers the main charset as the shared instance. It then loads four image fonts from
 * resources, sets their spacing to zero, and creates the help, about and soft-key labels against
 * the main or plain charset. Screens read these fields directly, and the two flags are changed
 * only through the four accessors.
 */
package unnamed;

public final class GameAssets {

    /* Final fields */
    public final static GameFont fontMain;
    public final static GameFont fontShadow;
    public final static GameFont fontSmall;
    public final static GameFont fontScore;
    public final static Charset charsetMain = new Charset("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.:!?()*/\\1234567890 \n", false);
    /**
     * Unlike charsetMain, this set has no question mark and lists the digits 0 to 9 instead of 1
     * to 0.
     */
    public final static Charset charsetPlain = new Charset("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz.:!()*/\\0123456789 \n", false);
    public final static Charset charsetDigits = new Charset("1234567890 ", false);

    public final static TextLabel helpLabel;
    public final static TextLabel helpText;
    public final static TextLabel aboutLabel;
    public final static TextLabel aboutText;
    public final static TextLabel doneLabel;
    public final static TextLabel backLabel;
    
    public final static TextLabel clearLabel;
    
    /* Row height scale (numerator / denominator) */
    public final static int scaleNum = 4;
    public final static int scaleDen = 5;
    
    /* Vibra and sound state */
    private static boolean vibraOn = true;
    private static boolean soundOn = true;
    
    static {
        // Done first so the shared charset is set before any label below is created.
        Charset.setInstance(charsetMain);
        // init fonts
        int[][] mainWidths = {
                {0,28,46,62,87,105,124,148,169,180,201,224},
                {0,19,49,68,91,109,132,151,171,190,207,232},
                {0,25,49,72,90,101,113,124,136,147,162,176,191,200,215,234},
                {0,9,28,42,54,67,79,90,104,113,126,141,162,177,196,210},
                {0,6,12,20,32,42,52,63,84,105},
                {0,8,21,36,54,70,85,101,115,130,150,166}
        };
        // Each row of the table holds increasing offsets starting at 0, so neighbouring entries
        // differ by a glyph width, e.g. 28 and then 18 (46 - 28) in the first row; the shadow font
        // reuses the same table so its glyphs line up with the main font.
        fontMain = new ImageFont(ImageLoader.loadImage("/font.png"), mainWidths);
        fontShadow = new ImageFont(ImageLoader.loadImage("/font_shadow.png"), mainWidths);
        int[][] smallWidths = {
                {0,15,28,44,62,75,87,105,120,127,142,159,174,194,208,224,235},
                {0,16,30,45,60,74,93,117,135,153,172},
                {0,8,19,27,36,45,58,68,79,86,94,105,113,127,137,146,156,165,173,183,191,201,213,230},
                {0,12,26,36,42,48,55,63,70,79,95,110,123,129,138,149,163,176,187,199,210,221,232,233}
        };
        fontSmall = new ImageFont(ImageLoader.loadImage("/font_small.png"), smallWidths);
        // The score font is built from numeric layout arguments rather than an offset table.
        fontScore = new ImageFont(ImageLoader.loadImage("/font_score.png"), 4, 1, 11);
        // Every font gets zero spacing, so glyphs are placed with no extra gap between them.
        fontMain.setSpacing(0);
        fontShadow.setSpacing(0);
        fontSmall.setSpacing(0);
        fontScore.setSpacing(0);
        
        // Titles use the main charset, while body text and soft-key labels use the plain one.
        helpLabel = new TextLabel("HELP", GameAssets.charsetMain);
        helpText = new TextLabel("Please choose your magic character for different speeds.\n" +
                "\n" +
                "Collect magic stones, rotate them and match colors and patterns, so they form a closed line.\n" +
                "\n" +
                "Collect different items to use special features.\n" +
                "\n" +
                "Drop stones to eliminate the magic plants that have taken over the stone.\n" +
                "\n" +
                "Collect extra life to improve your score even more.",
                GameAssets.charsetPlain);
        aboutLabel = new TextLabel("ABOUT", GameAssets.charsetMain);
        aboutText = new TextLabel("Magic Stones is a brand of Sample Studio Ltd.\n\nDeveloped by Sample Studio Ltd.\n\nwww.samplestudio.example", GameAssets.charsetPlain);
        backLabel = new TextLabel("BACK", GameAssets.charsetPlain);
        doneLabel = new TextLabel("DONE", GameAssets.charsetPlain);
        
        clearLabel = new TextLabel("CLEAR", GameAssets.charsetPlain);
    }
    
    
    /* Vibra and sound */
    
    public static boolean isVibraOn() {
        return vibraOn;
    }
    
    public static boolean isSoundOn() {
        return soundOn;
    }
    
    public static void setVibraOn(boolean vibraOn) {
        GameAssets.vibraOn = vibraOn;
    }
    
    public static void setSoundOn(boolean soundOn) {
        GameAssets.soundOn = soundOn;
    }
    
}
