package unnamed;

/**
 * Stores bit masks for stone sides.
 */
public interface SideMasks {
	/**
	 * One bit per side, indexed 0 to 3. Rotator shifts a side between these bits.
	 */
	public static final int[] masks = new int[] {
		1,
		2,
		4,
		8
	};
}
