/*
 * Handles touches on TownScene's gift button. The press sequence and mode gating match the other
 * HUD buttons in this package, and a lazily built table turns the TownMode ordinal into the case
 * number that the switch tests.
 */
package com.velvitix.miniTown.engine.scene;

/**
 * Gift button. In DEFAULT mode a 0 then 1 sequence calls switchScene, passing overlayScene itself
 * as the argument.
 */
final class GiftTouchSprite extends org.andengine.entity.sprite.a {

    final TownScene owner;

    GiftTouchSprite(TownScene owner_, org.andengine.opengl.texture.region.c texturergn) {
        super(0.0F, 0.0F, texturergn);
        owner = owner_;
    }

    boolean pressed;

    @Override
    public final boolean a(org.andengine.input.touch.a e, float x, float y) {
        boolean flag = false;
        // Only DEFAULT (case 1) reacts. Other modes return false and leave pressed as it was.
        switch(stateOrdinals()[owner.model.mode.ordinal()]) {
        case 1: // '\001'
            switch(e.e()) {
            case 0: // '\0'
                pressed = true;
                break;

            case 1: // '\001'
                if(pressed) {
                    owner.activity.overlayScene.switchScene(owner.activity.overlayScene);
                    flag = true;
                }
                // pressed is cleared on every code 1, whether or not switchScene ran. Each release
                // therefore needs a fresh code 0 before it can fire again.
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
     * Built once and cached in a static field: DEFAULT 1, BUY 2, EDIT 3, FOCUS 4, FRIEND 5,
     * SCREENSHOT 6. A mode without an entry reads 0 and takes the default branch.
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
