/*
 * Creates the scene's LoadingDialog and TwitterManager from its activity; StartScene's constructor
 * posts it with runOnUiThread, so both fields stay null until it runs.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.dialog.LoadingDialog;
import com.velvitix.miniTown.service.twitter.TwitterManager;

final class InitDialogTask implements Runnable {
	final StartScene scene;

	InitDialogTask(final StartScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		scene.loadingDialog = new LoadingDialog(scene.activity);
		scene.twitter = new TwitterManager(scene.activity);
	}
}
