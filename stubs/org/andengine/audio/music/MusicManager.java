package org.andengine.audio.music;

// Stand-in for the engine's MusicManager: what music is made for.
public class MusicManager {
}
