package org.andengine.util.modifier.ease;

// Stand-in for one of the engine's ease functions: quadratic ease-in (starts slow).
public class a implements e {
    private static final a INSTANCE = new a();

    public static e a() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float elapsed, float duration) {
        float t = elapsed / duration;
        return t * t;
    }
}
