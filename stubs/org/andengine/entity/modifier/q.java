package org.andengine.entity.modifier;

// Stand-in for the engine's PathModifier.Path: the waypoints of a path.
public class q {
    private final float[] xs;
    private final float[] ys;
    private int size;

    public q(int capacity) {
        xs = new float[capacity];
        ys = new float[capacity];
    }

    public q(q path) {
        xs = path.xs.clone();
        ys = path.ys.clone();
        size = path.size;
    }

    /** Adds a waypoint. */
    public q a(float x, float y) {
        xs[size] = x;
        ys[size] = y;
        size++;
        return this;
    }

    public float[] a() {
        return xs;
    }

    public float[] b() {
        return ys;
    }

    public int c() {
        return size;
    }
}
