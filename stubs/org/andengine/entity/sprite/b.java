package org.andengine.entity.sprite;

// Stand-in for the engine's IAnimationListener.
public interface b {
    /** The animation finished. */
    void a(a sprite);
}
