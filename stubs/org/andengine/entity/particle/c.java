package org.andengine.entity.particle;

// Stand-in for the engine's ParticleSystem: an entity with its emitter. No particles are spawned or
// drawn, so its rates, initializers and modifiers are not kept.
public class c extends org.andengine.entity.a {
    private final IParticleEmitter emitter;

    public c(IParticleEmitter emitter, float minRate, float maxRate, int maxParticles, org.andengine.opengl.texture.region.b region) {
        this.emitter = emitter;
    }

    public IParticleEmitter a() {
        return emitter;
    }

    public void a(IParticleInitializer initializer) {
    }

    public void a(IParticleModifier modifier) {
    }

    /** Sets whether new particles are spawned. */
    public void a(boolean spawning) {
    }
}
