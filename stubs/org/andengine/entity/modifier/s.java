package org.andengine.entity.modifier;

// Stand-in for the engine's ScaleModifier.
public class s extends BaseEntityModifier {
    private final float from, to;

    public s(float duration, float from, float to) {
        this(duration, from, to, null, null);
    }

    /** Grows from 0 to the given scale in the default time. */
    public s(float to, org.andengine.util.modifier.ease.e ease) {
        this(DEFAULT_DURATION, 0, to, null, ease);
    }

    /** Scales from one value to another in the default time. */
    public s(float from, float to, h listener) {
        this(DEFAULT_DURATION, from, to, listener, null);
    }

    public s(float duration, float from, float to, h listener, org.andengine.util.modifier.ease.e ease) {
        super(duration, listener, ease);
        this.from = from;
        this.to = to;
    }

    @Override
    void apply(org.andengine.entity.a item, float percent) {
        item.g(from + (to - from) * percent);
    }
}
