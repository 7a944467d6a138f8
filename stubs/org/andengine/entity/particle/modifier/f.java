package org.andengine.entity.particle.modifier;

// Stand-in for the engine's particle ScaleModifier: scale over a span of the particle's life.
public class f implements org.andengine.entity.particle.IParticleModifier {
    private final float fromScaleX, toScaleX, fromScaleY, toScaleY, fromTime, toTime;

    public f(float fromScale, float toScale, float fromTime, float toTime) {
        this(fromScale, toScale, fromScale, toScale, fromTime, toTime);
    }

    public f(float fromScaleX, float toScaleX, float fromScaleY, float toScaleY, float fromTime, float toTime) {
        this.fromScaleX = fromScaleX;
        this.toScaleX = toScaleX;
        this.fromScaleY = fromScaleY;
        this.toScaleY = toScaleY;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }
}
