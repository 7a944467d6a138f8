package org.andengine.entity.particle.modifier;

// Stand-in for the engine's particle AlphaModifier: alpha over a span of the particle's life.
public class a implements org.andengine.entity.particle.IParticleModifier {
    public a(float fromAlpha, float toAlpha, float fromTime, float toTime) {
    }
}
