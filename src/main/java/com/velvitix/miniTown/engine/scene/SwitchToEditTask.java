/*
 * Runnable that switches the owning TownScene2 to guide mode. It releases the current controller
 * and builds a SpriteInteractionHandler, then a UserGuideHud around that handler. It then points
 * the weather effect, every map node sprite and the port sprite at the handler and saves the user.
 * Only after all that does it call notifyGuideEnd on the guide store.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.engine.sprite.SpriteInteractionHandler;

final class SwitchToEditTask implements Runnable {
    final TownScene2 owner;

    SwitchToEditTask(TownScene2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.controller.release();
        // Created before the HUD because the HUD constructor takes this same handler instance.
        this.owner.portData = new SpriteInteractionHandler(this.owner);
        this.owner.controller = new UserGuideHud(this.owner, new org.andengine.engine.camera.b(
                this.owner.activity.screenWidth,
                this.owner.activity.screenHeight), this.owner.activity,
                this.owner.portData);
        this.owner.weatherEffect.setTarget(this.owner.portData);
        // Registers the new HUD so it receives guide-store notifications, including the
        // notifyGuideEnd sent at the end of this task.
        this.owner.activity.app.guidStore
                .addObserver((UserGuideHud) this.owner.controller);
        this.owner.bindLayers();
        this.owner.attachScenesLater(this.owner.controller);
        this.owner.activity.app.userStore.saveUserAsync();

        for (int i = 0; i < this.owner.townMap.nodes.size(); i++) {
            this.owner.townMap.nodes.get(i).sprite.listener =this.owner.portData;
        }
        this.owner.portSprite.listener = this.owner.portData;
        this.owner.activity.app.guidStore.notifyGuideEnd();
    }
}
