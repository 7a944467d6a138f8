/*
 * Calls the guide arrow's c with false when the build dialog opened by
 * SpriteInteractionHandler.onTapped is cancelled, but only while the scene's controller is a
 * UserGuideHud.
 */
package com.velvitix.miniTown.engine.sprite;

import android.content.DialogInterface;

import com.velvitix.miniTown.engine.scene.UserGuideHud;

final class BuildDialogCancelListener implements DialogInterface.OnCancelListener {
    final SpriteInteractionHandler owner;

    BuildDialogCancelListener(SpriteInteractionHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The instanceof check skips the call whenever the guide is not the active controller.
        if (owner.scene.controller instanceof UserGuideHud) {
            UserGuideHud hud = (UserGuideHud) owner.scene.controller;
            hud.guideArrow.c(false);
        }
    }
}
