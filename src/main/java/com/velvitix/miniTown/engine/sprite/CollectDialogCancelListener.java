/*
 * Calls the guide arrow's c with false when the work dialog opened by
 * SpriteInteractionHandler.onTapped is cancelled, but only while the scene's controller is a
 * UserGuideHud.
 */
package com.velvitix.miniTown.engine.sprite;

import android.content.DialogInterface;

import com.velvitix.miniTown.engine.scene.UserGuideHud;

final class CollectDialogCancelListener implements DialogInterface.OnCancelListener {
    final SpriteInteractionHandler owner;

    CollectDialogCancelListener(SpriteInteractionHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Pairs with the c(true) that onTapped passes when it opens the work dialog.
        if (owner.scene.controller instanceof UserGuideHud) {
            UserGuideHud hud = (UserGuideHud) owner.scene.controller;
            hud.guideArrow.c(false);
        }
    }
}
