package org.andengine.entity.sprite;

// Stand-in for the engine's AnimatedSprite: steps through tiles on the engine tick, each shown
// for its duration, for a number of loops (-1: forever), and tells its listener at the end.
public class a extends f {
    /** Tile time of the animation that is given no durations. */
    private static final long DEFAULT_FRAME_MILLIS = 100;

    private long[] durations;
    private int firstTile;
    private int loopsLeft;
    private b listener;
    private int frame;
    private long frameElapsed;
    private boolean running;

    public a(float x, float y, org.andengine.opengl.texture.region.c region) {
        super(x, y, region);
    }

    /** Loops over the first tiles. */
    public void a(long[] durations) {
        a(durations, 0, -1, null);
    }

    /** Plays the first tiles once. */
    public void a(long[] durations, b listener) {
        a(durations, 0, 1, listener);
    }

    public void a(long[] durations, int loopCount, b listener) {
        a(durations, 0, loopCount, listener);
    }

    /** Loops over the tiles from the first to the last given. */
    public void a(long[] durations, int firstTile, int lastTile) {
        a(durations, firstTile, -1, null);
    }

    /** Plays the first tiles once and rests on the last. */
    public void b(long[] durations) {
        a(durations, 0, 1, null);
    }

    /** Loops over every tile. */
    public void ae() {
        long[] all = new long[al().b()];
        java.util.Arrays.fill(all, DEFAULT_FRAME_MILLIS);
        a(all);
    }

    public boolean ab() {
        return running;
    }

    public void ac() {
        running = false;
    }

    private void a(long[] durations, int firstTile, int loops, b listener) {
        this.durations = durations;
        this.firstTile = firstTile;
        this.loopsLeft = loops;
        this.listener = listener;
        this.frame = 0;
        this.frameElapsed = 0;
        long total = 0;
        for (long duration : durations) {
            total += duration;
        }
        this.running = total > 0;
        if (running) {
            g(firstTile);
        }
    }

    @Override
    protected void a(float secondsElapsed) {
        super.a(secondsElapsed);
        if (!running) {
            return;
        }
        frameElapsed += (long) (secondsElapsed * 1000);
        while (running && frameElapsed >= durations[frame]) {
            frameElapsed -= durations[frame];
            if (frame + 1 < durations.length) {
                frame++;
            } else if (loopsLeft == -1 || --loopsLeft > 0) {
                frame = 0;
            } else {
                running = false;
                if (listener != null) {
                    listener.a(this);
                }
                return;
            }
            g(firstTile + frame);
        }
    }
}
