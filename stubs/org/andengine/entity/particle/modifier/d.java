package org.andengine.entity.particle.modifier;

// Stand-in for the engine's ExpireModifier: the particle's life time.
public class d implements org.andengine.entity.particle.IParticleModifier {
    public d(float lifeTime) {
    }
}
