package org.andengine.entity.particle.initializer;

// Stand-in for the engine's VelocityParticleInitializer.
public class j implements org.andengine.entity.particle.IParticleInitializer {
    /**
     * Velocities ignored, unlike the engine.
     */
    public j(float minVelocityX, float maxVelocityX, float minVelocityY, float maxVelocityY) {
    }
}
