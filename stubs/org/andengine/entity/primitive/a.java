package org.andengine.entity.primitive;

// Stand-in for the engine's Rectangle.
public class a extends org.andengine.entity.a {
    public a(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
