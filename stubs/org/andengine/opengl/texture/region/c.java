package org.andengine.opengl.texture.region;

// Stand-in for the engine's ITiledTextureRegion: a region cut into tiles, one of them current.
public interface c extends b {
    /** Number of tiles. */
    int b();

    void c(int tileIndex);
}
