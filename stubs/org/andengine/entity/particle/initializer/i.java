package org.andengine.entity.particle.initializer;

// Stand-in for the engine's RotationParticleInitializer.
public class i implements org.andengine.entity.particle.IParticleInitializer {
    public i(float rotation) {
    }
}
