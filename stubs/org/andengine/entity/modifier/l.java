package org.andengine.entity.modifier;

// Stand-in for the engine's ParallelEntityModifier: runs its modifiers together.
public class l extends BaseEntityModifier {
    private final g[] modifiers;

    public l(g... modifiers) {
        this(null, modifiers);
    }

    /**
     * The engine throws IllegalArgumentException on an empty list; here it finishes on the first
     * update.
     */
    public l(h listener, g... modifiers) {
        super(0, listener, null);
        this.modifiers = modifiers;
    }

    @Override
    float step(float secondsElapsed, org.andengine.entity.a item) {
        float used = 0;
        for (g modifier : modifiers) {
            used = Math.max(used, modifier.onUpdate(secondsElapsed, item));
        }
        return used;
    }

    @Override
    boolean done() {
        for (g modifier : modifiers) {
            if (!modifier.b()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        for (g modifier : modifiers) {
            modifier.reset();
        }
    }
}
