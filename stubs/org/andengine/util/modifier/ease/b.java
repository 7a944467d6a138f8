package org.andengine.util.modifier.ease;

// Stand-in for one of the engine's ease functions: quadratic ease-out (ends slow).
public class b implements e {
    private static final b INSTANCE = new b();

    public static e a() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float elapsed, float duration) {
        float t = 1 - elapsed / duration;
        return 1 - t * t;
    }
}
