package com.velvitix.miniTown.main.papaya;

/**
 * Runs on its own thread. It loads the config, then shuts the API client, then stops the view.
 */
final class BackgroundWorker extends Thread {

	final UserLoadTask owner;

	BackgroundWorker(final UserLoadTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.configStore.load();
		owner.activity.apiClient.shutdown();
		owner.activity.game.view.stop();
	}

}
