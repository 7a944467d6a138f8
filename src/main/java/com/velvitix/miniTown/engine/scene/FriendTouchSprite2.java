/*
 * Turns a down-then-up touch into a call to broadcastSync on the app, but only while the owner's
 * model is in FRIEND mode. Its own pressed flag tracks the down, separate from the enabled flag
 * shared on the owner. Outside FRIEND mode every touch is reported as handled.
 */
package com.velvitix.miniTown.engine.scene;

import android.view.MotionEvent;

final class FriendTouchSprite2 extends org.andengine.entity.sprite.f {

    final TownScene owner;
    /**
     * Cleared on every up in FRIEND mode, so an up with no prior down returns false.
     */
    private boolean pressed = false;

    FriendTouchSprite2(TownScene townScene, org.andengine.opengl.texture.region.c pTextureRegion) {
        super(0.0f, 0.0f, pTextureRegion);
        owner = townScene;

    }

    @Override
    public final boolean a(org.andengine.input.touch.a event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean res = false;
        switch(owner.model.mode) {
        case FRIEND:
            switch(event.e()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    owner.activity.app.broadcastSync();
                    res = true;
                }
                pressed = false;
                break;
            }
            break;
        default:
            // outside friend mode the touch is consumed
            res = true;
            break;
        }
        return res;
    }

}
