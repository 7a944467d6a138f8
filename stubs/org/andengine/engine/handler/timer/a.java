package org.andengine.engine.handler.timer;

// Stand-in for the engine's ITimerCallback.
public interface a {
    /** The timer's time passed. */
    void a();
}
