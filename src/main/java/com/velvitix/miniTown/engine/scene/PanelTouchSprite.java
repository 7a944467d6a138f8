/*
 * Button owned by UserGuideHud. In DEFAULT mode, a code 0 then code 1 sequence shows the loading
 * dialog for owner.playerData.currentStep(). Touches count only while owner.guideIcon.A() is true;
 * otherwise false is returned and pressed stays as it was.
 */
package com.velvitix.miniTown.engine.scene;

final class PanelTouchSprite extends org.andengine.entity.sprite.a {
    final UserGuideHud owner;

    PanelTouchSprite(UserGuideHud owner_, org.andengine.opengl.texture.region.c texturergn) {
        super(0.0F, 0.0F, texturergn);
        owner = owner_;
    }

    boolean pressed;

    @Override
    public final boolean a(org.andengine.input.touch.a e, float x, float y) {
        boolean flag = false;
        // The guide icon check runs before the mode check. When it is false, neither pressed nor
        // the mode table is touched.
        if (owner.guideIcon.A()) {
            switch (stateOrdinals()[owner.model.mode.ordinal()]) {
            case 1:
                switch (e.e()) {
                case 0:
                    pressed = true;
                    break;

                case 1:
                    if (pressed) {
                        // currentStep() is read when the release arrives, not at press time.
                        owner.activity.dialogManager.showLoadingDialog(owner.playerData.currentStep());
                        flag = true;
                    }
                    // Cleared on every code 1, fired or not, so an old press cannot fire on a
                    // later release.
                    pressed = false;
                    break;

                default:
                    break;
                }
                break;

            default:
                break;
            }
        }
        return flag;
    }

    private static int[] stateOrdinalCache;

    /**
     * Cached on the first call: DEFAULT 1, BUY 2, EDIT 3, FOCUS 4, FRIEND 5, SCREENSHOT 6.
     * Ordinals left unset stay 0.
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
