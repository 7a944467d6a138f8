package org.andengine.entity.scene.background;

// Stand-in for the engine's EntityBackground: an entity shown behind the scene.
public class b extends a {
    public b(org.andengine.entity.c entity) {
        super(0, 0, 0);
    }
}
