package org.andengine.opengl.font;

// Stand-in for the engine's FontManager: the fonts loaded.

import java.util.ArrayList;

public class FontManager {
    private final ArrayList<a> fonts = new ArrayList<a>();

    public void a(a font) {
        fonts.add(font);
    }
}
