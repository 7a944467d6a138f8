package org.andengine.util.modifier.ease;

// Stand-in for the engine's IEaseFunction: maps the elapsed share of a modifier's time to its
// progress.
public interface e {
    float getPercentage(float elapsed, float duration);
}
