/*
 * Drives the game loop and key input. run repaints when the canvas is visible, no delay is pending
 * and no paint is in progress; it then processes held-key repeats, yields or sleeps, and queues
 * itself again through callSerially for as long as midlet.started holds. paint blocks re-entry,
 * stamps the static lastPaintTime that screens use as their animation clock, and hands off to
 * render. pressKey and releaseKey keep the held key and its timestamps, which handleRepeat and
 * getPressDuration read; key events reach subclasses through onKey.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import pl.evtario.midlet.AbstractMyMidlet;

public abstract class GameCanvas extends Canvas implements Runnable {
    public AbstractMyMidlet midlet = null;
    public boolean repeating = false;
    public int keyCode = 0;
    private long keyDownTime = 0L;
    private long pressTime = 0L;
    public boolean painting = false;
    public boolean visible = true;
    public static long lastPaintTime;
    public static long lastKeyTime;
    /**
     * Earliest time of the next repaint; zero means run repaints on every pass.
     */
    private long nextRepaint;

    public GameCanvas(AbstractMyMidlet midlet) {
        this.midlet = midlet;
        this.setFullScreenMode(true);
        System.gc();
        this.visible = true;
    }

    public final void run() {
        if (this.midlet.started) {
            if (this.visible && (this.nextRepaint == 0L || System.currentTimeMillis() > this.nextRepaint) && !this.painting) {
                this.nextRepaint = 0L;
                this.repaint();
            }

            this.handleRepeat();
            // Sleeping 200 ms while hidden, or while a delay is pending, keeps an idle canvas from
            // spinning; otherwise the loop only yields.
            this.throttle();
            // Queues the next pass on the display's event thread; once midlet.started is false no
            // pass queues another, and the loop stops.
            Display.getDisplay(this.midlet).callSerially(this);
        }

    }

    public final int getPressDuration() {
        // Milliseconds since the original press; 0 when no key is held.
        return this.pressTime != 0L ? (int)(System.currentTimeMillis() - this.pressTime) : 0;
    }

    /**
     * -5 and key 5 map to FIRE, and keys 2, 4, 6 and 8 map to directions; any other key except the
     * -6 and -7 soft keys falls back to the platform mapping, and the soft keys give 0.
     */
    public final int getGameAction(int keyCode) {
        int action = 0;
        // soft keys never map to a game action
        if (keyCode != -6 && keyCode != -7) {
            switch(keyCode) {
            case -5:
            case KEY_NUM5:
                action = FIRE;
                break;
            case KEY_NUM2:
                action = UP;
                break;
            case KEY_NUM4:
                action = LEFT;
                break;
            case KEY_NUM6:
                action = RIGHT;
                break;
            case KEY_NUM8:
                action = DOWN;
            }

            if (action == 0) {
                action = super.getGameAction(keyCode);
            }
        }

        return action;
    }

    public final void quit() {
        this.midlet.destroyApp(true);
        this.midlet.notifyDestroyed();
    }

    private void throttle() {
        if (this.visible && this.nextRepaint == 0L) {
            Thread.yield();
        } else {
            try {
                Thread.sleep(200L);
            } catch (Throwable ignored) {
            }
        }

    }

    public void showNotify() {
        this.visible = true;
    }

    public void hideNotify() {
        this.visible = false;
    }

    public final void paint(Graphics g) {
        // The flag blocks re-entrant painting and also tells run to skip requesting a repaint
        // while one is in progress.
        if (!this.painting) {
            this.painting = true;
            lastPaintTime = System.currentTimeMillis();
            this.render(g);
            this.painting = false;
        }

    }

    public final void keyPressed(int keyCode) {
        this.pressKey(keyCode);
    }

    public final void keyReleased(int keyCode) {
        this.releaseKey();
    }

    public final void pressKey(int keyCode) {
        this.keyCode = keyCode;
        // handleRepeat moves keyDownTime forward on each repeat, while pressTime stays at the
        // original press, so getPressDuration measures the whole hold.
        this.keyDownTime = System.currentTimeMillis();
        this.pressTime = this.keyDownTime;
        lastKeyTime = this.keyDownTime;
        this.onKey(this.keyCode, false);
    }

    public final void releaseKey() {
        this.keyCode = 0;
        this.keyDownTime = 0L;
        this.pressTime = 0L;
        this.repeating = false;
    }

    // repeats a held key after 500 ms, then every 100 ms; fire and soft keys do not repeat
    private void handleRepeat() {
        if (this.keyCode != 0) {
            // Fire and soft keys are released on the next loop pass even if still held, so their
            // keyCode and press duration reset at once.
            if (this.keyCode != -6 && this.keyCode != -7 && this.keyCode != -5 && this.keyCode != KEY_NUM5) {
                boolean doRepeat = false;
                long now = System.currentTimeMillis();
                if (!this.repeating) {
                    // For a press at time 0, the first repeat fires after more than 500 ms, and
                    // later repeats follow more than 100 ms after the previous one.
                    if (now - this.keyDownTime > 500L) {
                        doRepeat = true;
                        this.repeating = true;
                    }
                } else if (now - this.keyDownTime > 100L) {
                    doRepeat = true;
                }

                if (doRepeat) {
                    this.keyDownTime = now;
                    this.onKey(this.keyCode, true);
                }
            } else {
                this.releaseKey();
            }
        }

    }

    public abstract void render(Graphics g);

    public abstract void onKey(int keyCode, boolean repeated);

    public static long getLastPaintTime() {
        return lastPaintTime;
    }

    public static long getLastKeyTime() {
        return lastKeyTime;
    }
}
