/*
 * When run, shows the sprite info dialog for the share button owner's model portData, reading
 * portData at that moment.
 */
package com.velvitix.miniTown.engine.scene;

final class ShareRunnable implements Runnable {
    final ShareTouchSprite button;

    ShareRunnable(ShareTouchSprite button) {
        this.button = button;
    }

    @Override
    public final void run() {
        button.owner.activity.dialogManager.showSpriteInfo(button.owner.model.portData);
    }
}
