/*
 * Button owned by UserGuideHud. In DEFAULT mode, event code 0 then code 1 shows the sprite status
 * dialog for owner.model.portData. Its constructor takes the starting coordinates from the caller
 * instead of using 0, 0.
 */
package com.velvitix.miniTown.engine.scene;

final class SettingsTouchSprite extends org.andengine.entity.sprite.f {
    final UserGuideHud owner;

    SettingsTouchSprite(UserGuideHud owner_, float f, float f1, org.andengine.opengl.texture.region.c texturergn) {
        super(f, f1, texturergn);
        owner = owner_;
    }

    boolean pressed;

    @Override
    public final boolean a(org.andengine.input.touch.a e, float x, float y) {
        boolean flag = false;
        switch(stateOrdinals()[owner.model.mode.ordinal()]) {
        case 1:
            switch(e.e()) {
            case 0:
                pressed = true;
                break;

            case 1:
                // portData is read when the release arrives, so it reflects the model at that
                // moment. pressed is then cleared whether or not the dialog was shown.
                if(pressed) {
                    owner.activity.dialogManager.showSpriteStatusInfo(owner.model.portData);
                    flag = true;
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
     * Built once: DEFAULT 1, BUY 2, EDIT 3, FOCUS 4, FRIEND 5, SCREENSHOT 6. Modes without an
     * entry read 0 and return false.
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
