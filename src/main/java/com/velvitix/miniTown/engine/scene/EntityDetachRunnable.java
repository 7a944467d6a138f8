/*
 * Runnable that calls N on each non-null entity of the array it was given, in array order, then
 * calls the completion callback if one is set.
 */
package com.velvitix.miniTown.engine.scene;

final class EntityDetachRunnable implements Runnable {
    final TownScene owner;

    private final org.andengine.entity.a[] entities;
    private final OnCompleteCallback callback;

    EntityDetachRunnable(TownScene townScene, org.andengine.entity.a[] entities) {
        owner = townScene;
        this.entities = entities;
        this.callback = null;
    }

    @Override
    public final void run() {
        for (org.andengine.entity.a e : entities) {
            if (e != null) {
                e.N();
            }
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
