package org.andengine.engine.options;

// Stand-in for the engine's EngineOptions: orientation, resolution policy, camera and audio options.
public class b {
    private final c orientation;
    private final org.andengine.engine.options.resolutionpolicy.c resolutionPolicy;
    private final org.andengine.engine.camera.b camera;
    private final AudioOptions audioOptions = new AudioOptions();

    public b(c orientation, org.andengine.engine.options.resolutionpolicy.c resolutionPolicy, org.andengine.engine.camera.b camera) {
        this.orientation = orientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public AudioOptions b() {
        return audioOptions;
    }

    public org.andengine.engine.camera.b getCamera() {
        return camera;
    }
}
