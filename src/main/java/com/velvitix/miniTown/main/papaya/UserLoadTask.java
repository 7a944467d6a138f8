/*
 * Reloads the player's own town after the receiver shows the loading scene with LoadingType.USER.
 * doInBackground marks checkpoints 1 and 2 and syncs game data. On success, onPostExecute creates
 * any missing scenes, prepares the town scene, starts GameStartTask and BackgroundWorker and sets
 * edit mode from the guide state. On failure it passes null to the loading scene and broadcasts
 * the server's error code.
 */
package com.velvitix.miniTown.main.papaya;

import android.os.AsyncTask;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.engine.scene.LandScene;
import com.velvitix.miniTown.engine.scene.LoadingCheckpoint;
import com.velvitix.miniTown.engine.scene.OverlayScene;
import com.velvitix.miniTown.engine.scene.TownScene2;

final class UserLoadTask extends AsyncTask {
    final GameActivity activity;

    UserLoadTask(GameActivity gameActivity) {
        super();
        this.activity = gameActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        LoadingCheckpoint.CHECK_POINT_1.reached = true;
        LoadingCheckpoint.CHECK_POINT_2.reached = true;
        return activity.userService.syncGameData();
    }

    @Override
    protected final void onPostExecute(Object result) {
        BaseResponse rs = (BaseResponse) result;
        if (rs.success) {
            // All three scenes are created together only when the town scene is missing; if it
            // exists, the other two are used as they are.
            if (activity.mainGameScene == null) {
                activity.mainGameScene = new TownScene2(activity.sceneCamera, activity);
                activity.friendVisitScene = new LandScene(activity.sceneCamera, activity);
                activity.overlayScene = new OverlayScene(activity, activity.sceneCamera);
            }
            activity.panelScene.a(activity.mainGameScene);
            activity.mainGameScene.bindLayers();
            activity.mainGameScene.clearLayers();
            // GameStartTask is handed to the activity's a method between clearing the layers and
            // ensuring the overlay.
            activity.a(new GameStartTask(this));
            activity.mainGameScene.ensureOverlay();
            new BackgroundWorker(this).start();
            // The guide store is reloaded right before isGuideFinished is read; an unfinished
            // guide enters edit mode, and a finished one leaves it.
            activity.app.guidStore.reload();
            if (!activity.app.guidStore.isGuideFinished()) {
                activity.mainGameScene.enterEditMode();
            } else {
                activity.mainGameScene.exitEditMode();
            }
        } else {
            activity.panelScene.a((org.andengine.entity.scene.b) null);
            activity.app.sendStatusBroadcast(ErrorCode.fromCode(rs.code));
        }
    }
}
