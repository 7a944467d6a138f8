/*
 * A Runnable that, when run, only calls login on the facebookService of the StartScene's activity.
 */
package com.velvitix.miniTown.engine.scene;

final class SceneRefreshTask implements Runnable {
    final StartScene scene;

    SceneRefreshTask(StartScene pScene) {
        scene = pScene;
    }

    @Override
    public final void run() {
        scene.activity.facebookService.login();
    }
}
