/*
 * Receives the application's broadcasts for GameActivity and acts on the int extra "code". The
 * first switch ends the process, shows the level-up and achievement popups, returns to the login
 * scene with a status, or returns to the town scene. The second switch shows the loading scene and
 * starts UserLoadTask or FriendLandTask. A missing extra reads as 0, which neither switch handles.
 */
package com.velvitix.miniTown.main.papaya;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.data.entity.Achievement;
import com.velvitix.miniTown.data.entity.Level;
import com.velvitix.miniTown.engine.scene.LoadingType;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.engine.texture.SoundEffect;
import com.velvitix.miniTown.engine.texture.SoundPlayer;

final class GameActivityReceiver extends BroadcastReceiver {

    final GameActivity activity;

    GameActivityReceiver(GameActivity gameActivity) {
        super();
        this.activity = gameActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        switch (intent.getIntExtra("code", 0)) {
            case 2:
                // Code 2 ends the whole process at once, without the activity's normal shutdown
                // callbacks.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case 3:
                if (bundle != null) {
                    Level userLevel = (Level) bundle.getSerializable("userlevel");
                    if (userLevel != null) {
                        // The level-up count rises and is saved on every level-up broadcast. The
                        // runnable is posted only when the stored level id is 4, whatever level
                        // the broadcast carried.
                        activity.app.userStore.setLevelUpCount(activity
                                .app.userStore.getLevelUpCount() + 1);
                        if (activity.app.userStore.getLevel().levelid == 4) {
                            activity.runOnUiThread(new LevelUnlockRunnable(this));
                        }
                        activity.app.userStore.saveUserAsync();
                        SoundPlayer.play(SoundEffect.BUILDING_FINISH);
                        activity.dialogManager.showHelp();
                    }
                }
                break;
            case 4:
                if (bundle != null) {
                    Achievement achievement = (Achievement) bundle.getSerializable("achievements");
                    if (achievement != null) {
                        SoundPlayer.play(SoundEffect.BUILDING_FINISH);
                        activity.dialogManager.showAchievement(achievement);
                    }
                }
                break;
            case 1:
                // The wait flag is cleared even when loginScene is still null. The logout and the
                // scene change need InitTask to have created loginScene first.
                activity.waitingForStatus = false;
                ErrorCode errorCode = (ErrorCode) intent.getExtras()
                        .get("status");
                if (activity.loginScene != null) {
                    activity.app.userStore.setLoggedIn(false);
                    activity.m().a(activity.loginScene);
                    activity.loginScene.applyConfig(errorCode);
                }
                break;
            case 7:
                // Code 7 needs mainGameScene to exist, which requires an earlier successful
                // InitTask or UserLoadTask.
                activity.mainGameScene.bindLayers();
                activity.mainGameScene.setMode(TownMode.DEFAULT);
                activity.m().a(activity.mainGameScene);
                break;
            default:
                break;
        }

        // The second switch reads the same code; codes 5 and 6 appear only here, so the two
        // switches never both act.
        switch (intent.getIntExtra("code", 0)) {
            case 5:
                activity.m().a(activity.panelScene);
                activity.panelScene.a(LoadingType.USER);
                new UserLoadTask(activity)
                        .execute();
                break;
            case 6:
                activity.m().a(activity.panelScene);
                activity.panelScene.a(LoadingType.FRIEND);
                // Code 6 needs a bundle whose int "fid" is the friend id that FriendLandTask
                // fetches.
                new FriendLandTask(activity)
                        .execute(bundle.getInt("fid"));
                break;
            default:
                break;
        }
    }
}
