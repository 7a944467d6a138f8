package org.andengine.entity.text;

// Stand-in for the engine's Text: a string in a font, sized by the font's measure of it.
public class a extends org.andengine.entity.a {
    private final org.andengine.opengl.font.a font;
    private String text;

    public a(float x, float y, org.andengine.opengl.font.a font, String text) {
        super(x, y);
        this.font = font;
        a(text);
    }

    public a(float x, float y, org.andengine.opengl.font.a font, String text, int maxCharacters) {
        this(x, y, font, text);
    }

    public void a(String text) {
        this.text = text;
        h(font.measureText(text), font.getLineHeight());
    }

    /** The string shown, for the host's print of the screen. */
    public String getText() {
        return text;
    }
}
