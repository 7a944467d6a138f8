/*
 * Listener on the last step of startFlight's modifier: a detaches the controller's rainbow and
 * passes 0 to cloud.h, while a_ fades the rainbow's sparkles.
 */
package com.velvitix.miniTown.engine.sprite;

final class CloudRainbowListener implements org.andengine.entity.modifier.h {
    final CloudController owner;

    CloudRainbowListener(CloudController controller) {
        this.owner = controller;
    }

    @Override
    public final void a(org.andengine.util.modifier.e modifier, Object item) {
        this.owner.rainbow.detachFromScene();
        this.owner.cloud.h(0.0F);
    }

    @Override
    public final void a_(Object item) {
        this.owner.rainbow.fadeOutSparkles();
    }
}
