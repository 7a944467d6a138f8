package org.andengine.entity.sprite;

// Stand-in for the engine's TiledSprite: a sprite showing one tile of a tiled region.
public class f extends c {
    public f(float x, float y, org.andengine.opengl.texture.region.c region) {
        super(x, y, region);
    }

    public f(float x, float y, float width, float height, org.andengine.opengl.texture.region.c region) {
        super(x, y, width, height, region);
    }

    public void g(int tileIndex) {
        al().c(tileIndex);
    }

    public org.andengine.opengl.texture.region.c al() {
        return (org.andengine.opengl.texture.region.c) af();
    }
}
