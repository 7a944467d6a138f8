package org.andengine.engine.options;

// Stand-in for the engine's EngineOptions: the camera and the audio options (the surface takes any
// orientation and size).
public class b {
    private final org.andengine.engine.camera.b camera;
    private final AudioOptions audioOptions = new AudioOptions();

    public b(c orientation, org.andengine.engine.options.resolutionpolicy.c resolutionPolicy, org.andengine.engine.camera.b camera) {
        this.camera = camera;
    }

    public AudioOptions b() {
        return audioOptions;
    }

    public org.andengine.engine.camera.b getCamera() {
        return camera;
    }
}
