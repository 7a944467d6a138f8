package org.andengine.entity.sprite;

// Stand-in for the engine's Sprite: a shape showing a texture region, sized by the region unless
// a size is given.
public class c extends org.andengine.entity.a {
    private final org.andengine.opengl.texture.region.b region;

    public c(float x, float y, org.andengine.opengl.texture.region.b region) {
        this(x, y, region.d(), region.e(), region);
    }

    public c(float x, float y, float width, float height, org.andengine.opengl.texture.region.b region) {
        super(x, y, width, height);
        this.region = region;
    }

    public org.andengine.opengl.texture.region.b af() {
        return region;
    }

    /** Shows the region mirrored left to right; nothing is drawn here. */
    public void ah() {
    }

    /** Shows the region mirrored top to bottom; nothing is drawn here. */
    public void aj() {
    }

    /** The texture was redrawn; nothing is drawn here. */
    public void ak() {
    }

    /** The colour changed; nothing is drawn here. */
    protected void x() {
    }

    /** The size changed; nothing is drawn here. */
    protected void y() {
    }
}
