/*
 * Mirror of LeftPuffHideListener for the right puff from CollectAnimListener: a passes false to
 * rightPuff.c, and a_ does nothing.
 */
package com.velvitix.miniTown.engine.sprite;

final class RightPuffHideListener implements org.andengine.entity.modifier.h {
    final CloudController owner;

    RightPuffHideListener(CloudController controller) {
        this.owner = controller;
    }

    @Override
    public final void a(org.andengine.util.modifier.e modifier, Object item) {
        this.owner.rightPuff.c(false);
    }

    @Override
    public final void a_(Object item) {
    }
}
