package org.andengine.engine.options;

// Stand-in for the engine's AudioOptions: whether the game uses sound and music.
public class AudioOptions {
    private boolean needsSound, needsMusic;

    /** The game uses sound. */
    public AudioOptions b() {
        needsSound = true;
        return this;
    }

    /** The game uses music. */
    public AudioOptions d() {
        needsMusic = true;
        return this;
    }
}
