package org.andengine.entity.scene;

// Stand-in for the engine's CameraScene: a scene shown through its own camera, so a touch handed
// on to it is placed by that camera from the surface point.
public class a extends b {
    private final org.andengine.engine.camera.b camera;

    public a(org.andengine.engine.camera.b camera) {
        this.camera = camera;
    }

    @Override
    public boolean onChildSceneTouch(org.andengine.input.touch.a event) {
        float[] point = camera.convertSurfaceToScene(event.h().getX(), event.h().getY());
        return a(new org.andengine.input.touch.a(event.e(), point[0], point[1], event.h()));
    }
}
