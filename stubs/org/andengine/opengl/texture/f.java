package org.andengine.opengl.texture;

// Stand-in for the engine's TextureOptions.
public class f {
    public static final f b = new f(false);
    public static final f f = new f(true);

    private final boolean smooth;

    private f(boolean smooth) {
        this.smooth = smooth;
    }
}
