package org.andengine.entity.modifier;

// Stand-in for the engine's LoopEntityModifier: runs a modifier the given number of times, or
// forever with -1.
public class i extends BaseEntityModifier {
    private final g modifier;
    private final int count;
    private int loops;

    public i(g modifier) {
        this(modifier, -1);
    }

    public i(g modifier, int count) {
        super(0, null, null);
        this.modifier = modifier;
        this.count = count;
    }

    @Override
    float step(float secondsElapsed, org.andengine.entity.a item) {
        float used = 0;
        while (!done()) {
            float step = modifier.onUpdate(secondsElapsed - used, item);
            used += step;
            if (!modifier.b()) {
                break;
            }
            loops++;
            if (!done()) {
                modifier.reset();
                if (step == 0) {
                    break;
                }
            }
        }
        return used;
    }

    @Override
    boolean done() {
        return count != -1 && loops >= count;
    }

    @Override
    public void reset() {
        super.reset();
        loops = 0;
        modifier.reset();
    }
}
