package org.andengine.entity.particle;

// Stand-in for the engine's IParticleModifier: changes a particle over its life.
public interface IParticleModifier {
}
