package org.andengine.input.touch;

// Stand-in for the engine's TouchEvent: the action and the scene point of a touch, with the
// surface's MotionEvent.
public class a {
    private final int action;
    private final float x, y;
    private final android.view.MotionEvent motionEvent;

    public a(int action, float x, float y, android.view.MotionEvent motionEvent) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.motionEvent = motionEvent;
    }

    /** 0 down, 1 up, 2 move. */
    public int e() {
        return action;
    }

    public android.view.MotionEvent h() {
        return motionEvent;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
