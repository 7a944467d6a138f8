package com.velvitix.miniTown.main.papaya;

import com.velvitix.miniTown.utils.ToastUtils;

/**
 * Runs on the UI thread when the player reaches level 4 and tells the player that new features
 * are unlocked.
 */
final class LevelUnlockRunnable implements Runnable {
    final GameActivityReceiver receiver;

    LevelUnlockRunnable(GameActivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        ToastUtils.showShortToast(receiver.activity, R.string.level_unlock);
    }
}
