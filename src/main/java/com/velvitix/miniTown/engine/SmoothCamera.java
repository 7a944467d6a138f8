/*
 * Extends the camera class c so that its centre and zoom glide toward stored targets instead of
 * jumping. The overrides a(float) and a(float, float) only record targetZoom and targetX/targetY.
 * Each call of b, given the elapsed seconds, moves the real values one bounded step toward those
 * targets through the superclass. setCenterImmediately and instantZoom skip the glide, and
 * trackTouch uses the former to hold the view still on a finger press.
 */
package com.velvitix.miniTown.engine;

import android.view.MotionEvent;

public final class SmoothCamera extends org.andengine.engine.camera.c {
    /**
     * b stops moving the centre only once the values read from i() and j() equal these exactly.
     */
    private float targetX;
    private float targetY;
    private float targetZoom;
    /**
     * Caps per second: 1500 units on each axis and 1 zoom unit, so a call with 0.016 s elapsed
     * moves at most 24 units per axis.
     */
    private float maxMoveSpeedX;
    private float maxMoveSpeedY;
    private float maxZoomSpeed;
    /**
     * When true, b applies targetZoom in a single step.
     */
    private boolean instantZoom;

    public SmoothCamera(float pX, float pY) {
        super(pX, pY);

        this.maxMoveSpeedX = 1500;
        this.maxMoveSpeedY = 1500;
        this.maxZoomSpeed = 1;
        // Starting the targets at the current centre keeps b from moving the view before any
        // target is set.
        this.targetX = this.i();
        this.targetY = this.j();
        this.targetZoom = 0;

        // Calls the superclass a directly, skipping the override, which would only record
        // targetZoom.
        super.a(0);
    }

    @Override
    public final void a(float pZoom) {
        this.targetZoom = pZoom;
    }

    public final void setInstantZoom(Boolean pZoom) {
        // A null argument throws NullPointerException when it is unboxed into the boolean field.
        this.instantZoom = pZoom;
    }

    @Override
    public final void a(float pX, float pY) {
        this.targetX = pX;
        this.targetY = pY;
    }

    @Override
    public final void b(float pSecondsElapsed) {
        // The superclass update runs first; then the values from i(), j() and o() are stepped
        // toward the targets.
        super.b(pSecondsElapsed);

        float currX = this.i();
        float currY = this.j();
        float targetX = this.targetX;
        float targetY = this.targetY;
        if (currX != targetX || currY != targetY) {
            float diffX = targetX - currX;
            float diffY = targetY - currY;
            float[] move = new float[2];
            // Each axis is clamped separately, so a diagonal glide can use the full cap on both
            // axes at once; a zero difference takes the else path, where Math.max(0, -cap) gives
            // 0. For example, diffX 100 at 0.016 s moves min(100, 24) = 24, and a remaining 10
            // moves 10 and lands exactly on the target.
            if (diffX > 0) {
                move[0] = Math.min(diffX,
                        maxMoveSpeedX * pSecondsElapsed);
                if (diffY > 0) {
                    move[1] = Math.min(diffY,
                            maxMoveSpeedY * pSecondsElapsed);
                } else {
                    move[1] = Math.max(diffY,
                            -maxMoveSpeedY * pSecondsElapsed);
                }
            } else {
                move[0] = Math.max(diffX,
                        -maxMoveSpeedX * pSecondsElapsed);
                if (diffY > 0) {
                    move[1] = Math.min(diffY,
                            maxMoveSpeedY * pSecondsElapsed);
                } else {
                    move[1] = Math.max(diffY,
                            -maxMoveSpeedY * pSecondsElapsed);
                }

            }

            // The superclass a is called because the override would only overwrite the targets.
            super.a(currX + move[0], currY + move[1]);
        }

        float currZoom = this.o();
        float targetZoom = this.targetZoom;
        if (currZoom != targetZoom) {
            float diffZoom = targetZoom - currZoom;
            // Without instantZoom, diffZoom 2 with 0.5 s elapsed moves by 0.5, since maxZoomSpeed
            // is 1.
            if (instantZoom) {
                super.a(targetZoom);
            } else if (diffZoom > 0) {
                super.a(currZoom
                        + Math.min(diffZoom, maxZoomSpeed * pSecondsElapsed));

            } else {
                super.a(currZoom
                        + Math.max(diffZoom, -maxZoomSpeed * pSecondsElapsed));

            }

        }
    }

    /**
     * Sees every touch on the town's HUD: a finger going down stops the glide, so the view holds
     * still under it.
     */
    public final void trackTouch(org.andengine.input.touch.a pTouchEvent) {
        if (pTouchEvent.e() == MotionEvent.ACTION_DOWN) {
            // b only moves the view while the current values differ from the targets, so making
            // them equal ends the glide.
            setCenterImmediately(this.i(), this.j());
        }
    }

    /**
     * A touch that no HUD button took. The town scene hands it on to its touch areas and to its
     * touch listener, which pans and zooms this camera, so nothing is left to do here.
     */
    public final void handleTouch(org.andengine.input.touch.a pTouchEvent) {
    }

    public final void setCenterImmediately(float pCenterX, float pCenterY) {
        // The superclass a sets the centre directly; matching the targets afterwards keeps b from
        // pulling the view back.
        super.a(pCenterX, pCenterY);

        this.targetX = pCenterX;
        this.targetY = pCenterY;
    }
}
