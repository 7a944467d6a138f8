/*
 * Timer callback that pans the camera a step per tick while the grid cell under gameContext i()
 * and j() lies outside townMap's land bounds. Once it lies inside, it clears both scroll flags and
 * passes scrollTimer to the scene's b.
 */
package com.velvitix.miniTown.engine.scene;

final class CameraPanHandler implements org.andengine.engine.handler.timer.a {
    final TownScene3 scene;
    
    CameraPanHandler(TownScene3 outerInstance) {
        this.scene = outerInstance;
    }

    @Override
    public final void a() {

        if (this.scene.townMap.isInsideLandBounds(
                this.scene.townMap.screenToGridX(this.scene.gameContext.i()),
                this.scene.townMap.screenToGridY(this.scene.gameContext.j()))) {
            this.scene.scrollRequested = false;
            this.scene.scrollStarted = false;
            this.scene.b(this.scene.scrollTimer);
        } else {
            // Each tick moves the point by step plus offset, the same direction a(float) measured
            // the target distance in.
            this.scene.gameContext.setCenterImmediately(this.scene.gameContext.i()
                    - this.scene.stepX - this.scene.offsetX, this.scene.gameContext.j()
                    - this.scene.stepY - this.scene.offsetY);
            // The extra offset shrinks by a tenth per tick, so the push fades: 5 steps, then 4.5,
            // then 4.05.
            this.scene.offsetX *= 0.9;
            this.scene.offsetY *= 0.9;
        }
    }
}
