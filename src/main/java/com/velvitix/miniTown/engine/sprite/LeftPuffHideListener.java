/*
 * Listener on the left puff's movement step from CollectAnimListener: a passes false to
 * leftPuff.c, and a_ does nothing.
 */
package com.velvitix.miniTown.engine.sprite;

final class LeftPuffHideListener implements org.andengine.entity.modifier.h {
    final CloudController owner;

    LeftPuffHideListener(CloudController controller) {
        this.owner = controller;
    }

    @Override
    public final void a(org.andengine.util.modifier.e modifier, Object item) {
        this.owner.leftPuff.c(false);
    }

    @Override
    public final void a_(Object item) {
    }
}
