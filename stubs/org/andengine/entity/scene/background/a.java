package org.andengine.entity.scene.background;

// Stand-in for the engine's ColorBackground.
public class a {
    public a(float red, float green, float blue) {
    }
}
