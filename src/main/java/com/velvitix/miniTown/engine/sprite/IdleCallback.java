/*
 * Overlay callback that, when run, puts its building sprite back into the IDLE state.
 */
package com.velvitix.miniTown.engine.sprite;

final class IdleCallback implements Callback {

    final BuildingSprite2 building;

    IdleCallback(BuildingSprite2 building) {
	super();
	this.building = building;
    }

    @Override
    public final void run() {
	building.setState(SpriteState.IDLE);
    }
}
