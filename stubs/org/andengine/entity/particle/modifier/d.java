package org.andengine.entity.particle.modifier;

// Stand-in for the engine's ExpireModifier: the particle's life time.
public class d implements org.andengine.entity.particle.IParticleModifier {
    private final float lifeTime;

    public d(float lifeTime) {
        this.lifeTime = lifeTime;
    }
}
