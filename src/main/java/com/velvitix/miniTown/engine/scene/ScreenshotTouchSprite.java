/*
 * Switches the town model into SCREENSHOT mode when tapped in DEFAULT mode, provided
 * owner.model.overlayEntity is set. Code 0 arms pressed and code 1 checks it, so both events must
 * arrive while the mode is DEFAULT.
 */
package com.velvitix.miniTown.engine.scene;

final class ScreenshotTouchSprite extends org.andengine.entity.sprite.f {
    final TownScene owner;
    ScreenshotTouchSprite(TownScene owner_, org.andengine.opengl.texture.region.c texturergn) {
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
            case 0: // '\0'
                pressed = true;
                break;

            case 1: // '\001'
                // A release with pressed set but no overlayEntity returns false and still clears
                // pressed, so the user has to press again.
                if(pressed && owner.model.overlayEntity != null) {
                    // After setMode the mode reads SCREENSHOT, which maps to 6. This button then
                    // ignores touches until the mode is DEFAULT again.
                    owner.model.setMode(TownMode.SCREENSHOT);
                    flag = true;
                } else{
                    flag = false;
                }
                pressed = false;
                break;

            default:
                break;
            }
            break;

        default:
            break;
        }
        return flag;
    }

    private static int[] stateOrdinalCache;

    /**
     * Lazy table of case numbers by TownMode ordinal. DEFAULT is 1 and SCREENSHOT is 6.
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
