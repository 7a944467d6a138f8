package org.andengine.ui;

// Stand-in for the engine's OnCreateResourcesCallback.
public interface b {
    void a();
}
