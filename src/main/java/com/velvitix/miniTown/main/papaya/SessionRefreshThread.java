/*
 * Background thread started by syncAccount when the session email already matches the stored
 * account. It refreshes friends and news, then updates the town scene's news schedule and badge;
 * mainGameScene must already exist.
 */
package com.velvitix.miniTown.main.papaya;

final class SessionRefreshThread extends Thread {
    final GameActivity activity;

    SessionRefreshThread(GameActivity gameActivity) {
        super();
        this.activity = gameActivity;
    }

    @Override
    public final void run() {
        activity.friendService.refreshFriends();
        activity.newsService.syncNews();
        activity.mainGameScene.scheduleNews();
        activity.mainGameScene.controller.vibrateNewsBadge();
    }
}
