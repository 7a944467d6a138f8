/*
 * In DEFAULT mode, opens the shop dialog through owner.activity.dialogManager when event code 0 is
 * followed by code 1. It reports every touch as handled, and the pressed flag carries the press
 * from one event to the next.
 */
package com.velvitix.miniTown.engine.scene;

final class NewsTouchSprite extends org.andengine.entity.sprite.a {
    final TownScene owner;
    NewsTouchSprite(TownScene owner_, org.andengine.opengl.texture.region.c texturergn) {
        super(0.0F, 0.0F, texturergn);
        owner = owner_;
    }

    boolean pressed;

    @Override
    public final boolean a(org.andengine.input.touch.a e, float x, float y) {
        // The result depends on neither mode nor event: a always returns true, even when nothing
        // happens.
        switch (stateOrdinals()[owner.model.mode.ordinal()]) {
        case 1: // '\001'
            switch(e.e()) {
            case 0: // '\0'
                pressed = true;
                break;

            case 1: // '\001'
                // pressed is cleared only when the shop opens. A code 1 with pressed false changes
                // nothing.
                if(pressed) {
                    owner.activity.dialogManager.showShop();
                    pressed = false;
                }
                break;
            }
        }

        return true;
    }

    private static int[] stateOrdinalCache;

    /**
     * Lazy static table indexed by TownMode ordinal. DEFAULT maps to 1, the only case this class
     * tests.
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
