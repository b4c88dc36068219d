package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class Charset {
	private static Charset instance = null;

	public static Charset getInstance() {
		return Charset.instance;
	}
	
	public static void setInstance(Charset set) {
		Charset.instance = set;
	}
	
	private String chars;
	
	/**
	 * Create a character set encoder from a string.
	 * @param src String of characters to use.
	 * @param fromFile If it is a filename of a packaged resource.
	 */
	public Charset(String src, boolean fromFile) {
		if( !fromFile ) {
			this.chars = src.toString();
		} else {
			DataInputStream input;
			try {
				// The resource is read as one UTF string. On IOException, chars stays unset.
				input = new DataInputStream( new Object().getClass().getResourceAsStream(src) );
				chars = input.readUTF();
				input.close();
			} catch (IOException e) {}
		}
	}
	
	/**
	 * Encode a string using the alphabet, four characters per int with the first character in the lowest byte.
	 * @param out String to encode.
	 * @return Array of ints containing chunks of encoded string.
	 */
	public final int[] encode(String out) {
		int[] codes = new int[out.length()];
		
		for(int i=0; i<out.length(); i++) {
			char c = out.charAt(i);
			// A character missing from the alphabet gets 0, so decode drops it. The index must
			// stay below 255 to fit in one byte.
			codes[i] = chars.indexOf(c) + 1;
		}
		
		int size = codes.length / 4;
		if( codes.length % 4 != 0 )
			size++;
		
		int[] out2 = new int[ size ];
		for(int i=0; i<out2.length; i++) {
			int val = 0;

			for(int j=0; j<4 && i*4+j<codes.length; j++)
				val |= codes[i*4 + j] << 8*(j % 4);

			out2[i] = val;
		}

		return out2;
	}
	
	/**
	 * Decodes a string from codes array.
	 * 
	 * @param codes Code set from which to generate the string.
	 * @return Decoded string, or null if all codes are 0.
	 */
	public final String decode(int[] codes) {
		String out = "";
		
		for(int i=0; i<codes.length*4; i++) {
			int set = i / 4;
	    	int val = (i % 4);
			int code = (codes[set] >> 8*val) & 0xFF;
			
			// Zero bytes are padding or unknown characters and are skipped.
			if( code != 0 )
				out += chars.charAt(code-1);
		}
		
		if( out.length() == 0 )
			out = null;

		return out;
	}
}
