package org.andengine.entity.particle.modifier;

// Stand-in for the engine's particle AlphaModifier: alpha over a span of the particle's life.
public class a implements org.andengine.entity.particle.IParticleModifier {
    private final float fromAlpha, toAlpha, fromTime, toTime;

    public a(float fromAlpha, float toAlpha, float fromTime, float toTime) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }
}
