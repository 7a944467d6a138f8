package org.andengine.entity.modifier;

// Stand-in for the engine's DelayModifier: waits for its duration.
public class b extends BaseEntityModifier {
    public b(float duration) {
        super(duration, null, null);
    }

    public b(float duration, h listener) {
        super(duration, listener, null);
    }
}
