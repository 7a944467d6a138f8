package org.andengine.opengl.font;

import java.util.ArrayList;

// Stand-in for the engine's FontManager: the fonts loaded.
public class FontManager {
    private final ArrayList<a> fonts = new ArrayList<a>();

    public void a(a font) {
        fonts.add(font);
    }
}
