/*
 * Callback that hides a ProductionSprite2's balloons and then puts it back into the IDLE state.
 */
package com.velvitix.miniTown.engine.sprite;

final class ProductionFinishCallback
implements Callback {
	final ProductionSprite2 sprite;

	ProductionFinishCallback(ProductionSprite2 productionSprite2) {
		this.sprite = productionSprite2;
	}

	@Override
	public final void run() {
		this.sprite.hideBalloons();
		this.sprite.setState(SpriteState.IDLE);
	}
}
