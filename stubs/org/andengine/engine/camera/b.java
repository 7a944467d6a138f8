package org.andengine.engine.camera;

// Stand-in for the engine's Camera: the part of the scene that the surface shows, given by its
// bounds; a point on the surface maps to the scene through it.
public class b {
    private float xMin, xMax, yMin, yMax;

    public b(float width, float height) {
        xMax = width;
        yMax = height;
    }

    /** Width of the view. */
    public float g() {
        return xMax - xMin;
    }

    /** Height of the view. */
    public float h() {
        return yMax - yMin;
    }

    public float i() {
        return (xMin + xMax) / 2;
    }

    public float j() {
        return (yMin + yMax) / 2;
    }

    public void a(float centerX, float centerY) {
        float dx = centerX - i(), dy = centerY - j();
        xMin += dx;
        xMax += dx;
        yMin += dy;
        yMax += dy;
    }

    /** Called on each engine tick. */
    public void b(float secondsElapsed) {
    }

    /** Moves the view to the given centre. */
    public void b(float centerX, float centerY) {
        a(centerX, centerY);
    }

    /** Left edge of the view. */
    public float f() {
        return xMin;
    }

    /** Zoom factor; 1 for a plain camera. */
    float zoomFactor() {
        return 1;
    }

    /** Scene point shown at the given surface point (the surface is the size of the camera). */
    public float[] convertSurfaceToScene(float surfaceX, float surfaceY) {
        return new float[] { i() + (surfaceX - g() / 2) / zoomFactor(), j() + (surfaceY - h() / 2) / zoomFactor() };
    }
}
