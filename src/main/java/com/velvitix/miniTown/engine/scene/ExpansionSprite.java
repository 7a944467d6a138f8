package com.velvitix.miniTown.engine.scene;

import android.view.MotionEvent;

/**
 * Arms a tap on press only while mainGameScene is current. On release, it calls dialogManager.showLevel()
 * once and disarms. Returns true for every action.
 */
final class ExpansionSprite extends org.andengine.entity.sprite.c {
    final TownScene3 scene;

    ExpansionSprite(TownScene3 outerInstance, org.andengine.opengl.texture.region.b pTextureRegion) {
        super(400, 360, pTextureRegion);
        this.scene = outerInstance;
    }

    @Override
    public final boolean a(org.andengine.input.touch.a touchEvent,
            float touchAreaLocalX, float touchAreaLocalY) {
        switch (touchEvent.e()) {
            case MotionEvent.ACTION_DOWN:
                if (this.scene.activity.m().c() == this.scene.activity.mainGameScene) {
                    this.scene.tapArmed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.scene.tapArmed) {
                    this.scene.activity.dialogManager.showLevel();
                    this.scene.tapArmed = false;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
