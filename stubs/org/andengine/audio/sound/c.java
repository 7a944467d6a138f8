package org.andengine.audio.sound;

// Stand-in for the engine's SoundManager: the sounds loaded.

import java.util.ArrayList;

public class c {
    private final ArrayList<a> sounds = new ArrayList<a>();

    void add(a sound) {
        sounds.add(sound);
    }
}
