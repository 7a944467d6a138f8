/*
 * Shows the have_binded_facebook string as a long toast on the scene's activity; StartScene posts
 * it to the UI thread when the session is valid.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

final class FacebookBoundToast implements Runnable {
	final StartScene scene;

	FacebookBoundToast(final StartScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		ToastUtils.showLongToast(scene.activity,
				R.string.have_binded_facebook);
	}
}
