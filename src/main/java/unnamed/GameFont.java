/*
 * Subclasses supply glyph width, line height and glyph drawing. This class lays glyphs out left to
 * right with a fixed spacing, measures a label the same way, aligns it to an anchor point and
 * wraps long text into lines. wrapText relies on measure, so its width limits count the same
 * spacing that drawText uses.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for help classes managing complex fonts for rendering.
 */
public abstract class GameFont {

    private int spacing = 1;
    
    public final void drawText(Graphics g, TextLabel label, int x, int y) {

    	// Any failure while drawing is printed with the decoded label and then swallowed, so one
    	// bad label does not stop the caller.
    	try {
    		
            if (label == null)
                return;
            
            int pos = x;
            
            for (int i = 0; i < label.getLength(); i++) {
            	int code = label.codeAt(i);
            	// Negative codes are skipped here and do not move the pen.
            	if (code < 0)
            		continue;
            	drawGlyph(g, pos, y, code);
            	pos += getGlyphWidth(code) + spacing;
            }
            
    	} catch (Throwable e) {
    		System.err.println("[" + label.decode() + "]");
    		e.printStackTrace();
    	}
        
    }

    public final void drawAligned(Graphics g, TextLabel label, int x, int y, int alignment) {
    	
    	try {
    		
    		if (label == null)
        		return;
    		
        	int sx = x, sy = y;
        	int len = measure(label);
        	// Anchor flags move the top-left start point. BOTTOM lifts it by a line height and
        	// VCENTER by half of one; RIGHT moves it left by the measured width and HCENTER by
        	// half of it. HCENTER at x 120 for a 40-pixel label starts at 100.
        	if ((alignment & Graphics.BOTTOM) != 0)
        		sy -= getLineHeight();
        	else if ((alignment & (Graphics.VCENTER)) != 0)
        		sy -= getLineHeight() / 2;
            if ((alignment & Graphics.RIGHT) != 0)
            	sx -= len;
            else if ((alignment & (Graphics.HCENTER)) != 0)
            	sx -= len / 2;
            drawText(g, label, sx, sy);
            
    	} catch (Throwable e) {
    		System.err.println("[" + label.decode() + "]");
    		e.printStackTrace();
    	}
    	
    }
    
    public final int measure(TextLabel label) {
        
    	if (label == null)
    		return 0;
    	
        int len = 0;
        for (int i = 0; i < label.getLength(); i++)
        	if (label.codeAt(i) >= 0)
        		len += getGlyphWidth(label.codeAt(i)) + spacing;
        // Negative codes are skipped, as drawText skips them. Spacing is added after every glyph,
        // so the trailing one is removed. Glyphs of 5 and 7
        // with spacing 1 measure 13, and an empty label yields the negative of the spacing.
        return len - spacing;
        
    }
    
    /**
     * Returns the height of a text line.
     * 
     * @return
     */
    public abstract int getLineHeight();
    
    public abstract int getGlyphWidth(int glyphCode);
    
    public abstract void drawGlyph(Graphics g, int x, int y, int glyphCode);

    public final void setSpacing(int space) {
    	spacing = space;
    }
    
	/**
	 * Splits <code>label</code> at <code>separators</code> and at line
	 * breaks, then wraps the parts into lines no wider than
	 * <code>width</code>.
	 * 
	 * @param label
	 * @param width
	 * @param separators
	 * @return
	 */
	public final TextLabel[] wrapText(TextLabel label, int width, String separators) {
		
		// The label is split first at the separators, then each part at line breaks with
		// the flag set. The loop below treats a part ending in a line break as a forced line end.
		TextLabel[] parts = label.split(separators);
		Vector words = new Vector();
		for (int i = 0; i < parts.length; ++i) {
			TextLabel part = parts[i];
			TextLabel[] pieces = part.split("\n", true);
			for (int j = 0; j < pieces.length; ++j)
				words.addElement(pieces[j]);
		}
		
		System.gc();
		
		// One space label in the same alphabet serves both as the measured gap between words and
		// as the label inserted between them.
		TextLabel space = new TextLabel(" ", label.getAlphabet()); 
		
		int spaceWidth = measure(space);
		int lineLen = 0;
		
		Vector linesOfWordsV = new Vector();
		Vector wordsV = new Vector();
		for (int i = 0; i < words.size(); ++i) {

			TextLabel word = (TextLabel)words.elementAt(i);
			boolean skipWhole = false;
			
			while (word != null) {
				
				String token = word.decode();
				
				// A lone line break ends the current line. A word that ends in one is trimmed and
				// placed, and skipWhole then ends its line as well.
				if (token.endsWith("\n")) {
					if (token.length() == 1) {
						linesOfWordsV.addElement(wordsV);
						wordsV = new Vector();
						lineLen = 0;
						break;
					}
					skipWhole = true;
					word = new TextLabel(token.trim(), word.getAlphabet());
				}
				
				int len = measure(word);

				// Every word after the first on a line also pays for the space before it.
				if (lineLen != 0)
					len += spaceWidth;
				
				// With width 100, a line at 60 and a space of 4, a 30-pixel word needs 34 and fits
				// at 94. A 40-pixel word would reach 104, so it starts a new line and is tried
				// again there without the space.
				if (lineLen + len <= width || (lineLen == 0 && word.getLength() == 1)) {
					
					// append this word, which has fit on the line or is one glyph alone on it
					if (lineLen != 0)
						wordsV.addElement(space);
					wordsV.addElement(word);
					lineLen += len;
					word = null;
					if (skipWhole) {
						linesOfWordsV.addElement(wordsV);
						wordsV = new Vector();
						lineLen = 0;
						skipWhole = false;
					}

				} else {
					// Prefixes are tried from the longest down. The first that fits, or else the
					// first glyph alone, becomes a full line by itself, and the remaining tail is
					// retried as the next word.
					if (lineLen == 0) {
						// word wider than a whole line: break it
						for (int s = word.getLength() - 1; s > 0; --s) {
							TextLabel t = word.substring(0, s);
							if (s == 1 || measure(t) <= width) {
								wordsV.addElement(t);
								linesOfWordsV.addElement(wordsV);
								word = word.tail(s);
								wordsV = new Vector();
								break;
							}
						}
					} else {
						// start a new line
						linesOfWordsV.addElement(wordsV);
						wordsV = new Vector();
						lineLen = 0;
					}
				}
			}
		}
		// The last line, possibly empty, is always added, so the result has at least one entry.
		linesOfWordsV.addElement(wordsV);

		TextLabel[] result = new TextLabel[linesOfWordsV.size()];
		for (int i = 0; i < linesOfWordsV.size(); ++i) {
			Vector vectorWords = (Vector)linesOfWordsV.elementAt(i);
			TextLabel[] set = new TextLabel[vectorWords.size()];
			for (int j = 0; j < set.length; ++j)
				set[j] = (TextLabel)vectorWords.elementAt(j);
			// Each line's words and space labels are joined into a single label.
			result[i] = TextLabel.join(set);
		}

		linesOfWordsV.removeAllElements();
		wordsV.removeAllElements();
		
		return result;
		
	}
    
}
