package org.andengine.engine.handler.timer;

// Stand-in for the engine's TimerHandler: registered on an entity, it calls its callback each
// time its interval has passed, until it is unregistered.
public class b {
    private final float seconds;
    private final a callback;
    private float elapsed;

    public b(float seconds, a callback) {
        this.seconds = seconds;
        this.callback = callback;
    }

    /** Called by the entity on each engine tick. */
    public void onUpdate(float secondsElapsed) {
        elapsed += secondsElapsed;
        if (elapsed >= seconds) {
            elapsed -= seconds;
            callback.a();
        }
    }
}
