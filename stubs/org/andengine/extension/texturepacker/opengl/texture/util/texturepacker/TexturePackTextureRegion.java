package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

// Stand-in for the engine's TexturePackTextureRegion: a region of a packed sheet, with the name
// of the image it was packed from.
public class TexturePackTextureRegion extends org.andengine.opengl.texture.region.d {
    private final String source;

    public TexturePackTextureRegion(org.andengine.opengl.texture.a texture, int x, int y, int width, int height, boolean rotated, String source) {
        super(texture, x, y, width, height, rotated);
        this.source = source;
    }

    /** Name of the packed image. */
    public String b() {
        return source;
    }
}
