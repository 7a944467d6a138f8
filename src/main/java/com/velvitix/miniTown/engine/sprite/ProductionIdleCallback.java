/*
 * Callback that only returns a ProductionSprite2 to IDLE, leaving its balloons and bubbles as they
 * are.
 */
package com.velvitix.miniTown.engine.sprite;

final class ProductionIdleCallback
implements Callback {
	final ProductionSprite2 sprite;

	ProductionIdleCallback(ProductionSprite2 productionSprite2) {
		this.sprite = productionSprite2;
	}

	@Override
	public final void run() {
		this.sprite.setState(SpriteState.IDLE);
	}
}
