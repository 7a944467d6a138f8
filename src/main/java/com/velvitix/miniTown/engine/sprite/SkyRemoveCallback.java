package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.OnCompleteCallback;
import com.velvitix.miniTown.engine.scene.SceneLayer2;

final class SkyRemoveCallback
implements OnCompleteCallback {
	final BubbleHideListener owner;

	SkyRemoveCallback(BubbleHideListener bubbleHideListener) {
		this.owner = bubbleHideListener;
	}

	@Override
	public final void onComplete() {
		// Once the ship is off the sprite layer, it flies on above the town, on the SKY layer.
		SceneLayer2.SKY.getLayer().b(this.owner.owner);
	}
}
