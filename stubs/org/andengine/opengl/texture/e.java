package org.andengine.opengl.texture;

// Stand-in for the engine's TextureManager: textures are loaded to it; none is drawn.
public class e {
    public void a(a texture) {
    }
}
