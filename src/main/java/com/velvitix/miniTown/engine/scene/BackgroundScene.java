/*
 * Builds a scene whose background wraps a sprite made from the BACKGROUND tiled region, stretched
 * to the activity's screenWidth and screenHeight. applyConfig only passes an error code on to the
 * activity's dialog manager.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.engine.texture.SpriteSheet;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.main.papaya.GameActivity;

public final class BackgroundScene extends org.andengine.entity.scene.b {
    /**
     * Kept only so that applyConfig can reach dialogManager after construction.
     */
    private GameActivity activity;

    public BackgroundScene(GameActivity pActivity) {
        activity = pActivity;
        org.andengine.entity.sprite.f bg = new org.andengine.entity.sprite.f(0.0F, 0.0F,
                TextureManager.getTiledRegion(SpriteSheet.BACKGROUND));

        bg.g(0);

        bg.h(pActivity.screenWidth, pActivity.screenHeight);
        this.a(new org.andengine.entity.scene.background.b(bg));

    }

    public final void applyConfig(ErrorCode pErrorCode) {
        activity.dialogManager.showError(pErrorCode);
    }
}
