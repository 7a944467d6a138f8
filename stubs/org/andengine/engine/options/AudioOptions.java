package org.andengine.engine.options;

// Stand-in for the engine's AudioOptions: whether the game uses sound and music (no sound is made).
public class AudioOptions {
    /** The game uses sound. */
    public AudioOptions b() {
        return this;
    }

    /** The game uses music. */
    public AudioOptions d() {
        return this;
    }
}
