package org.andengine.ui;

// Stand-in for the engine's OnCreateSceneCallback.
public interface c {
    void a(org.andengine.entity.scene.b scene);
}
