package org.andengine.entity.particle.initializer;

// Stand-in for the engine's RotationParticleInitializer.
public class i implements org.andengine.entity.particle.IParticleInitializer {
    private final float rotation;

    public i(float rotation) {
        this.rotation = rotation;
    }
}
