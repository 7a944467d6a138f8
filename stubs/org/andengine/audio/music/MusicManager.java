package org.andengine.audio.music;

import java.util.ArrayList;

// Stand-in for the engine's MusicManager: the music loaded.
public class MusicManager {
    private final ArrayList<a> musics = new ArrayList<a>();

    void add(a music) {
        musics.add(music);
    }
}
