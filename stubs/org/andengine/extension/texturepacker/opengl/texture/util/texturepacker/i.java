package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

// Stand-in for the engine's TexturePackTextureRegionLibrary: the regions of a sheet by id.

import java.util.ArrayList;
import java.util.List;

public class i {
    private final ArrayList<TexturePackTextureRegion> regions = new ArrayList<TexturePackTextureRegion>();

    void add(TexturePackTextureRegion region) {
        regions.add(region);
    }

    public List<TexturePackTextureRegion> a() {
        return regions;
    }

    public TexturePackTextureRegion a(int id) {
        return regions.get(id);
    }
}
