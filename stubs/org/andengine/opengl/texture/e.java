package org.andengine.opengl.texture;

import java.util.ArrayList;

// Stand-in for the engine's TextureManager: the textures loaded.
public class e {
    private final ArrayList<a> textures = new ArrayList<a>();

    public void a(a texture) {
        textures.add(texture);
    }
}
