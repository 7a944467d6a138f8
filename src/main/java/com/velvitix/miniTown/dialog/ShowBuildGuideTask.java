/*
 * Shows the build guide dialog, creating it on the DialogManager the first time and reusing it
 * after; showStep is called after show().
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.app.GuideStep;

final class ShowBuildGuideTask implements Runnable {
	private final GuideStep data;

	final DialogManager host;

	ShowBuildGuideTask(DialogManager host, GuideStep data) {
		this.host = host;
		this.data = data;
	}

	@Override
	public final void run() {
		if (host.buildGuideDialog == null) {
			host.buildGuideDialog = new BuildGuideDialog(host.activity);
		}
		host.buildGuideDialog.show();
		host.buildGuideDialog.showStep(data);
	}
}
