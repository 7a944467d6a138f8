package org.andengine.opengl.font;

// Stand-in for the engine's FontManager: fonts are loaded to it; none is drawn.
public class FontManager {
    public void a(a font) {
    }
}
