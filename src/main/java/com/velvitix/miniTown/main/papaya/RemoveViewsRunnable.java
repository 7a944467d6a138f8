/*
 * Runs on the UI thread after a successful login. It empties the feed container, hides the HUD
 * views and reapplies the music for the current hour; feedLayout must already be set by
 * showFeedView.
 */
package com.velvitix.miniTown.main.papaya;

final class RemoveViewsRunnable implements Runnable {
    final GameActivity activity;

    RemoveViewsRunnable(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public final void run() {
        activity.feedLayout.removeAllViews();
        activity.hudScene.hideViews();
        activity.updateMusicForCurrentHour();
    }
}
