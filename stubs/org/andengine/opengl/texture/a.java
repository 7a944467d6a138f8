package org.andengine.opengl.texture;

// Stand-in for the engine's ITexture: a texture of a size.
public interface a {
    int getWidth();

    int getHeight();
}
