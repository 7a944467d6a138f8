/*
 * Modifier listener that TownSprite.hideBalloons creates, one per balloon. Its two-argument
 * callback asks the owner's scene to detach that one balloon, and a_ does nothing.
 */
package com.velvitix.miniTown.engine.sprite;

final class SpriteRemovalListener implements org.andengine.entity.modifier.h {
    final TownSprite owner;
    private final org.andengine.entity.sprite.f balloon;

    SpriteRemovalListener(TownSprite owner, org.andengine.entity.sprite.f balloon) {
        this.owner = owner;
        this.balloon = balloon;
    }

    @Override
    public final void a(org.andengine.util.modifier.e modifier, Object pItem) {
        owner.scene.detachSprites(new org.andengine.entity.c[] { this.balloon });
    }

    @Override
    public final void a_(Object pItem) {
    }
}
