/*
 * Runnable that SpinButtonSprite posts through runOnUiThread when a gem spin is asked for with
 * zero or fewer gems; it passes the gem_short string to ToastUtils.showLongText.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

final class GemToastRunnable implements Runnable {
	final SpinButtonSprite spinButton;

	GemToastRunnable(SpinButtonSprite spinButtonSprite) {
		this.spinButton = spinButtonSprite;
	}

	@Override
	public final void run() {
		ToastUtils.showLongText(spinButton.scene.activity, spinButton.scene.activity.getResources()
				.getString(R.string.gem_short));
	}
}
