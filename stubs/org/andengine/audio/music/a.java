package org.andengine.audio.music;

// Stand-in for the engine's Music: a track with its play, pause and loop state (no sound is made).
public class a {
    private boolean playing, looping;

    /** Sets whether the track loops. */
    public void a(boolean looping) {
        this.looping = looping;
    }

    public void d() {
        playing = true;
    }

    public void e() {
        playing = false;
    }

    public boolean i() {
        return playing;
    }
}
