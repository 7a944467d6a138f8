/*
 * Handles touches on a sprite owned by TownScene. Only in DEFAULT mode does it act: event code 0
 * sets the per-instance pressed flag, and a later event code 1 calls
 * owner.touchHandler.onCancelAll(). A lazily built table turns owner.model.mode into the small
 * case number that the switch tests.
 */
package com.velvitix.miniTown.engine.scene;

final class FriendTouchSprite extends org.andengine.entity.sprite.f {
    final TownScene owner;
    FriendTouchSprite(TownScene owner_, org.andengine.opengl.texture.region.c texturergn) {
        super(0.0F, 0.0F, texturergn);
        owner = owner_;
    }

    boolean pressed;

    @Override
    public final boolean a(org.andengine.input.touch.a e, float x, float y) {
        boolean ret = false;
        // stateOrdinals maps DEFAULT to 1. Every other mode lands in default and returns false
        // without changing pressed.
        switch(stateOrdinals()[owner.model.mode.ordinal()]) {
        case 1:
            switch(e.e()) {
            case 0:
                pressed = true;
                // Recording the press still returns false. Only a completed code 0 then code 1
                // pair returns true.
                ret = false;
                break;

            case 1:
                // A code 1 with no earlier code 0 does nothing and returns false. pressed is
                // cleared before onCancelAll runs.
                if(pressed){
                    pressed = false;
                    owner.touchHandler.onCancelAll();
                    ret = true;
                }else{
                    ret = false;
                }
                break;
            }
            break;
        default:
            ret = false;
        }
        return ret;
    }

    private static int[] stateOrdinalCache;

    /**
     * Fills the table on the first call and reuses it afterwards, indexed by ordinal: BUY 2,
     * DEFAULT 1, EDIT 3, FOCUS 4, FRIEND 5, SCREENSHOT 6. Each assignment is caught separately, so
     * a constant missing at run time leaves only its own slot at 0.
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
