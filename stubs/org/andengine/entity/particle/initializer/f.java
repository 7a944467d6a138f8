package org.andengine.entity.particle.initializer;

// Stand-in for one of the engine's particle initializers that take no values.
public class f implements org.andengine.entity.particle.IParticleInitializer {
}
