package org.andengine.entity.particle;

// Stand-in for the engine's IParticleEmitter: where a particle system's particles start.
public interface IParticleEmitter {
}
