/*
 * Runs on each fling timer tick. It shrinks both velocities, then moves zoomCamera's i() and j()
 * against the direction of the original swipe to get a target. It either moves there with
 * setCenterImmediately or ends the fling by clearing flinging and passing the timer to camera.b.
 */
package com.velvitix.miniTown.engine.scene;

final class FlingTimerCallback implements org.andengine.engine.handler.timer.a {
    final CameraTouchController controller;

    FlingTimerCallback(CameraTouchController param) {
        controller = param;
    }

    @Override
    public final void a() {
        // Each tick keeps 90 percent: 40 becomes 36, then 32.4, and it takes 51 ticks to fall
        // below 0.2.
        controller.flingVelocityX = controller.flingVelocityX * 0.9;
        controller.flingVelocityY = controller.flingVelocityY * 0.9;

        // Velocities are absolute values, so the sign comes from here. When touchUpX is at or past
        // touchDownX, x is decreased, otherwise increased. When touchUpY is greater than
        // touchDownY, y is decreased, otherwise increased, so equal values count as rightward on x
        // and upward on y.
        if (controller.touchUpX >= controller.touchDownX) {
            if (controller.touchUpY > controller.touchDownY) {
                controller.flingTargetX = (float) (controller.zoomCamera
                        .i() - controller.flingVelocityX);
                controller.flingTargetY = (float) (controller.zoomCamera
                        .j() - controller.flingVelocityY);
            } else {
                controller.flingTargetX = (float) (controller.zoomCamera
                        .i() - controller.flingVelocityX);
                controller.flingTargetY = (float) (controller.zoomCamera
                        .j() + controller.flingVelocityY);
            }
        } else {
            if (controller.touchUpY > controller.touchDownY) {
                controller.flingTargetX = (float) (controller.zoomCamera
                        .i() + controller.flingVelocityX);
                controller.flingTargetY = (float) (controller.zoomCamera
                        .j() - controller.flingVelocityY);
            } else {
                controller.flingTargetX = (float) (controller.zoomCamera
                        .i() + controller.flingVelocityX);
                controller.flingTargetY = (float) (controller.zoomCamera
                        .j() + controller.flingVelocityY);
            }

        }
        // The stop test uses the already decayed speeds and the new target. The fling ends when
        // either axis is below 0.2, so a nearly horizontal swipe stops at once, and a target
        // outside the land is never applied.
        if ((controller.flingVelocityX < 0.2) || controller.flingVelocityY < 0.2
                || controller.touchBounds
                .isInsideLandBounds(
                        controller.touchBounds
                                .screenToGridX(controller.flingTargetX),
                        controller.touchBounds
                                .screenToGridY(controller.flingTargetY))==false) {
            {
                controller.flinging = false;
                controller.camera.b(controller.flingTimer);
            }
        } else {
            controller.zoomCamera.setCenterImmediately(controller.flingTargetX,
                    controller.flingTargetY);
        }
    }
}
