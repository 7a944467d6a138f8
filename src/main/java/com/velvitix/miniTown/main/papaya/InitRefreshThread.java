/*
 * Background thread started by InitTask for accounts that are not TEMP. It refreshes friends and
 * news, then updates the town scene's news schedule and badge, repeating SessionRefreshThread's
 * steps.
 */
package com.velvitix.miniTown.main.papaya;

final class InitRefreshThread extends Thread {
    final InitTask initTask;

    InitRefreshThread(InitTask initTask) {
        super();
        this.initTask = initTask;
    }

    @Override
    public final void run() {
        initTask.activity.friendService.refreshFriends();
        initTask.activity.newsService.syncNews();
        initTask.activity.mainGameScene.scheduleNews();
        initTask.activity.mainGameScene.controller.vibrateNewsBadge();
    }
}
