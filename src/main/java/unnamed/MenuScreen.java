/*
 * Base class for vertical menus: a subclass fills labels and implements enterItem. This class
 * handles up/down selection with wraparound and fire to enter, and draws the logo, the items and
 * an animated wand cursor. Free vertical space is split into three equal gaps: above the logo,
 * between the logo and the items, and below the items. The wand position is static in WandCursor,
 * so the constructor seeds it only while it is still 0, and the cursor glides on from where the
 * previous menu left it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class MenuScreen extends GameScreen {
    
    // app state
    private final Image titleImage;
    
    // UI state
    private final GameFont selectedFont;
    private final GameFont font;
    private final int rowHeight;
    private WandCursor cursor;    
    
    // public
    public TextLabel[] labels;
    /**
     * labels must be set and non-empty before keyPressed or paint runs; both read labels.length,
     * and the wrap divides by it.
     */
    public int selectedIndex;
    
    public MenuScreen(Game game) {
        this(game, 0);
    }
    
    public MenuScreen(Game game, int selected) {
        super(game);
        this.selectedIndex = selected;
        this.titleImage = ImageLoader.loadImage("/menu.png");
        
        RenderUtil.loadBackground();
        this.selectedFont = GameAssets.fontMain;
        this.font = GameAssets.fontShadow;
        this.rowHeight = GameAssets.scaleNum * selectedFont.getLineHeight() / GameAssets.scaleDen;
        
        this.cursor = new WandCursor();
        
        int ox = WandCursor.getOriginX(), oy = WandCursor.getOriginY();
        // 0 counts as unset, so the first menu shown starts the wand at the bottom centre of the
        // screen.
        if (ox == 0) ox = game.getWidth()/2;
        if (oy == 0) oy = game.getHeight();
        WandCursor.setOrigin(ox, oy);
    }


    public final void keyPressed(int keyCode, boolean repeated) {
        int action = game.getGameAction(keyCode);
        if (action == Canvas.UP || action == Canvas.DOWN) {
            int n = labels.length;
            selectedIndex += (action == Canvas.DOWN) ? 1 : -1;
            // Adding n before the modulo keeps the index non-negative; with three items, UP from 0
            // gives (-1 + 3) % 3 = 2.
            selectedIndex = (selectedIndex + n) % n;
        }
        else if (action == Canvas.FIRE && !repeated) {
            enterItem(selectedIndex);
        }
    }

    public abstract void enterItem(int selectedIndex);
    
    public final void paint(Graphics g) {
        long lastPaintTime = GameCanvas.getLastPaintTime();
        
        // clear screen
        RenderUtil.drawBackground(g);
                
        // calc measurements
        int gap = (game.getHeight() - (topMargin * 2 + titleImage.getHeight() + labels.length * rowHeight))/3;
        int y = topMargin + gap;
        
        // draw backdrop
        g.drawImage(titleGlow, game.getWidth()/2, y + titleImage.getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
        // draw logo
        g.drawImage(titleImage, game.getWidth()/2, y, Graphics.TOP | Graphics.HCENTER);
        
        y += titleImage.getHeight() + gap;
                
        // draw items
        for (int i = 0; i < labels.length; i++) {
            if (i == selectedIndex) {
                int j = selectedFont.measure(labels[selectedIndex]);
                // The wand aims at the right edge of the centred selected label: half the screen
                // width plus half the label width.
                cursor.setTarget((game.getWidth() + j)/2, y);
                selectedFont.drawAligned(g, labels[i], game.getWidth()/2, y, Graphics.TOP | Graphics.HCENTER);
            }
            else {
                font.drawAligned(g, labels[i], game.getWidth()/2, y, Graphics.TOP | Graphics.HCENTER);
            }
            y += rowHeight;
        }
        
        this.cursor.draw(g, lastPaintTime);
        
        // draw buttons
        g.setClip(0, 0, game.getWidth(), game.getHeight());
        drawFrame(g);
    }
}
