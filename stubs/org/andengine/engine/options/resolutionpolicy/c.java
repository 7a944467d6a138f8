package org.andengine.engine.options.resolutionpolicy;

// Stand-in for the engine's resolution policy (the surface takes the size it is given).
public class c {
    public c(float width, float height) {
    }
}
