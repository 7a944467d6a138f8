/*
 * Runnable that calls N on each non-null entity of its captured array and then runs the optional
 * callback, so the callback follows every entity.
 */
package com.velvitix.miniTown.engine.scene;

final class DetachRunnable implements Runnable {
    final TownScene3 scene;
    
    private final org.andengine.entity.c[] touchables;
    private final OnCompleteCallback callback;

    DetachRunnable(TownScene3 outerInstance, org.andengine.entity.c[] touchables2, OnCompleteCallback callback2) {
        this.scene = outerInstance;
        this.touchables = touchables2;
        this.callback = callback2;
    }

    @Override
    public final void run() {
        for (org.andengine.entity.c touchable : touchables) {
            // Null entries are skipped instead of throwing.
            if (touchable != null)
                touchable.N();
        }

        if (this.callback != null) {
            this.callback.onComplete();
        }
    }
}
