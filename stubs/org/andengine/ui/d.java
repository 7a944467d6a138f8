package org.andengine.ui;

// Stand-in for the engine's OnPopulateSceneCallback.
public interface d {
    void a();
}
