/*
 * Listener for the cloud animation that CloudSprite starts on a collection. Its a passes false to
 * shadow.c, detaches the rainbow and calls startFlight. Its a_ fades the rainbow's sparkles and
 * launches both puffs from the cloud's position.
 */
package com.velvitix.miniTown.engine.sprite;

final class CollectAnimListener implements org.andengine.entity.modifier.h {
    final CloudController owner;

    CollectAnimListener(CloudController controller) {
        this.owner = controller;
    }

    @Override
    public final void a(org.andengine.util.modifier.e modifier, Object item) {
        this.owner.shadow.c(false);
        this.owner.rainbow.detachFromScene();
        this.owner.startFlight();
    }

    @Override
    public final void a_(Object item) {
        this.owner.rainbow.fadeOutSparkles();
        this.owner.leftPuff.b(this.owner.cloud.E(), this.owner.cloud.F());
        this.owner.rightPuff.b(this.owner.cloud.E(), this.owner.cloud.F());
        this.owner.leftPuff.c(true);
        this.owner.rightPuff.c(true);
        final org.andengine.entity.sprite.f left = this.owner.leftPuff;
        left.R();
        // Each puff runs two steps of 5 inside l. The left one moves 50 along +x and the right one
        // 50 along -x, mirroring each other, and each movement step's listener passes false to its
        // puff's c.
        org.andengine.entity.modifier.l leftDrift = new org.andengine.entity.modifier.l(new org.andengine.entity.modifier.a(5.0F, 0.5F, 0.0F), new org.andengine.entity.modifier.j(5.0F, left.E(), left.E() + 50.0F, left.F(), left.F(), new LeftPuffHideListener(this.owner)));
        left.a(leftDrift);

        final org.andengine.entity.sprite.f right = this.owner.rightPuff;
        right.R();

        org.andengine.entity.modifier.l rightDrift = new org.andengine.entity.modifier.l(new org.andengine.entity.modifier.a(5.0F, 0.5F, 0.0F), new org.andengine.entity.modifier.j(5.0F, right.E(), right.E() - 50.0F, right.F(), right.F(), new RightPuffHideListener(this.owner)));
        right.a(rightDrift);
    }
}
