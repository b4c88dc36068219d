package unnamed;

import javax.microedition.lcdui.Graphics;

import pl.evtario.midlet.AbstractMyMidlet;

public final class RotatingStone extends Rotator {
    private static Sprite sprite;
    /**
     * Indexed by rotator index; each entry is passed to the Rotator constructor, and index 3
     * passes an empty set.
     */
    private static final int[][] frameSets = {{15}, {9}, {11}, new int[0], {10}, {12}, {12}, {3, 12}, {3, 12}, {3, 12}};
    private static final int[] stateCounts = {1, 4, 4, 1, 2, 4, 4, 2, 4, 2};
    private static final int[] baseRows = {0, 1, 5, 9, 10, 12, 0, 4, 6, 10};
    private final int lineColumn;
    private final int litColumn;
    private final int baseRow;
    private int rotation;
    private final int stateCount;
    private boolean activated;

    public RotatingStone(int rotatorIndex, int colorIndex) {
        super(frameSets[rotatorIndex]);
        this.baseRow = baseRows[rotatorIndex];
        // Column pair per colour: rotator indices 0 to 5 use column 2*colour, indices 6 and up use
        // the next column, e.g. colour 2, index 7 gives column 5.
        this.lineColumn = 2 * colorIndex + rotatorIndex / 6;
        // Lit columns are 8 and 9, again split at rotator index 6, so an activated stone ignores
        // its colour.
        this.litColumn = 8 + rotatorIndex / 6;
        this.stateCount = stateCounts[rotatorIndex];
        // Random start: spins in the reverse direction 0 to stateCount-1 times; a stateCount of 1
        // always leaves rotation at 0.
        int count = Math.abs(AbstractMyMidlet.RAND.nextInt()) % stateCount;
        for (int i = 0; i < count; ++i) {
            advance(true);
        }
    }

    public final void advance(boolean reverse) {
        rotate(reverse);
        // Adding stateCount before the modulo keeps the result non-negative when stepping back
        // from 0.
        rotation = (rotation + (reverse ? 1 : -1) + stateCount) % stateCount;
    }

    public final void draw(Graphics graphics, int x, int y) {
        int drawX = x - sprite.frameWidth / 2;
        int drawY = y - sprite.frameHeight / 2;
        graphics.setClip(drawX, drawY, sprite.frameWidth, sprite.frameHeight);
        // Row is baseRow plus rotation, so rotation must stay below stateCount to stay within this
        // stone's rows.
        sprite.drawCell(graphics, drawX, drawY, baseRow + rotation, activated ? litColumn : lineColumn);
    }

    public final void activate() {
        activated = true;
    }

    public static void loadImages() {
        sprite = new Sprite(ImageLoader.loadImage("/stone_lines.png"), 16, 10);
    }

    public static void unloadImages() {
        sprite = null;
    }
}
