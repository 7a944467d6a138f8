package org.andengine.entity.particle.initializer;

// Stand-in for the engine's AlphaParticleInitializer.
public class b implements org.andengine.entity.particle.IParticleInitializer {
    private final float alpha;

    public b(float alpha) {
        this.alpha = alpha;
    }
}
