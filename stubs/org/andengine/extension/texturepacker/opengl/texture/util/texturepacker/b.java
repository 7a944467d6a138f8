package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

// Stand-in for the engine's TexturePack: a sheet's texture and its regions.
public class b {
    private final org.andengine.opengl.texture.a texture;
    private final i regions;

    b(org.andengine.opengl.texture.a texture, i regions) {
        this.texture = texture;
        this.regions = regions;
    }

    public org.andengine.opengl.texture.a a() {
        return texture;
    }

    public i b() {
        return regions;
    }
}
