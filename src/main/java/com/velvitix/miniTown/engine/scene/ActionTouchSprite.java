package com.velvitix.miniTown.engine.scene;

import android.view.MotionEvent;

final class ActionTouchSprite extends org.andengine.entity.sprite.f {
    final TownScene owner;

    ActionTouchSprite(TownScene townScene, float pX, float pY, org.andengine.opengl.texture.region.c pTextureRegion) {
        super(pX, pY, pTextureRegion);
        owner = townScene;

    }

    /**
     * Taps count only in BUY, EDIT and FOCUS modes. An up fires onCollectAll only after a down, tracked
     * by the owner's shared enabled flag. In other modes the touch returns false.
     */
    @Override
    public final boolean a(org.andengine.input.touch.a event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean res = false;
        switch(owner.model.mode) {
        case BUY:
        case EDIT:
        case FOCUS:
            switch(event.e()) {
            case MotionEvent.ACTION_DOWN:
                owner.enabled = true;
                break;
            case MotionEvent.ACTION_UP:
                if (owner.enabled) {
                    owner.touchHandler.onCollectAll();
                    res = true;
                }
                owner.enabled = false;
                break;
            }
            break;
        default:
            break;
        }
        return res;
    }
}
