package org.andengine.entity.scene;

// Stand-in for the engine's ITouchArea: an entity that a scene hit-tests and hands touches to.
public interface e extends org.andengine.entity.c {
    /** Whether the scene point lies inside the area. */
    boolean a(float x, float y);

    /** Touch on the area, at the area's own coordinates; true when taken. */
    boolean a(org.andengine.input.touch.a event, float localX, float localY);
}
