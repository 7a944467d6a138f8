package org.andengine.opengl.texture.atlas.bitmap;

// Stand-in for the engine's BitmapTextureAtlas: a texture of a size and the bitmap sources placed
// in it.

import java.util.ArrayList;

public class a implements org.andengine.opengl.texture.a {
    private final int width, height;
    private final org.andengine.opengl.texture.f options;
    private final ArrayList<org.andengine.opengl.texture.atlas.bitmap.source.b> sources = new ArrayList<org.andengine.opengl.texture.atlas.bitmap.source.b>();

    public a(int width, int height, org.andengine.opengl.texture.f options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    public void a(org.andengine.opengl.texture.atlas.bitmap.source.b source, int x, int y) {
        sources.add(source);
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
