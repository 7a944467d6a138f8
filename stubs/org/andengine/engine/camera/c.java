package org.andengine.engine.camera;

// Stand-in for the engine's ZoomCamera: a camera with a zoom factor.
public class c extends b {
    private float zoom = 1;

    public c(float width, float height) {
        super(width, height);
    }

    public void a(float zoom) {
        this.zoom = zoom;
    }

    public float o() {
        return zoom;
    }

    @Override
    float zoomFactor() {
        return zoom;
    }
}
