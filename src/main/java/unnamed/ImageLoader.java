/*
 * Loads images from resources and logs the free-memory drop for each one. On a null result or an
 * out-of-memory error it returns the 8 by 8 red placeholder, on any other error the orange one,
 * and each caught failure increments failCount. The static initializer fills both placeholders
 * with solid colour. calcCurve is a separate integer curve helper.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageLoader {
    public static int failCount = 0;
    public static final Image redImage = Image.createImage(8, 8);
    public static final Image orangeImage = Image.createImage(8, 8);

    private ImageLoader() {
    }

    public static int calcCurve(int t, int duration, int amplitude) {
        // piecewise quadratic curve over duration, scaled by amplitude
        int segment = (t * 4 - duration) / 4 / 5;
        // For a duration of 100 and an amplitude of 10, the result is 5 at t=0, 0 at 25, 5 at 50,
        // 10 at 75 and 5 at 100.
        int unit = duration / 5;
        // The first half of the duration uses one quadratic and the second half another; duration
        // below 5 makes unit zero and divides by zero.
        return 2 * t < duration
                ? 8 * amplitude * segment * segment / (unit * unit)
                : (amplitude * unit * unit - 2 * amplitude * (2 * segment - unit) * (2 * segment - unit)) / (unit * unit);
    }

    public static Image loadImage(String path) {
        System.gc();
        long mem = Runtime.getRuntime().freeMemory();
        Image image = null;

        try {
            image = Image.createImage(path);
            if (image == null) {
                image = redImage;
            }
        } catch (Throwable e) {
            ++failCount;
            image = e instanceof OutOfMemoryError ? redImage : orangeImage;
            System.out.println("loading image [" + path + "]... FAILED. ---> " + e.toString());
            System.gc();
        }

        // Bytes of free memory lost while loading, as logged; the collection in the failure path
        // can make this figure smaller or negative.
        mem -= Runtime.getRuntime().freeMemory();
        System.out.println("Memory reserved: " + mem + " B by " + path);
        return image;
    }

    static {
        Graphics g = redImage.getGraphics();
        g.setColor(0xFF0000);
        g.fillRect(0, 0, redImage.getWidth(), redImage.getHeight());
        g = orangeImage.getGraphics();
        g.setColor(0xFF8000);
        g.fillRect(0, 0, orangeImage.getWidth(), orangeImage.getHeight());
    }
}
