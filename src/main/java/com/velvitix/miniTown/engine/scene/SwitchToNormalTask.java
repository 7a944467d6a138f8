/*
 * Runnable that returns the owning TownScene2 to normal play. It releases the current controller,
 * builds a SpriteActionHandler and a TownScene controller around it, re-binds layers, schedules
 * the new controller's scenes and saves the user. It then re-points the map and port sprites to
 * the handler and resets the mode to DEFAULT. Unlike the edit switch, it registers nothing with
 * the guide store.
 */
package com.velvitix.miniTown.engine.scene;

import com.velvitix.miniTown.engine.sprite.SpriteActionHandler;

final class SwitchToNormalTask implements Runnable {
    final TownScene2 owner;

    SwitchToNormalTask(TownScene2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.controller.release();
        this.owner.portData = new SpriteActionHandler(this.owner);
        this.owner.controller = new TownScene(this.owner, new org.andengine.engine.camera.b(
                this.owner.activity.screenWidth,
                this.owner.activity.screenHeight), this.owner.activity,
                this.owner.portData);
        this.owner.weatherEffect.setTarget(this.owner.portData);
        this.owner.bindLayers();
        this.owner.attachScenesLater(this.owner.controller);
        this.owner.activity.app.userStore.saveUserAsync();
        // Every mapped node, and the port beside the map, is re-pointed, so taps reach the new
        // handler instead of the released one.
        for (int i = 0; i < this.owner.townMap.nodes.size(); i++) {
            this.owner.townMap.nodes.get(i).sprite.listener=  this.owner.portData;
        }
        this.owner.portSprite.listener = this.owner.portData;
        this.owner.setMode(TownMode.DEFAULT);
    }
}
