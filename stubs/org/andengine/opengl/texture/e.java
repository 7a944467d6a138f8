package org.andengine.opengl.texture;

// Stand-in for the engine's TextureManager: the textures loaded.

import java.util.ArrayList;

public class e {
    private final ArrayList<a> textures = new ArrayList<a>();

    public void a(a texture) {
        textures.add(texture);
    }
}
