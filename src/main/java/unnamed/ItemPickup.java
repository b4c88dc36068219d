/*
 * A board tile that also draws one of seven item icons, cut from a horizontal strip in items.png
 * and selected by itemType; randomItemType picks a type with fixed weights.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.evtario.midlet.AbstractMyMidlet;

public final class ItemPickup extends Tile {
	private static final Image itemsImage = ImageLoader.loadImage("/items.png");
	private static final int imgW = itemsImage.getWidth() / 7;
	private static final int imgH = itemsImage.getHeight();
	public int itemType;
	
	public static int randomItemType() {
		// n is in 0..99, so the odds are type 6 at 4%, types 1 and 2 at 17% each, types 5, 3 and 0
		// at 16% each and type 4 at 14%.
		final int n = Math.abs( AbstractMyMidlet.RAND.nextInt() ) % 100, v;
		
		if( n < 4 ) {
			v = 6;
		} else if( n < 21 ) {
			v = 1;
		} else if( n < 38 ) {
			v = 2;
		} else if( n < 54 ) {
			v = 5;
		} else if( n < 68 ) {
			v = 4;
		} else if( n < 84 ) {
			v = 3;
		} else {
			v = 0;
		}
		
		return v;
	}
	
	public ItemPickup(int frame, int itemType) {
		super(frame);
		
		this.itemType = itemType;
	}

	public final void drawItem(Graphics g, int x, int y) {
		final int sX = x - imgW/2;
		final int sY = y - imgH/2;
		
		g.setClip(sX, sY, imgW, imgH);
		// The clip shows one cell, and the strip is shifted left by itemType cells: itemType 2
		// draws the image at sX - 2*imgW.
		g.drawImage(itemsImage, sX - itemType*imgW, sY, Graphics.TOP | Graphics.LEFT);
	}

}
