package org.andengine.entity.particle;

// Stand-in for the engine's ParticleSystem: its emitter, rates, initializers, modifiers and
// whether it spawns. No particles are drawn.

import java.util.ArrayList;

public class c extends org.andengine.entity.a {
    private final IParticleEmitter emitter;
    private final float minRate, maxRate;
    private final int maxParticles;
    private final org.andengine.opengl.texture.region.b region;
    private final ArrayList<IParticleInitializer> initializers = new ArrayList<IParticleInitializer>();
    private final ArrayList<IParticleModifier> modifiers = new ArrayList<IParticleModifier>();
    private boolean spawning = true;

    public c(IParticleEmitter emitter, float minRate, float maxRate, int maxParticles, org.andengine.opengl.texture.region.b region) {
        this.emitter = emitter;
        this.minRate = minRate;
        this.maxRate = maxRate;
        this.maxParticles = maxParticles;
        this.region = region;
    }

    public IParticleEmitter a() {
        return emitter;
    }

    public void a(IParticleInitializer initializer) {
        initializers.add(initializer);
    }

    public void a(IParticleModifier modifier) {
        modifiers.add(modifier);
    }

    /** Sets whether new particles are spawned. */
    public void a(boolean spawning) {
        this.spawning = spawning;
    }
}
