package com.velvitix.miniTown.main.papaya;

/**
 * Runs on its own thread after a user load. It refreshes the friends and the news, schedules the
 * headline and shakes the news badge when news is unread.
 */
final class BackgroundWorker extends Thread {

	final UserLoadTask owner;

	BackgroundWorker(final UserLoadTask owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.friendService.refreshFriends();
		owner.activity.newsService.syncNews();
		owner.activity.mainGameScene.scheduleNews();
		owner.activity.mainGameScene.controller.vibrateNewsBadge();
	}

}
