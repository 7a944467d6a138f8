package org.andengine.collision;

// Stand-in for the engine's shape collision checker.
public class c {
    public static boolean a(org.andengine.entity.primitive.a shape, float x, float y) {
        return shape.a(x, y);
    }
}
