package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

// Stand-in for the engine's TexturePackParseException.
public class a extends Exception {
    public a(String message, Throwable cause) {
        super(message, cause);
    }
}
