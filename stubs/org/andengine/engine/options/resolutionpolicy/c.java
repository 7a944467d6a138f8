package org.andengine.engine.options.resolutionpolicy;

// Stand-in for the engine's resolution policy: the size the surface keeps.
public class c {
    private final float width, height;

    public c(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
