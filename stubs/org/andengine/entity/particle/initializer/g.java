package org.andengine.entity.particle.initializer;

// Stand-in for one of the engine's particle initializers that take no values.
public class g implements org.andengine.entity.particle.IParticleInitializer {
}
