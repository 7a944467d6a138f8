package org.andengine.entity.scene;

// Stand-in for the engine's IOnSceneTouchListener: gets the touches no touch area took.
public interface d {
    boolean a(b scene, org.andengine.input.touch.a event);
}
