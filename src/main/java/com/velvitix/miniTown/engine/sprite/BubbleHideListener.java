package com.velvitix.miniTown.engine.sprite;

final class BubbleHideListener implements org.andengine.entity.modifier.h {

	final DockingShipSprite owner;

	BubbleHideListener(DockingShipSprite owner) {
		this.owner = owner;
	}

	/**
	 * This callback does nothing.
	 */
	@Override
	public final void a(org.andengine.util.modifier.e modifier,
			Object item) {
	}

	@Override
	public final void a_(Object item) {
		// The docking ship is not removed here; it is handed to the scene through detachThen
		// with a SkyRemoveCallback.
		owner.scene.detachThen(new SkyRemoveCallback(this),
				owner);
	}
}
