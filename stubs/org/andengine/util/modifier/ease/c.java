package org.andengine.util.modifier.ease;

// Stand-in for one of the engine's ease functions: quadratic ease-in-out.
public class c implements e {
    private static final c INSTANCE = new c();

    public static e a() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float elapsed, float duration) {
        float t = elapsed / duration;
        return t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
    }
}
