/*
 * Listener on the move step that type-2 clouds get in the CloudController constructor: a detaches
 * the rainbow, and a_ builds it on first use or re-initializes its particles.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.BuildingType;
import com.velvitix.miniTown.engine.ParticleEffect;

final class FloatEndListener implements org.andengine.entity.modifier.h {
	final CloudController owner;

    FloatEndListener(CloudController controller) {
        this.owner = controller;
    }

    @Override
    public final void a(org.andengine.util.modifier.e modifier, Object item) {
        this.owner.rainbow.detachFromScene();
    }

	@Override
	public final void a_(Object item) {
        // Reusing the existing ParticleEffect keeps one instance per controller.
        if(this.owner.rainbow != null) {
            this.owner.rainbow.initParticles();
        } else {
            ParticleEffect effect = new ParticleEffect(this.owner.scene, this.owner.cloud, BuildingType.rainbow_cloud);
            this.owner.rainbow = effect;
        }

    }
}
