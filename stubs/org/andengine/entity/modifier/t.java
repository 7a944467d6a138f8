package org.andengine.entity.modifier;

// Stand-in for the engine's SequenceEntityModifier: runs its modifiers one after another.
public class t extends BaseEntityModifier {
    private final g[] modifiers;
    private int current;

    /**
     * The engine throws IllegalArgumentException on an empty list; here it finishes on the first
     * update.
     */
    public t(g... modifiers) {
        super(0, null, null);
        this.modifiers = modifiers;
    }

    @Override
    float step(float secondsElapsed, org.andengine.entity.a item) {
        float used = 0;
        while (!done()) {
            used += modifiers[current].onUpdate(secondsElapsed - used, item);
            if (!modifiers[current].b()) {
                break;
            }
            current++;
        }
        return used;
    }

    @Override
    boolean done() {
        return current >= modifiers.length;
    }

    @Override
    public void reset() {
        super.reset();
        current = 0;
        for (g modifier : modifiers) {
            modifier.reset();
        }
    }
}
