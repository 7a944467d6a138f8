package org.andengine.audio.sound;

import java.util.ArrayList;

// Stand-in for the engine's SoundManager: the sounds loaded.
public class c {
    private final ArrayList<a> sounds = new ArrayList<a>();

    void add(a sound) {
        sounds.add(sound);
    }
}
