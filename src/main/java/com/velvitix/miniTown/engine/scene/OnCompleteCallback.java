/*
 * Runs after DetachRunnable has called N on every non-null entity.
 */
package com.velvitix.miniTown.engine.scene;

public interface OnCompleteCallback {
    public void onComplete();
}
