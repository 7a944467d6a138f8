/*
 * Runnable that passes each scene of the array it was given to the owner's b method, in array
 * order.
 */
package com.velvitix.miniTown.engine.scene;

final class SceneAttachRunnable implements Runnable {
    final TownScene owner;

    private final org.andengine.entity.scene.e[] scenes;

    SceneAttachRunnable(TownScene townScene, org.andengine.entity.scene.e[] scenes) {
        owner = townScene;
        this.scenes = scenes;
    }

    @Override
    public final void run() {
        for (org.andengine.entity.scene.e s : scenes) {
            owner.b(s);
        }
    }
}
