package org.andengine.entity.modifier;

// Stand-in for the engine's base of the entity modifiers: runs over its duration, eased, and tells
// its listener when it starts and finishes.
public abstract class BaseEntityModifier implements g {
    /** Duration of the forms that are given none. */
    static final float DEFAULT_DURATION = 1f;

    private final float duration;
    private final h listener;
    private final org.andengine.util.modifier.ease.e ease;
    private float elapsed;
    private boolean started, finished;

    protected BaseEntityModifier(float duration, h listener, org.andengine.util.modifier.ease.e ease) {
        this.duration = duration;
        this.listener = listener;
        this.ease = ease == null ? org.andengine.util.modifier.ease.d.a() : ease;
    }

    @Override
    public final float onUpdate(float secondsElapsed, org.andengine.entity.a item) {
        if (finished) {
            return 0;
        }
        if (!started) {
            started = true;
            if (listener != null) {
                listener.a_(item);
            }
        }
        float used = step(secondsElapsed, item);
        if (done()) {
            finished = true;
            a((Object) item);
        }
        return used;
    }

    /** Advances a timed modifier and applies its eased progress. */
    float step(float secondsElapsed, org.andengine.entity.a item) {
        float used = Math.min(secondsElapsed, duration - elapsed);
        elapsed += used;
        apply(item, duration <= 0 ? 1 : ease.getPercentage(elapsed, duration));
        return used;
    }

    boolean done() {
        return elapsed >= duration;
    }

    /** Sets the item to the state at the given progress, 0 to 1. */
    void apply(org.andengine.entity.a item, float percent) {
    }

    @Override
    public final boolean b() {
        return finished;
    }

    @Override
    public void reset() {
        elapsed = 0;
        started = false;
        finished = false;
    }

    /** Resets the modifier to its start. */
    public final void f() {
        reset();
    }

    /** The modifier finished on the item. */
    protected void a(Object item) {
        if (listener != null) {
            listener.a(this, item);
        }
    }
}
