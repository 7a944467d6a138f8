/*
 * A Runnable that shows the StartScene's loading dialog first and only then calls loadInitData on
 * its activity.
 */
package com.velvitix.miniTown.engine.scene;

final class ShowMenuTask implements Runnable {
    final StartScene scene;

    ShowMenuTask(StartScene pScene) {
        scene = pScene;
    }

    @Override
    public final void run() {
        scene.loadingDialog.show();
        scene.activity.loadInitData();
    }
}
