/*
 * Share button on TownScene. In DEFAULT mode, a code 0 followed by code 1 posts a ShareRunnable
 * through owner.activity.runOnUiThread, and that runnable shows the sprite info dialog. The
 * handler returns true as soon as the runnable is posted, before the dialog appears.
 */
package com.velvitix.miniTown.engine.scene;

final class ShareTouchSprite extends org.andengine.entity.sprite.f {
    final TownScene owner;
    ShareTouchSprite(TownScene owner_, org.andengine.opengl.texture.region.c texturergn) {
        super(0.0F, 0.0F, texturergn);
        owner = owner_;
    }

    boolean pressed;

    @Override
    public final boolean a(org.andengine.input.touch.a e, float x, float y) {
        boolean flag = false;
        switch(stateOrdinals()[owner.model.mode.ordinal()]) {
        case 1: // '\001'
            switch(e.e()) {
            // Event codes other than 0 and 1 leave pressed as it is and return false.
            default:
                break;

            case 0: // '\0'
                pressed = true;
                break;

            case 1: // '\001'
                if(pressed){
                    // The dialog call is deferred to the UI thread rather than made here, so
                    // portData is read only when the runnable runs.
                    owner.activity.runOnUiThread(new ShareRunnable(this));
                    flag = true;
                }else{
                    flag = false;
                }
                pressed = false;
                break;
            }
            break;

        // BUY, EDIT, FOCUS, FRIEND and SCREENSHOT, plus any unmapped mode, all return false and
        // leave pressed alone.
        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        case 5: // '\005'
        case 6: // '\006'
        default:
            flag = false;
            break;
        }
        return flag;
    }

    private static int[] stateOrdinalCache;

    /**
     * Cached mapping from TownMode ordinal to the case numbers above, built on first use.
     */
    private static int[] stateOrdinals() {
        int ai[] = stateOrdinalCache;
        if(ai != null)
            return ai;
        ai = new int[TownMode.values().length];
        try {
            ai[TownMode.BUY.ordinal()] = 2;
        } catch(NoSuchFieldError _ex) { }
        try {
            ai[TownMode.DEFAULT.ordinal()] = 1;
        } catch(NoSuchFieldError _ex) { }
        try {
            ai[TownMode.EDIT.ordinal()] = 3;
        } catch(NoSuchFieldError _ex) { }
        try {
            ai[TownMode.FOCUS.ordinal()] = 4;
        } catch(NoSuchFieldError _ex) { }
        try {
            ai[TownMode.FRIEND.ordinal()] = 5;
        } catch(NoSuchFieldError _ex) { }
        try {
            ai[TownMode.SCREENSHOT.ordinal()] = 6;
        } catch(NoSuchFieldError _ex) { }
        stateOrdinalCache = ai;
        return ai;
    }
}
