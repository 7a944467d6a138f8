/*
 * Runs the first load after startup. In the background it checks for game data updates, syncs game
 * data and, when textures are not yet loaded, initialises sound and loads all textures. On the UI
 * thread it creates any missing scenes. It then either builds the player's island in the town
 * scene or returns to the login scene with the server's error code. Whatever the result, it may
 * show the version dialog, initialises the social SDK with SocialConfig and adds a feed view.
 */
package com.velvitix.miniTown.main.papaya;

import android.os.AsyncTask;

import com.jalvedex.social.PPYSocial;
import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.app.LoginPlatform;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.engine.scene.BackgroundScene;
import com.velvitix.miniTown.engine.scene.LoadingScene;
import com.velvitix.miniTown.engine.scene.OverlayScene;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.engine.scene.TownScene2;
import com.velvitix.miniTown.engine.scene.LandScene;
import com.velvitix.miniTown.engine.texture.SoundPlayer;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.service.DecorationService;
import com.velvitix.miniTown.utils.ResourceUtils;

final class InitTask extends AsyncTask {
    final GameActivity activity;

    InitTask(GameActivity gameActivity) {
        super();
        this.activity = gameActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        activity.userService.checkGameDataUpdate();
        BaseResponse rs = activity.userService.syncGameData();

        // Skipped once TextureManager.loaded is true, so a later run does not reload textures or
        // reinitialise sound.
        if (!TextureManager.loaded) {
            SoundPlayer.init(activity);
            TextureManager.loadAllTextures();
        }
        return rs;
    }

    @Override
    protected final void onPostExecute(Object result) {
        BaseResponse rs = (BaseResponse) result;

        // These two scenes are created even when the sync fails, because the failure path shows
        // loginScene right away.
        if (activity.loginScene == null) {
            activity.loginScene = new BackgroundScene(activity);
        }

        if (activity.panelScene == null) {
            activity.panelScene = new LoadingScene(activity);
        }

        if (rs.success) {
            // The three game scenes share sceneCamera and are created only when missing, so a
            // repeated run reuses them.
            if (activity.mainGameScene == null) {
                activity.mainGameScene = new TownScene2(activity.sceneCamera, activity);
            }
            if (activity.friendVisitScene == null) {
                activity.friendVisitScene = new LandScene(activity.sceneCamera, activity);
            }
            if (activity.overlayScene == null) {
                activity.overlayScene = new OverlayScene(activity, activity.sceneCamera);
            }

            DecorationService decorationService = (DecorationService) ServiceType.DECORATION_SERVICE.getService();
            // DecorationService turns the stored island into the land the town scene loads;
            // populateSprites then reads the scene's portData.
            activity.mainGameScene.loadLand(decorationService.loadLand(activity
                    .app.userStore.getIsland()));
            activity.mainGameScene.populateSprites(activity.mainGameScene.portData);
            activity.mainGameScene.animateWater();
            activity.mainGameScene.setMode(TownMode.DEFAULT);
            activity.mainGameScene.ensureOverlay();
            activity.mainGameScene.refreshQueuedBubbles();
            activity.mainGameScene.spawnIdleBubbles();
            activity.mainGameScene.scrollRequested = true;
            // The friend and news refresh runs on its own thread, and TEMP accounts skip it.
            if (activity.app.userStore.getAccountType() != LoginPlatform.TEMP
                    .ordinal()) {
                new InitRefreshThread(this)
                        .start();
            }

            if (!activity.app.guidStore.isGuideFinished()) {
                activity.app.guidStore.notifyGuideEnd();
            }
            activity.app.userStore.updateLoginStreak();
            activity.app.userStore.notifyConsecutiveLogin();
            activity.hudScene.startTransition();
        } else {
            activity.hudScene.cancelLoading();
            activity.m().a(activity.loginScene);
            activity.loginScene.applyConfig(ErrorCode.fromCode(rs.code));
        }
        // the installed version is older than the one the server requires
        if(activity.app.speed > 1.24){
            activity.dialogManager.showTextDialog(ResourceUtils.getString(activity, R.string.popup_info_title),
                    ResourceUtils.getString(activity, R.string.version_too_low), new VersionUpdateCancelListener(this));
        }
        // Runs on both the success and the failure path, after the version check.
        PPYSocial.initWithConfig(activity, new SocialConfig(this));
        // The HUD views are hidden unless the stored email is one made by
        // GameActivity.syncAccount, which contains "@PAPAYA".
        if (activity.app.userStore.getEmail() == null
                || activity.app.userStore.getEmail().indexOf("@PAPAYA") < 0) {
            activity.hudScene.hideViews();
        }
        activity.showFeedView();
    }
}
