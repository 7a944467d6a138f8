package org.andengine.entity.modifier;

// Stand-in for the engine's IEntityModifier: a change to an entity that the entity runs on each
// engine tick until it is finished.
public interface g extends org.andengine.util.modifier.e {
    /** Advances by up to the given seconds on the entity; returns the seconds used. */
    float onUpdate(float secondsElapsed, org.andengine.entity.a item);

    /** Whether the modifier has finished. */
    boolean b();

    void reset();
}
