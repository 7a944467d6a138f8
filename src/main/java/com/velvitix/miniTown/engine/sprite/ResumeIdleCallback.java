/*
 * Overlay callback that, when run, hides its building's balloons and then returns the sprite to
 * the IDLE state.
 */
package com.velvitix.miniTown.engine.sprite;

final class ResumeIdleCallback implements Callback {

    final BuildingSprite2 building;

    ResumeIdleCallback(final BuildingSprite2 building) {
        super();
        this.building = building;
    }

    @Override
    public final void run() {
        building.hideBalloons();
        building.setState(SpriteState.IDLE);
    }
}
