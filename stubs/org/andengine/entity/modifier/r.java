package org.andengine.entity.modifier;

// Stand-in for the engine's RotationModifier.
public class r extends BaseEntityModifier {
    private final float from, to;

    public r(float duration, float from, float to) {
        this(duration, from, to, null, null);
    }

    /** Turns from one angle to another in the default time. */
    public r(float from, float to, org.andengine.util.modifier.ease.e ease) {
        this(DEFAULT_DURATION, from, to, null, ease);
    }

    public r(float duration, float from, float to, h listener, org.andengine.util.modifier.ease.e ease) {
        super(duration, listener, ease);
        this.from = from;
        this.to = to;
    }

    @Override
    void apply(org.andengine.entity.a item, float percent) {
        item.d(from + (to - from) * percent);
    }
}
