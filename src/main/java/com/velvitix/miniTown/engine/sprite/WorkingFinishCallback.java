/*
 * Callback that only hides a WorkingBuildingSprite's balloons and leaves its state unchanged.
 */
package com.velvitix.miniTown.engine.sprite;

final class WorkingFinishCallback
implements Callback {
	final WorkingBuildingSprite sprite;

	WorkingFinishCallback(WorkingBuildingSprite workingBuildingSprite) {
		this.sprite = workingBuildingSprite;
	}

	@Override
	public final void run() {
		this.sprite.hideBalloons();
	}
}
