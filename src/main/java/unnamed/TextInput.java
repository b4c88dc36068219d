/*
 * Holds the entered text and the time of the last tap. A digit key pressed within the timeout,
 * matching the key that produced the last character, replaces that character with the next one in
 * the key's list. Any other digit key appends its first character. keypadMode selects lower-case,
 * upper-case or digits-only tables. The mode is static, so every instance shares the mode set by
 * the latest constructor.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Multi-tap text entry from the numeric keypad.
 */
public final class TextInput {

	public String text;

	private static final String[][] keyTable = {
    {" 0", ".?!,()1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"},
    {" 0", ".?!,()1", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9"},
    {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"},
	};

    private static final int timeoutDelay = 1000;

    public long lastKeyTime = 0;
    public int pressCount = 1;
    
	private static int keypadMode;
	
	public TextInput() {
		this("");
	}
	
	private TextInput(String init) {
		this(init, 0);
	}
	
	public TextInput(String init, int initialMode) {
		text = init;
		keypadMode = initialMode;
	}
	
	public final void deleteChar() {
		if (text.length() > 0)
			text = text.substring(0, text.length() - 1);
	}
	
	private void resetCycle() {
		lastKeyTime = 0;
		pressCount = 1;
	}
	
    public final synchronized void checkTimeout(long when) {
        // Restarts the cycle when no key has been pressed yet or more than 1000 ms passed before
        // when.
        if (lastKeyTime == 0 || lastKeyTime + timeoutDelay < when)
            pressCount = 1;
    }
	
    private synchronized boolean handleKey(int keyCode) {

        String oldText = this.text;
        
        char prevChar = 0;
        int prevKey = -1;
        
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
        	int n = keyCode - Canvas.KEY_NUM0;
        	String[] ktab = keyTable[keypadMode];
            long now = System.currentTimeMillis();
            if (lastKeyTime == 0
            		|| lastKeyTime + timeoutDelay < now) {
                pressCount = 1;
            } else if (ktab[n].length() == 1 || this.text.length() == 0) {
            	pressCount = 1;
            } else {
            	// Finds which key produced the last character by searching every entry of the
            	// current table; the first match wins.
            	prevChar = this.text.charAt(this.text.length() - 1);
            	for (int m = 0; m < ktab.length; ++m) {
            		if (ktab[m].indexOf(prevChar) != -1) {
            			prevKey = m;
            			break;
            		}
            	}
            	pressCount = n == prevKey ? 2 : 1;
            }
            lastKeyTime = now;
            if (pressCount == 1) {
                this.text += ktab[n].charAt(0);
                pressCount = 2;
            } else if (pressCount == 2) {
            	int pos = ktab[prevKey].indexOf(prevChar);
            	if (pos != -1) {
            		// Cycles through the key's characters and wraps around; on "abc2", 'c' becomes
            		// '2' and '2' becomes 'a'.
            		pos = (pos + 1) % ktab[prevKey].length();
            		char newChar = ktab[prevKey].charAt(pos);
                    this.text = this.text.substring(0, this.text.length() - 1) + newChar;
            	}
            }
            // Text made only of spaces is cleared, so pressing 0 on an empty field leaves it
            // empty.
            if (this.text.trim().length() == 0)
            	this.text = "";
        } else {
        	resetCycle();
        }
        
        // Returns true only when the text changed, so non-digit keys always return false.
        if (!this.text.equals(oldText))
        	return true;
        return false;
        
    }
    
    public final synchronized boolean pressKey(int keyCode) {

    	return handleKey(keyCode);
    	
    }

}
