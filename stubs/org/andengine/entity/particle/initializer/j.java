package org.andengine.entity.particle.initializer;

// Stand-in for the engine's VelocityParticleInitializer.
public class j implements org.andengine.entity.particle.IParticleInitializer {
    private final float minVelocityX, maxVelocityX, minVelocityY, maxVelocityY;

    public j(float minVelocityX, float maxVelocityX, float minVelocityY, float maxVelocityY) {
        this.minVelocityX = minVelocityX;
        this.maxVelocityX = maxVelocityX;
        this.minVelocityY = minVelocityY;
        this.maxVelocityY = maxVelocityY;
    }
}
