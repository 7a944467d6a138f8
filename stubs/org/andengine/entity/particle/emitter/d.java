package org.andengine.entity.particle.emitter;

// Stand-in for one of the engine's area particle emitters, given its centre and size.
public class d implements org.andengine.entity.particle.IParticleEmitter {
    public d(float centerX, float centerY, float width, float height) {
    }

    /** Moves the centre. */
    public void a(float centerX, float centerY) {
    }
}
