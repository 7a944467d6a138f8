/*
 * Shows the have_binded_twitter string as a long toast on the scene's activity; StartScene posts
 * it when an access token already exists.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

final class TwitterBoundToast implements Runnable {
	final StartScene scene;

	TwitterBoundToast(final StartScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		ToastUtils.showLongToast(scene.activity,
				R.string.have_binded_twitter);
	}
}
