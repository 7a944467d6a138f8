package org.andengine.entity.particle.initializer;

// Stand-in for the engine's AlphaParticleInitializer.
public class b implements org.andengine.entity.particle.IParticleInitializer {
    public b(float alpha) {
    }
}
