/*
 * Glyph indices run across the rows in order. locateGlyph turns a flat index into a row and a
 * position in it. getGlyphWidth takes the gap between consecutive offsets in that row. drawGlyph
 * clips to that cell, draws the whole image shifted so the cell lands at the target point, and
 * then restores the caller's clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Font drawn from a glyph image laid out in rows of equal height;
 * each row lists the x offsets of its glyphs.
 */
public final class ImageFont extends GameFont {
	
	/** Main image. */
    private Image image;
	/** Glyph x offsets per row. */
    private int[][] frameOffsets;
    
    private final int frameHeight;
    
    public ImageFont(Image image, int[][] frameOffsets) {

        this.image = image;
        // The offsets are copied row by row, so later changes to the caller's arrays do not affect
        // the font.
        this.frameOffsets = new int[frameOffsets.length][];
        for (int i = 0; i < frameOffsets.length; i++) {
        	this.frameOffsets[i] = new int[frameOffsets[i].length];
        	for (int j = 0; j < frameOffsets[i].length; j++)
        		this.frameOffsets[i][j] = frameOffsets[i][j];
        }
        // Rows have equal height; a 60-pixel image with 5 rows gives 12-pixel lines.
        frameHeight = image.getHeight() / frameOffsets.length;
    }
    
    /**
     * Builds offsets for a grid of fixed-width cells. cellWidth is the cell width, charsHor the
     * cells per row, rowCount the row count and glyphCount the total glyph count. With cells 8
     * wide, 10 per row and 25 glyphs, the rows hold 10, 10 and 5 glyphs, with 11, 11 and 6
     * offsets.
     */
    public ImageFont(Image image, int cellWidth, int rowCount, int glyphCount) {

    	this.image = image;
    	int charsHor = image.getWidth() / cellWidth;
    	
    	frameOffsets = new int[rowCount][]; 
    	for (int i = 0; i < frameOffsets.length; i++) {
    		
    		frameOffsets[i] = new int[Math.min(charsHor, glyphCount - i * charsHor) + 1];
    		
    		frameOffsets[i][0] = 0;
    		
    		int sum = 0;
    		for (int j = 1; j < frameOffsets[i].length; j++)
    			frameOffsets[i][j] = sum += cellWidth;
    		
    	}
    	
    	frameHeight = image.getHeight() / rowCount;
    	
    }
	
    /**
     * Returns the height of each line.
     * 
     * @return
     */
    public final int getLineHeight() {
		return frameHeight;

    }
    
    public final int getGlyphWidth(int index) {
    	if (index == -1) {
    		System.err.println("index: " + index);
    		return 0;
    	}
        int[] f = locateGlyph(index);
        return frameOffsets[f[0]][f[1] + 1] - frameOffsets[f[0]][f[1]];
    }

    public final void drawGlyph(Graphics g, int left, int top, int index) {
    	
        int clipLeft = g.getClipX();
        int clipTop = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        
        // Only the vertical part of the glyph inside the caller's clip is kept; if none of it is
        // inside, nothing is drawn.
        int clippedTop = Math.max(top, clipTop);
        int height = Math.min(top + frameHeight, clipTop + clipHeight) - clippedTop;
        if (height <= 0)
        	return;
        
        int width = getGlyphWidth(index);
        
        int[] f = locateGlyph(index);
        int x = frameOffsets[f[0]][f[1]];
        int y = f[0] * frameHeight;

        g.setClip(left, clippedTop, width, height);
        // The image is offset by the cell's x and its row's y, so the chosen cell falls on (left,
        // top).
        g.drawImage(image, left - x, top - y, Graphics.LEFT | Graphics.TOP);
        
        g.setClip(clipLeft, clipTop, clipWidth, clipHeight);
        
    }
    
    private final int[] locateGlyph(int index) {
        int i = 0;
        // A row of n+1 offsets holds n glyphs. While the index is past that row's last glyph, n is
        // subtracted and the next row is tried; with rows of 10, index 13 gives row 1, position 3.
        // The index must stay below the total glyph count.
        while (frameOffsets[i].length - 2 < index) {
        	index -= frameOffsets[i].length - 1;
            ++i;
        }
        return new int[] { i, index };
    }
    
}
