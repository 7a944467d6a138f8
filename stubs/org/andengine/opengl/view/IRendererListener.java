package org.andengine.opengl.view;

// Stand-in for the engine's IRendererListener: told when the surface is ready to show the game.
public interface IRendererListener {
    void onSurfaceCreated();
}
