/*
 * Framed page of text under a title, used for Help and About. The body is wrapped once into the
 * width inside the frame; UP and DOWN scroll it one line at a time while it is longer than the
 * screen. Fire or the left soft key returns to the main menu with the given entry selected.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextScreen extends GameScreen {

    private final int index;
    private final TextLabel title;
    final TextLabel[] lines;
    private final int rowHeight;
    private final int visibleRows;
    int firstLine = 0;

    public TextScreen(Game game, int index, TextLabel title, TextLabel text) {
        super(game);
        
        RenderUtil.loadBackground();
        
        this.index = index;
        this.title = title;
        this.lines = GameAssets.fontSmall.wrapText(text, game.getWidth() - borderLeft.getWidth() - borderRight.getWidth(), " ");
        this.rowHeight = GameAssets.scaleNum * GameAssets.fontSmall.getLineHeight() / GameAssets.scaleDen;
        // Rows fit between the title and the soft key line, which takes one small-font line above
        // the bottom margin.
        this.visibleRows = (game.getHeight() - 2 * topMargin - GameAssets.fontMain.getLineHeight() - GameAssets.fontSmall.getLineHeight()) / rowHeight;
    }

    public final void paint(Graphics g) {
        RenderUtil.drawBackground(g);
        GameAssets.fontMain.drawAligned(g, title, game.getWidth() / 2, topMargin, Graphics.TOP | Graphics.HCENTER);
        
        int y = topMargin + GameAssets.fontMain.getLineHeight();
        for (int i = firstLine; i < lines.length && i < firstLine + visibleRows; i++) {
            GameAssets.fontSmall.drawAligned(g, lines[i], borderLeft.getWidth(), y, Graphics.TOP | Graphics.LEFT);
            y += rowHeight;
        }
        
        drawBorder(g, lines.length > visibleRows);
        drawSoftKeys(g, GameAssets.backLabel, null);
    }

    public final void keyPressed(int keyCode, boolean repeated) {
        int action = game.getGameAction(keyCode);
        if (action == Canvas.UP && firstLine > 0) {
            firstLine--;
        } else if (action == Canvas.DOWN && firstLine + visibleRows < lines.length) {
            firstLine++;
        } else if ((action == Canvas.FIRE || keyCode == -6) && !repeated) {
            game.setLoading(true);
            game.setState(new MainMenu(game, index));
            game.setLoading(false);
        }
    }
}
