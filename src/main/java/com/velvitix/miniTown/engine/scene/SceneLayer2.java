/*
 * Five layers. Each uses its ordinal as a child slot in a bound scene, and its layerIndex is one
 * higher.
 */
package com.velvitix.miniTown.engine.scene;

public enum SceneLayer2 {
    BACKGROUND(1),
    SPRITES(2),
    MENU(3),
    BUBBLE(4),
    SKY(5);

    public int layerIndex;
    org.andengine.entity.scene.b scene;
    
    private SceneLayer2(final int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public final org.andengine.entity.a getLayer() {
        // Indexes d by ordinal, not layerIndex. This throws NullPointerException until a scene is
        // bound.
        return (org.andengine.entity.a) this.scene.d(this
                .ordinal());
    }
}
