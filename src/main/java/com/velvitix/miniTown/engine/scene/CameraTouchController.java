/*
 * Turns touches on a TownScene3 into moves of its SmoothCamera. The public a method hands down, up
 * and non-pinch moves to handleSingleTouch and handles second-pointer events and pinch moves
 * itself. One-finger moves shift zoomCamera through a(x, y), and a release can start the shared
 * flingTimer, whose FlingTimerCallback reads this object's touch points and velocities. Pinches
 * change the zoom between townMap's minZoom and maxZoom. A pinch sets dragging, which blocks
 * panning and flinging until the next release. While camera.scrollRequested is true, every event
 * is ignored.
 */
package com.velvitix.miniTown.engine.scene;

import android.util.FloatMath;
import android.view.MotionEvent;

import com.velvitix.miniTown.engine.SmoothCamera;
import com.velvitix.miniTown.engine.SpriteLayer;

import java.util.Calendar;

public final class CameraTouchController implements
        org.andengine.entity.scene.d {
    /**
     * Touch-down and touch-up points are package-visible because FlingTimerCallback compares them
     * to choose the fling direction on each tick.
     */
    float touchDownX;
    float touchDownY;
    float touchUpX;
    float touchUpY;

    private long touchDownTime;
    private long touchUpTime;
    /**
     * Per-axis fling speeds, always non-negative. They are set on release and multiplied by 0.9 on
     * each timer tick by the callback.
     */
    double flingVelocityX;
    double flingVelocityY;
    Boolean flinging = false;

    private float lastTouchX;
    private float lastTouchY;
    /**
     * Targets that the callback computes on each tick before deciding whether to move there or
     * stop.
     */
    float flingTargetX;
    float flingTargetY;

    /**
     * Fixed when the second finger goes down. It is above 20 whenever pinching is true, so
     * getZoomRatio never divides by zero on the paths that call it.
     */
    private float initialPinchDistance;
    private float pinchDistance;
    /**
     * The o() value taken when a pinch begins or ends; each pinch multiplies its ratio onto this
     * value.
     */
    private float zoomScale;
    private boolean pinching;
    private boolean dragging;
    /**
     * zoomAtMin is set when a pinch hits minZoom, and wasZoomAtMin copies it when that pinch ends.
     * Switching to screenshot mode therefore needs a pinch that ended at the minimum followed by
     * another that goes below it.
     */
    private boolean zoomAtMin;
    private boolean wasZoomAtMin;
    TownScene3 camera;
    SmoothCamera zoomCamera;
    SpriteLayer touchBounds;
    /**
     * Built once with a FlingTimerCallback bound to this controller, so every fling reuses this
     * same object for both pScene.a and camera.b.
     */
    org.andengine.engine.handler.timer.b flingTimer = new org.andengine.engine.handler.timer.b(
            0.02F, new FlingTimerCallback(this));

    /**
     * While false, a returns false at once and leaves all state untouched.
     */
    private boolean enabled = true;

    public CameraTouchController(TownScene3 pCamera) {
        // gameContext and townMap are read only here; if the scene later replaces them, this
        // controller keeps the old objects.
        camera = pCamera;
        zoomCamera = pCamera.gameContext;
        touchBounds = pCamera.townMap;
    }

    private float getZoomRatio() {
        // For example, fingers moving from 100 to 150 apart give a ratio of 1.5.
        return pinchDistance / initialPinchDistance;
    }

    private static float getPinchDistance(MotionEvent event) {
        // Reads pointer indices 0 and 1, so there must be at least two pointers. Callers use it
        // only on pointer-down and on moves while pinching. Pointers at (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    // Single-pointer handling: dragging pans the camera, releasing starts a fling.
    private boolean handleSingleTouch(org.andengine.entity.scene.b pScene, org.andengine.input.touch.a pTouchEvent) {
        switch (pTouchEvent.e()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels a running fling by clearing the flag and passing the shared
                // timer to camera.b.
                if (flinging == true) {
                    flinging = false;
                    camera.b(flingTimer);
                }
                touchDownX = pTouchEvent.h().getX();
                touchDownY = pTouchEvent.h().getY();
                // Wall-clock milliseconds; touchUpTime minus this gives the elapsed time used in
                // the velocity.
                touchDownTime = Calendar.getInstance().getTimeInMillis();
                // do a move to the first down
                lastTouchX = pTouchEvent.h().getX();
                lastTouchY = pTouchEvent.h().getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While camera.loaded is true, moves do not pan; the next release clears the flag
                // instead of testing for a fling.
                if ((camera.loaded == true)) {
                    break;
                }

                if ((dragging == false)) {
                    float eventX = pTouchEvent.h().getX();
                    float eventY = pTouchEvent.h().getY();
                    // The finger delta is divided by o() and subtracted from i() and j(). For
                    // example, a 30-pixel move right with o() at 2 gives i() - 15. Updating
                    // lastTouchX and lastTouchY afterwards makes each move apply only its own
                    // increment.
                    float centerX = zoomCamera.i()
                            - (eventX - lastTouchX)
                            / zoomCamera.o();
                    float centerY = zoomCamera.j()
                            - (eventY - lastTouchY)
                            / zoomCamera.o();
                    zoomCamera.a(centerX, centerY);
                    lastTouchX = eventX;
                    lastTouchY = eventY;
                }
                break;
            case MotionEvent.ACTION_UP:

                if ((camera.loaded == true)) {
                    camera.loaded = false;
                } else {
                    // scrollRequested becomes true when the grid cell under i(), j() lies outside
                    // the land bounds. From then on, a consumes every event at its top.
                    camera.scrollRequested = !touchBounds.isInsideLandBounds(
                            touchBounds.screenToGridX(zoomCamera.i()),
                            touchBounds.screenToGridY(zoomCamera.j()));

                    // A fling starts only when none is running, no pinch happened during this
                    // touch, and the position is inside the land.
                    if ((flinging == false) && !dragging
                            && (camera.scrollRequested == false)) {
                        touchUpX = pTouchEvent.h().getX();
                        touchUpY = pTouchEvent.h().getY();
                        touchUpTime = Calendar.getInstance().getTimeInMillis();

                        // Speed is distance over elapsed milliseconds times 20. For example, 200
                        // pixels in 100 ms gives 40.
                        flingVelocityX = Math.abs(touchUpX
                                - touchDownX) / (touchUpTime - touchDownTime) * 20;
                        flingVelocityY = Math.abs(touchUpY
                                - touchDownY) / (touchUpTime - touchDownTime) * 20;
                        flinging = true;
                        pScene.a(flingTimer);
                    }
                }
                // Reset on every release, so the next single-finger touch can pan again after a
                // pinch.
                dragging = false;
                break;
        }
        return true;
    }

    public final void setEnabled(boolean pEnabled) {
        enabled = pEnabled;
    }

    @Override
    public final boolean a(org.andengine.entity.scene.b pScene, org.andengine.input.touch.a pTouchEvent) {
        if (enabled == false) {
            return false;
        }

        final MotionEvent event = pTouchEvent.h();
        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match for any pointer.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (camera.scrollRequested == true) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return handleSingleTouch(pScene, pTouchEvent);

            case MotionEvent.ACTION_POINTER_UP:
                if (pinching) {
                    pinching = false;
                    // Storing the current o() means the next pinch scales from the zoom left by
                    // this one. The land check then reruns just as after a one-finger release.
                    zoomScale = zoomCamera.o();

                    camera.scrollRequested = !touchBounds.isInsideLandBounds(
                            touchBounds.screenToGridX(zoomCamera.i()),
                            touchBounds.screenToGridY(zoomCamera.j()));

                    wasZoomAtMin = zoomAtMin;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (!pinching) {
                    initialPinchDistance = getPinchDistance(event);
                    // A second finger closer than 20 pixels to the first does not start a pinch.
                    if (initialPinchDistance > 20f) {
                        pinching = true;
                        zoomScale = zoomCamera.o();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                return handleSingleTouch(pScene, pTouchEvent);
            case MotionEvent.ACTION_MOVE:
                if (pinching) {
                    pinchDistance = getPinchDistance(event);
                    if (pinchDistance > 20f) {
                        // The new zoom is ratio times zoomScale. For example, zoomScale 1.0 and
                        // ratio 1.5 give 1.5, which is applied only if it lies strictly between
                        // minZoom and maxZoom. Values at or above maxZoom match no branch, so the
                        // zoom stays unchanged.
                        if ((getZoomRatio() * zoomScale) < touchBounds.maxZoom
                                && (getZoomRatio() * zoomScale) > touchBounds.minZoom) {

                            zoomCamera.a(getZoomRatio() * zoomScale);

                            // Setting dragging stops handleSingleTouch from panning or flinging
                            // for the rest of this touch.
                            dragging = true;

                            zoomAtMin = false;
                            if (camera.weatherEffect != null) {
                                camera.weatherEffect.setZoom(zoomCamera.o());
                            }
                            wasZoomAtMin = false;

                        } else if ((getZoomRatio() * zoomScale) < touchBounds.minZoom) {
                            // Below the minimum, the zoom is clamped to minZoom and zoomAtMin is
                            // recorded for the next pinch's check.
                            zoomCamera.a(touchBounds.minZoom);

                            zoomAtMin = true;

                            // !!! This is the key to enable screenshot
                            if (wasZoomAtMin
                                    && (camera.activity.app.guidStore.isGuideFinished())) {

                                // Only TownScene2 or LandScene in DEFAULT or FRIEND mode switch,
                                // and only after the guide is finished. Clearing pinching and
                                // dragging ends the gesture, so the following moves go to
                                // handleSingleTouch and pan.
                                if ((camera instanceof TownScene2 || camera instanceof LandScene)
                                        && (camera.mode == TownMode.DEFAULT
                                        || camera.mode == TownMode.FRIEND)) {
                                    camera.setMode(TownMode.SCREENSHOT);
                                    pinching = false;
                                    dragging = false;

                                }

                            }


                        } else if ((getZoomRatio() * zoomScale) == touchBounds.minZoom) {
                            // An exact hit on minZoom reapplies it but leaves zoomAtMin as it was.
                            zoomCamera.a(touchBounds.minZoom);
                        }

                    }
                } else {
                    // Moves without a pinch pan through handleSingleTouch.
                    return handleSingleTouch(pScene, pTouchEvent);
                }
                break;
        }
        return true;
    }
}
