package org.andengine.audio.sound;

// Stand-in for the engine's SoundManager: what sounds are made for.
public class c {
}
