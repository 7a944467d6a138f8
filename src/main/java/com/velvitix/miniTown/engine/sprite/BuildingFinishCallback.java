/*
 * Callback bound to one BuildingSprite that hides its balloons and then returns it to IDLE.
 */
package com.velvitix.miniTown.engine.sprite;

final class BuildingFinishCallback
implements Callback {
	final BuildingSprite sprite;

	BuildingFinishCallback(BuildingSprite buildingSprite) {
		this.sprite = buildingSprite;
	}

	@Override
	public final void run() {
		this.sprite.hideBalloons();
		this.sprite.setState(SpriteState.IDLE);
	}
}
