package org.andengine.entity.util;

// Stand-in for the engine's IScreenCaptureCallback.
public interface b {
    /** The capture was saved to the file. */
    void a(String filePath);
}
