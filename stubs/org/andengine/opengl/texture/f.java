package org.andengine.opengl.texture;

// Stand-in for the engine's TextureOptions.
public class f {
    public static final f b = new f();
    public static final f f = new f();

    private f() {
    }
}
