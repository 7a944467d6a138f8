package org.andengine.entity.particle.emitter;

// Stand-in for one of the engine's area particle emitters: its centre and size.
public class f implements org.andengine.entity.particle.IParticleEmitter {
    private float centerX, centerY;
    private final float width, height;

    public f(float centerX, float centerY, float width, float height) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
    }

    public void a(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }
}
