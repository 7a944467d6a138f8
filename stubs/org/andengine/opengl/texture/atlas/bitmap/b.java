package org.andengine.opengl.texture.atlas.bitmap;

// Stand-in for the engine's BitmapTextureAtlasTextureRegionFactory.
public class b {
    /** The region of the atlas that the source placed at its origin fills. */
    public static org.andengine.opengl.texture.region.d a(a atlas, org.andengine.opengl.texture.atlas.bitmap.source.b source) {
        return new org.andengine.opengl.texture.region.d(atlas, 0, 0, source.a(), source.b(), false);
    }
}
