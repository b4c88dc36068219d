package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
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
        
        RenderUtil.setup();
        
        // Multiply before dividing to keep precision. A 25 px font gives 20 px rows.
        this.rowHeight = GameAssets.scaleNum * GameAssets.fontSmall.getHeight() / GameAssets.scaleDen;
        
        this.titleLabel = new TextLabel("HIGH SCORE");
        // "10. " is used as the width sample for the rank column, so every rank is right-aligned
        // into a column that wide.
        this.rankSample = new TextLabel("10. ", GameAssets.charsetPlain);
        
        int maxWidth = 0;
        // Names and scores are copied once here; later changes show only when a new screen is
        // built.
        HighScores server = HighScores.getInstance();
        String[] names = new String[server.getCount()];
        int[] scores = new int[server.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = server.getName(i);
            scores[i] = server.getScore(i);
        }
        this.nameLabels = new TextLabel[names.length];
        this.rankLabels = new TextLabel[names.length];
        this.scoreLabels = new TextLabel[names.length];
        for (int i = 0; i < nameLabels.length; i++) {
            this.nameLabels[i] = new TextLabel(names[i], GameAssets.charsetPlain);
            // The leading space keeps a gap between the name and the score when the longest pair
            // is measured.
            this.scoreLabels[i] = new TextLabel(" " + scores[i], GameAssets.charsetPlain);
            this.rankLabels[i] = new TextLabel((i + 1) + ". ", GameAssets.charsetPlain);
            // Width is measured for name plus score together, so the box fits the widest combined
            // row.
            maxWidth = Math.max(maxWidth, GameAssets.fontSmall.getWidth(nameLabels[i]) + GameAssets.fontSmall.getWidth(scoreLabels[i]));
        }
        
        this.totalWidth = maxWidth + GameAssets.fontSmall.getWidth(rankSample);
        
    }
    
    public final void paint(Graphics g) {
        RenderUtil.clear(g);
        GameAssets.fontMain.draw(g, titleLabel, ((Displayable) game).getWidth() / 2, margin, Graphics.TOP | Graphics.HCENTER);
        
        // calc box measurements
        int x = (((Displayable) game).getWidth() - totalWidth) / 2, rankWidth = GameAssets.fontSmall.getWidth(rankSample), x2 = x + rankWidth;
        int y = margin + GameAssets.fontMain.getHeight();
        drawChrome(g);
        for (int i = 0; i < nameLabels.length; i++) {
            GameAssets.fontSmall.draw(g, rankLabels[i], x2, y, Graphics.TOP | Graphics.RIGHT);                    
            GameAssets.fontSmall.draw(g, nameLabels[i], x2, y, Graphics.TOP | Graphics.LEFT);
            GameAssets.fontSmall.draw(g, scoreLabels[i], x2 + totalWidth - rankWidth, y, Graphics.TOP | Graphics.RIGHT);
            y += rowHeight;
        }
        
        drawButton(g, GameAssets.backLabel, null);
    }
    
    public final void keyPressed(int keyCode, boolean repeated) {
        int action = ((GameCanvas) game).getGameAction(keyCode);
        // fire, or the soft key code -6
        if (action == Canvas.FIRE || keyCode == -6) {
            // The busy flag brackets the screen switch.
            game.setBusy(true);
            game.setScreen(new MainMenu(game, 3));
            game.setBusy(false);
        }
    }
}
