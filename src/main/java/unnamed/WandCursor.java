/*
 * Draws an animated wand that eases toward a target point, wobbles, and cycles through four frames
 * of a horizontal image strip. The current position is static and shared by all instances, so it
 * carries over between menus. The target belongs to each instance and is set on every paint. Each
 * draw call moves the position one step and leaves the clip narrowed to the drawn frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WandCursor {

    // app state
    private final static Image wandImage = ImageLoader.loadImage("/wand.png");
    
    // shared state
    private static int originX, originY;
    
    // UI state
    private int targetX, targetY;
    
    

    public WandCursor() {
        
    }
    
    public void draw(Graphics g, long lastPaintTime) {
        // move towards target
        int diff = targetX - originX;
        // Each axis moves an eighth of the remaining distance, at least 2 pixels, and snaps once
        // within 1. A gap of 100 moves 12, a gap of 5 gives d = 0 and so moves 2, and a gap of 1
        // snaps.
        if (Math.abs(diff) < 2) {
            originX = targetX;
        }
        else {
            int d = diff/8;
            originX += (d != 0) ? d : ((diff > 0) ? 2 : -2);
        }
        diff = targetY - originY;
        if (Math.abs(diff) < 2) {
            originY = targetY;
        }
        else {
            int d = diff/8;
            originY += (d != 0) ? d : ((diff > 0) ? 2 : -2);
        }
        
        // move wand about
        final int shakeAmp = 10;
        // The frame advances every 208 ms and cycles 0 to 3. The two shake periods differ, 2100
        // and 1700 ms, so the wobble traces a slowly changing path.
        int shakeFrame = (int) ((lastPaintTime/208) % 4);
        int shakeX = ImageLoader.calcCurve((int) (lastPaintTime % 2100L), 2100, shakeAmp);
        int shakeY = ImageLoader.calcCurve((int) (lastPaintTime % 1700L), 1700, shakeAmp);
        
        // draw wand (one of four frames in a strip)
        g.setClip(originX + shakeX - shakeAmp/2, originY + shakeY, wandImage.getWidth()/4, wandImage.getHeight());
        g.drawImage(wandImage, originX + shakeX - shakeAmp/2 - shakeFrame * (wandImage.getWidth()/4), originY + shakeY, Graphics.TOP | Graphics.LEFT);
    }
    
    public static int getOriginX() {
        return originX;
    }
    
    public static int getOriginY() {
        return originY;
    }

    public static void setOrigin(int x, int y) {
        originX = x;
        originY = y;
    }
    
    public void setTarget(int x, int y) {
        this.targetX = x;
        this.targetY = y;        
    }
}
