package org.andengine.entity.modifier;

// Stand-in for the engine's AlphaModifier.
public class a extends BaseEntityModifier {
    private final float from, to;

    public a(float duration, float from, float to) {
        super(duration, null, null);
        this.from = from;
        this.to = to;
    }

    /** Fades from the given alpha to 0. */
    public a(float duration, float from, h listener) {
        super(duration, listener, null);
        this.from = from;
        this.to = 0;
    }

    @Override
    void apply(org.andengine.entity.a item, float percent) {
        item.h(from + (to - from) * percent);
    }
}
