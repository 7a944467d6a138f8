package org.andengine.entity.particle.modifier;

// Stand-in for the engine's particle ScaleModifier: scale over a span of the particle's life.
public class f implements org.andengine.entity.particle.IParticleModifier {
    public f(float fromScale, float toScale, float fromTime, float toTime) {
    }

    public f(float fromScaleX, float toScaleX, float fromScaleY, float toScaleY, float fromTime, float toTime) {
    }
}
