package org.andengine.entity.scene.background;

// Stand-in for the engine's ColorBackground.
public class a {
    private float red, green, blue;

    public a(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
