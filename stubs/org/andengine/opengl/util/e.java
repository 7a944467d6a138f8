package org.andengine.opengl.util;

// Stand-in for the engine's GLState: the drawing transform. Nothing is drawn, so it changes
// nothing.
public class e {
    /** Translates the drawing. */
    public void a(float x, float y) {
    }

    /** Rotates the drawing about an axis. */
    public void a(float angle, float axisX, float axisY) {
    }
}
