/*
 * Listener for the last step of DecorationSprite's value-bubble pop-up. It keeps the label so that
 * a can pass false to its c, while a_ does nothing.
 */
package com.velvitix.miniTown.engine.sprite;

final class BubbleFadeListener implements org.andengine.entity.modifier.h {
    final DecorationSprite owner;
    private final org.andengine.entity.text.a label;

    BubbleFadeListener(DecorationSprite sprite, org.andengine.entity.text.a text) {
        this.owner = sprite;
        this.label = text;
    }

    @Override
    public final void a(org.andengine.util.modifier.e modifier, Object item) {
        this.label.c(false);
    }

    @Override
    public final void a_(Object item) {
    }
}
