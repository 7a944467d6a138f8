package org.andengine.audio.music;

// Stand-in for the engine's Music: a track with its play, pause and loop state (no sound is made).
public class a {
    private final String assetPath;
    private boolean playing, looping;

    a(String assetPath) {
        this.assetPath = assetPath;
    }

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
