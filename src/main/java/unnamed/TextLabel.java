package unnamed;

import java.util.Vector;

/**
 * Encapsulates an immutable string. A label can be decoded into a string, however this is a costly operation that should be avoided.
 * <p>
 * Get string's characters by calling {@code codeAt} method, which will return an int specyfying a character's index in the alphabet. Note that the index of the first character is 0, not 1.
 * <p>
 * Symbol #0 in the alphabet is reserved to simulate removal of characters. To shorten a label, use {@code substring} and {@code head}.
 * <p>
 * Use {@code split} to break the label into parts whenever a symbol that is contained in another string given as the argument is found.
 */
public final class TextLabel {
	private Charset charset;
	private int[] codes;
	public int length = 0;
	
	/**
	 * Construct the label using a string encoding method from the default alphabet.
	 * 
	 * @param src string to encode
	 */
    public TextLabel(String src) {
    	this(src, Charset.getInstance());
    }

	/**
	 * Construct a new label based on the string, encoding it
	 * with the given alphabet.
	 * 
	 * @param src A string to encode and decode from.
	 * @param charset Alphabet to use.
	 */
    public TextLabel(String src, Charset charset) {
    	codes = charset.encode(src);
    	this.charset = charset;
    	
    	computeLength();
    }
    
    /**
     * Construct a label by pointing to a raw integer array as produced from encoding.
     * Note that 0 is always ignored and not treated as a part of string.
     * 
     * @param codes packed character codes
     * @param charset alphabet the codes refer to
     */
    private TextLabel(int[] codes, Charset charset) {
    	this.codes = codes;
    	this.charset = charset;
    	
    	computeLength();
    }
    
    /**
     * Four characters are packed per int. Only the last int can be partly filled, and it stops at
     * its first zero byte. A length already set, or an empty array, returns early.
     */
    private void computeLength() {
    	if( length != 0 || codes.length == 0 )
    		return;
    	else {
    		// Every int but the last holds 4 characters, and the last is counted as holding at
    		// least one. For example, 6 characters give 2 ints, so 1 + 4 = 5, and byte 1 of the
    		// last int adds 1 to make 6.
    		int len = 1 + (codes.length - 1) * 4;
    		int lastset = codes[ codes.length-1 ];

    		// Higher bytes are tested only while the lower ones are non-zero, so the first zero
    		// byte ends the count.
    		if( ((lastset >> 8) & 0xFF) != 0 ) {
    			len++;
	    		if( ((lastset >> 16) & 0xFF) != 0 ) {
	    			len++;
	    			if( ((lastset >> 24) & 0xFF) != 0 )
	    				len++;
	    		}
    		}
    		
    		length = len;
    	}
    }
    
    /**
     * Return the number of characters in this label.
     * 
     * @return Length of the encoded string.
     */
    public final int getLength() {
    	return length;
    }
    
    /**
     * Retrieve a character code at the specified character position.
     * @param pos character position (index)
     * @return code of character for given position. A value of -1 indicates "no character".
     */
    public final int codeAt(int pos) {	
		// pos / 4 picks the int and pos % 4 picks the byte, with the lowest byte first. For
		// example, pos 5 reads bits 8 to 15 of codes[1]. Stored codes are the alphabet index plus
		// 1, so a zero byte returns -1.
		final int set = pos / 4;
    	final int val = (pos % 4);
    	return ((codes[set] >> 8*val) & 0xFF) - 1;
    }
    
    /**
     * Decode the label back into a string using its alphabet.
     * 
     * @return The decoded string, or null if it has zero length.
     */
    public final String decode() {
    	return charset.decode(codes);
    }
    
    /**
     * Return a tail of the string represented by this object, up to {@code getLength}.
     * Refer to {@code substring} method for more information.
     */
    public final TextLabel tail(int from) {
    	return substring(from, length);
    }
    
    /**
     * Return a substring from starting position to end position.
     *
     * @return substring of this string
     */
    public final TextLabel substring(int from, int to) {
		// The range is end-exclusive and is repacked from byte 0, with the int count rounded up.
		// For example, 5 characters need 2 ints.
		int len =  to - from;
    	int lenp = len / 4;
    	if( len % 4 != 0 ) lenp++;
	    int[] newCodes = new int[ lenp ];

    	for(int i=from; i<to; i++) {
			// Adds 1 back so the stored form keeps 0 for "no character".
			int val = codeAt(i) + 1;
			int set = (i - from) / 4;
	    	int val2 = ((i - from) % 4);
    		newCodes[ set ] |= val << 8*val2;
    	}

    	return new TextLabel(newCodes, charset);
    }
    
    /**
     * Split the string into substrings demarcated by separator string.
     * The splitting characters are not included in the substrings.
     * 
     * @param separator List of characters that will be used for splitting.
     * @return Array of labels after splitting the string at every instance of given list of characters.
     */
    public final TextLabel[] split(String separator) {
    	return split(separator, false);
    }

    /**
     * Split the string into substrings demarcated by separator string.
     * It is possible to include splitting characters in the substrings.
     * 
     * @param separator List of characters that will be used for splitting.
     * @param include Whether or not to include separator characters in the resulting array.
     * @return Array of labels after splitting the string at every instance of given list of characters.
     */
    public final TextLabel[] split(String separator, boolean include) {
    	Vector list = new Vector();
    	int start = 0;
    	// The separator must use this label's alphabet so that its codes compare equal.
    	TextLabel helper = new TextLabel( separator, charset );
    	
    	for(int i=0; i<length; i++) {
    		int code = codeAt(i);
    		for(int j=0; j<helper.getLength(); j++) {
    			if( code != helper.codeAt(j) ) continue;
    			
    			int cur = i;
    			// Without include, empty pieces between adjacent separators are dropped. With
    			// include, each separator ends its piece, so "a,b" split on "," gives "a," and
    			// "b".
    			if( !include && cur-start > 0 ) {
    				list.addElement( substring(start, cur) );
    			} else if( include ) {
    				list.addElement( substring(start, cur+1) );
    			}
    			start = cur+1;
    			break;
    		}
    	}
    	
    	// Adds whatever follows the last separator. A trailing separator adds nothing.
    	if( start < length )
    		list.addElement( tail(start) );
    	
    	TextLabel[] arr = new TextLabel[ list.size() ];
    	for(int i=0; i<arr.length; i++)
    		arr[i] = (TextLabel) list.elementAt(i);
    	
    	list.removeAllElements();
    	return arr;
    }
    
    /**
     * Return the alphabet used in encoding.
     * 
     * @return Charset used for encoding this label.
     */
    public final Charset getAlphabet() {
    	return charset;
    }

	/**
	 * Recreate label's decoded string from substrings. 
	 * The TextLabels are appended with a re-check for
	 * invalid characters, but no further processing is done.
	 * 
	 * @param arr Labels to be appended.
	 * @return New label created by appending substrings.
	 */
	public static TextLabel join(TextLabel[] arr) {
		// An empty array falls back to the default alphabet.
		if( arr.length == 0 )
			return new TextLabel("");

		String out = "";
		for(int i=0; i<arr.length; i++) {
			// decode gives null for an empty label, which adds nothing.
			String part = arr[i].decode();
			if( part != null )
				out += part;
		}
		
		// The result takes the alphabet of the first label.
		return new TextLabel(out,  arr[0].getAlphabet());
	}
}
