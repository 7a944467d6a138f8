/*
 * Listener on the move step of startFlight. Its a does nothing. Its a_ passes 1 to cloud.h and
 * true to shadow.c, makes the cloud touchable again and readies the rainbow.
 */
package com.velvitix.miniTown.engine.sprite;

import com.velvitix.miniTown.engine.BuildingType;
import com.velvitix.miniTown.engine.ParticleEffect;

final class CloudRestListener implements org.andengine.entity.modifier.h {
    final CloudController owner;

    CloudRestListener(CloudController controller) {
        this.owner = controller;
    }

    @Override
    public final void a(org.andengine.util.modifier.e modifier, Object item) {
    }

    @Override
    public final void a_(Object item) {
        this.owner.cloud.h(1.0F);
        this.owner.shadow.c(true);
        this.owner.touchable = true;
        // The rainbow is built once per controller and then reused through initParticles.
        if(this.owner.rainbow == null) {
            ParticleEffect effect = new ParticleEffect(this.owner.scene, this.owner.cloud, BuildingType.rainbow_cloud);
            this.owner.rainbow = effect;
        } else {
            this.owner.rainbow.initParticles();
        }

    }
}
