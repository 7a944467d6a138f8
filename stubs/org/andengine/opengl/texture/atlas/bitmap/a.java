package org.andengine.opengl.texture.atlas.bitmap;

// Stand-in for the engine's BitmapTextureAtlas: a texture of a size, into which bitmap sources are
// placed (nothing is drawn, so they are not kept).
public class a implements org.andengine.opengl.texture.a {
    private final int width, height;

    public a(int width, int height, org.andengine.opengl.texture.f options) {
        this.width = width;
        this.height = height;
    }

    public void a(org.andengine.opengl.texture.atlas.bitmap.source.b source, int x, int y) {
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
