/*
 * Listener attached to the 1.2-long second phase of a started spin; both callbacks are empty, so
 * that phase triggers no game logic.
 */
package com.velvitix.miniTown.engine.scene;

final class SpinButtonModifierListener implements org.andengine.entity.modifier.h {
	final SpinButtonSprite spinButton;

	SpinButtonModifierListener(SpinButtonSprite spinButtonSprite) {
		this.spinButton = spinButtonSprite;
	}

	@Override
	public final void a_(Object pItem) {
	}

	@Override
	public final void a(org.andengine.util.modifier.e pItem, Object pItem2) {
	}
}
