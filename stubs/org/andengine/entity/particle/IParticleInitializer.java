package org.andengine.entity.particle;

// Stand-in for the engine's IParticleInitializer: sets up a particle as it is spawned.
public interface IParticleInitializer {
}
