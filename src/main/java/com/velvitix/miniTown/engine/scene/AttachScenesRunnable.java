/*
 * Runnable that hands each entry of its captured array, in array order, to b on the TownScene3 it
 * was built with.
 */
package com.velvitix.miniTown.engine.scene;

/**
 * attachScenesLater passes one of these to the activity's a, so the scenes reach b only when that
 * runnable is run.
 */
final class AttachScenesRunnable implements Runnable {
    final TownScene3 scene;

    private final org.andengine.entity.scene.e[] scenes;

    AttachScenesRunnable(TownScene3 outerInstance, org.andengine.entity.scene.e[] scenes2) {
        this.scene = outerInstance;
        this.scenes = scenes2;
    }

    @Override
    public final void run() {
        for (org.andengine.entity.scene.e scene2 : scenes) {
            this.scene.b(scene2);
        }

    }
}
