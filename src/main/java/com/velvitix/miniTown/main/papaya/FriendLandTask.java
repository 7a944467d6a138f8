/*
 * Loads a friend's island in the background and shows it in the friend-visit scene. The receiver
 * starts this task with a friend id as its only parameter. doInBackground fetches the island
 * detail through FriendService. onPostExecute then binds the scene's layers, sets FRIEND mode and
 * loads the land. On a null result it passes null to the loading scene and broadcasts a FAILED
 * status instead.
 */
package com.velvitix.miniTown.main.papaya;

import android.os.AsyncTask;

import com.velvitix.miniTown.api.response.IsLandDetail;
import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.engine.scene.LoadingCheckpoint;
import com.velvitix.miniTown.engine.scene.TownMode;

final class FriendLandTask extends AsyncTask {
    final GameActivity activity;

    FriendLandTask(GameActivity gameActivity) {
        super();
        this.activity = gameActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Checkpoint 4 is marked before the request; checkpoint 3 is marked only after a
        // successful load.
        LoadingCheckpoint.CHECK_POINT_4.reached = true;
        IsLandDetail friendLandDetail = activity.friendService.getIslandDetail("" + (Integer) params[0]);
        if (friendLandDetail != null) {
            // The requested id is written into userinfo, so the loaded land carries the id that
            // was asked for.
            friendLandDetail.userinfo.userid = (Integer) params[0];
        }
        return friendLandDetail;
    }

    @Override
    protected final void onPostExecute(Object result) {
        IsLandDetail rs = (IsLandDetail) result;
        if (rs != null) {
            activity.panelScene.a(activity.friendVisitScene);
            activity.friendVisitScene.bindLayers();
            activity.friendVisitScene.setMode(TownMode.FRIEND);
            activity.friendVisitScene.loadLand(rs);
            LoadingCheckpoint.CHECK_POINT_3.reached = true;
        } else {
            activity.panelScene.a((org.andengine.entity.scene.b) null);
            activity.app.sendStatusBroadcast(ErrorCode.FAILED);
        }
    }
}
