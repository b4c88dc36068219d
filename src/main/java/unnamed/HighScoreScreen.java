/*
 * Shows the stored high-score table as ranked rows of small-font text under a title, and goes back
 * to the main menu on fire or a soft key. The constructor copies names and scores from HighScores
 * into per-row labels once, so later changes to the table appear only on a new screen. It also
 * finds the widest name-plus-score pair. paint centres a block whose width is that pair plus the
 * width of the sample rank "10. ".
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HighScoreScreen extends GameScreen {

    // UI labels
    private final TextLabel titleLabel;
    private final TextLabel[] nameLabels;
    private final TextLabel[] scoreLabels;
    private final TextLabel[] rankLabels;
    private final TextLabel rankSample;
    
    // calculated measurements
    private final int totalWidth;
    private final int rowHeight;

    public HighScoreScreen(Game game) {
        super(game);
        
        RenderUtil.loadBackground();
        
        // Rows sit closer than a full small-font line, at four fifths of its height.
        this.rowHeight = GameAssets.scaleNum * GameAssets.fontSmall.getLineHeight() / GameAssets.scaleDen;
        
        this.titleLabel = new TextLabel("HIGH SCORE");
        // Never drawn; it only gives the width of the rank column, sized for two-digit ranks.
        this.rankSample = new TextLabel("10. ", GameAssets.charsetPlain);
        
        int maxWidth = 0;
        HighScores table = HighScores.getInstance();
        String[] names = new String[table.getCount()];
        int[] scores = new int[table.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = table.getName(i);
            scores[i] = table.getScore(i);
        }
        this.nameLabels = new TextLabel[names.length];
        this.rankLabels = new TextLabel[names.length];
        this.scoreLabels = new TextLabel[names.length];
        for (int i = 0; i < nameLabels.length; i++) {
            this.nameLabels[i] = new TextLabel(names[i], GameAssets.charsetPlain);
            // The leading space keeps a gap between a name and its score, even on the widest row.
            this.scoreLabels[i] = new TextLabel(" " + scores[i], GameAssets.charsetPlain);
            this.rankLabels[i] = new TextLabel((i + 1) + ". ", GameAssets.charsetPlain);
            // With an empty table the loop never runs, maxWidth stays 0 and the block is only as
            // wide as the rank column.
            maxWidth = Math.max(maxWidth, GameAssets.fontSmall.measure(nameLabels[i]) + GameAssets.fontSmall.measure(scoreLabels[i]));
        }
        
        this.totalWidth = maxWidth + GameAssets.fontSmall.measure(rankSample);
        
    }
    
    public final void paint(Graphics g) {
        RenderUtil.drawBackground(g);
        GameAssets.fontMain.drawAligned(g, titleLabel, game.getWidth() / 2, topMargin, Graphics.TOP | Graphics.HCENTER);
        
        // calc box measurements
        int x = (game.getWidth() - totalWidth) / 2, rankWidth = GameAssets.fontSmall.measure(rankSample), x2 = x + rankWidth;
        // Rows start directly below the title line.
        int y = topMargin + GameAssets.fontMain.getLineHeight();
        drawFrame(g);
        for (int i = 0; i < nameLabels.length; i++) {
            GameAssets.fontSmall.drawAligned(g, rankLabels[i], x2, y, Graphics.TOP | Graphics.RIGHT);                    
            GameAssets.fontSmall.drawAligned(g, nameLabels[i], x2, y, Graphics.TOP | Graphics.LEFT);
            GameAssets.fontSmall.drawAligned(g, scoreLabels[i], x2 + totalWidth - rankWidth, y, Graphics.TOP | Graphics.RIGHT);
            y += rowHeight;
        }
        
        drawSoftKeys(g, GameAssets.backLabel, null);
    }
    
    public final void keyPressed(int keyCode, boolean repeated) {
        int action = game.getGameAction(keyCode);
        // fire, or the soft key code -6
        if (action == Canvas.FIRE || keyCode == -6) {
            // The menu is built between the loading calls and opens with index 3, its fourth item,
            // selected.
            game.setLoading(true);
            game.setState(new MainMenu(game, 3));
            game.setLoading(false);
        }
    }
}
