package org.andengine.audio.music;

// Stand-in for the engine's MusicManager: the music loaded.

import java.util.ArrayList;

public class MusicManager {
    private final ArrayList<a> musics = new ArrayList<a>();

    void add(a music) {
        musics.add(music);
    }
}
