package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.scene.OnCompleteCallback;

final class SkyRemoveCallback
implements OnCompleteCallback {
	final BubbleHideListener owner;

	SkyRemoveCallback(BubbleHideListener bubbleHideListener) {
		this.owner = bubbleHideListener;
	}

	@Override
	public final void onComplete() {
		// Once the completion fires, detaches the listener's owner from the SKY layer.
		this.owner.owner.N();
	}
}
