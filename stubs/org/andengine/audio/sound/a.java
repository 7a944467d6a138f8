package org.andengine.audio.sound;

// Stand-in for the engine's Sound: a sound effect with its play state (no sound is made).
public class a {
    private boolean playing;

    public void d() {
        playing = true;
    }

    /** Stops the sound. */
    public void f() {
        playing = false;
    }
}
