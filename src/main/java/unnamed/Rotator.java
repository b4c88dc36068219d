package unnamed;

public class Rotator implements SideMasks {
	private final int[] bits;
	
	public Rotator(int[] bits) {
		// Copies the input, so rotating never changes the caller's array.
		this.bits = new int[ bits.length ];
		System.arraycopy(bits, 0, this.bits, 0, this.bits.length);
	}
	
	public final int combine() {
		int accum = 0;
		
		for(int i=0; i<bits.length; i++) {
			accum |= bits[i];
		}
		
		return accum;
	}
	
	/**
	 * Rotates each 4-bit side mask by one position in the given direction,
	 * wrapping the bit that falls off around to the other end.
	 */
	public void rotate(boolean clockwise) {
		for(int i=0; i<bits.length; i++) {
			final int val = bits[i];
			int ni, nb = 0;
			
			// Clockwise moves bit 8 around to 1, so 1001 becomes 0011. Counter-clockwise moves bit
			// 1 around to 8.
			if( clockwise ) {
				if( (val & 8) != 0 )
					nb = 1;
				ni = ((val << 1) | nb) & 0xF;
			} else {
				if( (val & 1) != 0 )
					nb = 8;
				ni = ((val >> 1) | nb) & 0xF;
			}
			
			bits[i] = ni;
		}
	}

}
