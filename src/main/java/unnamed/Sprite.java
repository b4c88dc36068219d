/*
 * Cuts an image into an equal grid of cells and draws one cell by offsetting the whole image so
 * that cell lands at left and top. Callers set the clip to the cell beforehand, since drawCell
 * itself does not clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {
    private final Image image;
    private final int rows;
    private final int columns;
    public final int frameWidth;
    public final int frameHeight;

    public Sprite(Image image, int rows, int columns) {
        this.image = image;
        this.rows = rows;
        this.columns = columns;
        // Integer division drops any leftover pixels at the right or bottom edge of the image.
        this.frameWidth = image.getWidth() / columns;
        this.frameHeight = image.getHeight() / rows;
    }

    public final void drawFrame(Graphics graphics, int left, int top, int frameIndex) {
        // Frames are numbered row by row; with 4 columns, frame 6 is row 1, column 2.
        int column = frameIndex % this.columns;
        int row = frameIndex / this.columns;
        drawCell(graphics, left, top, row, column);
    }

    public final void drawCell(Graphics graphics, int left, int top, int row, int column) {
        int drawX = left - column * this.frameWidth;
        int drawY = top - row * this.frameHeight;
        graphics.drawImage(this.image, drawX, drawY, Graphics.TOP | Graphics.LEFT);
    }

    public final int frameCount() {
        return this.columns * this.rows;
    }
}
