package org.andengine.util.modifier.ease;

// Stand-in for one of the engine's ease functions: linear.
public class d implements e {
    private static final d INSTANCE = new d();

    public static e a() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float elapsed, float duration) {
        return elapsed / duration;
    }
}
