/*
 * Hosts the game on an AndEngine base activity. It builds the camera and engine options, loads day
 * and night music and creates the StartScene kept in hudScene. Its public fields hold the scenes,
 * services and dialog manager that the package's tasks, runnables and receiver reach through it.
 * onCreate registers GameActivityReceiver for the application's broadcast action, and that
 * receiver then switches scenes and starts the loading tasks. Music follows the clock and the
 * ringer mode. Social session updates lead to syncAccount, which refreshes, logs in or registers
 * the account through background work.
 */
package com.velvitix.miniTown.main.papaya;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.jalvedex.social.PPYFeedView;
import com.jalvedex.social.PPYSession;
import com.jalvedex.social.PPYSocial;
import com.velvitix.miniTown.app.ActivityHolder;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.LoginPlatform;
import com.velvitix.miniTown.app.ServiceType;
import com.velvitix.miniTown.dialog.ChangePhotoDialog;
import com.velvitix.miniTown.dialog.DialogManager;
import com.velvitix.miniTown.engine.SmoothCamera;
import com.velvitix.miniTown.engine.scene.BackgroundScene;
import com.velvitix.miniTown.engine.scene.LandScene;
import com.velvitix.miniTown.engine.scene.LoadingScene;
import com.velvitix.miniTown.engine.scene.OverlayScene;
import com.velvitix.miniTown.engine.scene.StartScene;
import com.velvitix.miniTown.engine.scene.TownScene2;
import com.velvitix.miniTown.engine.texture.TextureManager;
import com.velvitix.miniTown.service.FileUploadService;
import com.velvitix.miniTown.service.FriendService;
import com.velvitix.miniTown.service.GameSyncService;
import com.velvitix.miniTown.service.MailService;
import com.velvitix.miniTown.service.NewsService;
import com.velvitix.miniTown.service.PropertyService;
import com.velvitix.miniTown.service.PulseSyncService;
import com.velvitix.miniTown.service.facebook.FacebookShare;
import com.velvitix.miniTown.utils.CommonUtils;
import com.velvitix.miniTown.utils.Md5Util;

import java.util.Calendar;
import java.util.List;

import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity implements PPYSocial.Delegate {
    public APP app;
    public SmoothCamera sceneCamera;
    public int screenWidth;
    public int screenHeight;
    /**
     * Created by InitTask and null until then; shown again when a sync fails or a status broadcast
     * arrives.
     */
    public BackgroundScene loginScene;
    public TownScene2 mainGameScene;
    public LandScene friendVisitScene;
    /**
     * Shown by the receiver before UserLoadTask or FriendLandTask runs; created by InitTask.
     */
    public LoadingScene panelScene;
    public OverlayScene overlayScene;
    public GameSyncService userService;
    public FileUploadService imageService;
    public PropertyService propertyService;
    public FriendService friendService;
    public MailService mailService;
    public NewsService newsService;
    public PulseSyncService dataService;
    /**
     * Both tracks stay null if loading them throws, which is why every use checks for null.
     */
    public org.andengine.audio.music.a dayMusic;
    public org.andengine.audio.music.a nightMusic;
    /**
     * Scratch value, reread from the music stream on each volume key press before being stepped.
     */
    private int volumeLevel;
    private int maxVolume;
    public AudioManager audioManager;
    public ActivityHolder activityHelper;
    public DialogManager dialogManager;
    public StartScene hudScene;
    public FacebookShare facebookService;
    public RelativeLayout feedLayout;
    public boolean loginPending = false;
    /**
     * The receiver clears this when a status broadcast with code 1 arrives.
     */
    public boolean waitingForStatus = false;

    @Override
    protected final void a() {
        setContentView(R.layout.game);
        D = (RenderSurfaceView) findViewById(R.id.surfaceview);
        D.a(C, this);
    }

    /**
     * Does nothing while music is off in configStore. Hours 7 through 17 inclusive want the day
     * track and all others the night track; for example, hour 17 picks day, while 18 and 6 pick
     * night. In normal ringer mode, when the wanted track's i() is false, d() is called on it and
     * the other track is paused. In any other ringer mode both tracks are paused.
     */
    public final void updateMusicByHour(int hour) {
        if (app.configStore.isMusic()) {
            if (hour <= 17 && hour >= 7) {
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    // The other track is paused only when the wanted one gets d(), so a call while
                    // the wanted track already reports i() true changes nothing.
                    if (dayMusic != null && !dayMusic.i()) {
                        dayMusic.d();
                        pauseMusicTracks(nightMusic);
                    }
                } else {
                    pauseMusicTracks(dayMusic, nightMusic);
                }
            } else {
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    if (nightMusic != null && !nightMusic.i()) {
                        nightMusic.d();
                        pauseMusicTracks(dayMusic);
                    }
                } else {
                    pauseMusicTracks(dayMusic, nightMusic);
                }
            }
        }
    }

    @Override
    public final void a(org.andengine.ui.b callback) {
        TextureManager.init(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        org.andengine.audio.music.b.a("sound/");
        try {
            dayMusic = org.andengine.audio.music.b.a(m().h(), this, "day.ogg");
            dayMusic.a(true);
            nightMusic = org.andengine.audio.music.b.a(m().h(), this, "night.ogg");
            nightMusic.a(true);
        } catch (Exception e) {
            CommonUtils.handleError(e, null);
        }
        callback.a();
    }

    @Override
    public final void a(org.andengine.ui.c callback) {
        hudScene = new StartScene(this);
        callback.a(hudScene);
    }

    @Override
    public final void a(org.andengine.ui.d callback) {
        m().a(hudScene);
        hudScene.showViews();
        callback.a();
    }

    /**
     * Starts InitTask, which syncs game data off the UI thread and then builds the scenes in
     * onPostExecute.
     */
    public final void loadInitData() {
        new InitTask(this)
                .execute();
    }

    @Override
    public final void c() {
        super.c();
        pauseMusicTracks(dayMusic, nightMusic);
    }

    @Override
    public final void d() {
        super.d();
        if (m().c() != null
                && m().c() instanceof TownScene2) {
            updateMusicForCurrentHour();
        }
    }

    /**
     * Reads the local hour of day, from 0 to 23, and applies the matching track.
     */
    public final void updateMusicForCurrentHour() {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        updateMusicByHour(hour);
    }

    public final RenderSurfaceView getRenderSurfaceView() {
        return D;
    }

    @Override
    public final org.andengine.engine.options.b g() {
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        sceneCamera = new SmoothCamera(screenWidth, screenHeight);

        final org.andengine.engine.options.b engineOptions = new org.andengine.engine.options.b(org.andengine.engine.options.c.LANDSCAPE_SENSOR, new org.andengine.engine.options.resolutionpolicy.c(screenWidth, screenHeight), sceneCamera);
        engineOptions.b().d();
        engineOptions.b().b();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        return engineOptions;
    }

    /**
     * Calls e() on each given track whose i() is true; null tracks and tracks whose i() is false
     * are skipped.
     */
    private static void pauseMusicTracks(org.andengine.audio.music.a... musics) {
        for (org.andengine.audio.music.a music : musics) {
            if (music != null && music.i()) {
                music.e();
            }
        }
    }

    /**
     * Acts only when m().c() is the town scene. A new player at level id 1 with zero points and no
     * welcome dialog gets showSettings. Otherwise, an unfinished guide is reopened at its current
     * step.
     */
    public final void showStartupDialog() {
        if (m().c() instanceof TownScene2) {
            if (app.userStore.getLevel().levelid == 1 && app.userStore.getPoint() == 0 && dialogManager.welcomeDialog == null) {
                dialogManager.showSettings();
            } else if (!app.guidStore.isGuideFinished()) {
                dialogManager.showLoadingDialog(app.guidStore.currentStep());
            }
        }
    }

    /**
     * Adds a new feed view to the feed_view container; each call adds one more, and
     * RemoveViewsRunnable clears the container after a login.
     */
    public final void showFeedView() {
        PPYFeedView feedView = new PPYFeedView(this);
        feedLayout = (RelativeLayout) findViewById(R.id.feed_view);
        feedLayout.addView(feedView);
    }

    /**
     * Posts RemoveViewsRunnable to the UI thread, which clears the feed views, hides the HUD views
     * and reapplies the music for the hour.
     */
    public final void refreshAfterLogin() {
        this.runOnUiThread(new RemoveViewsRunnable(this));
    }

    @Override
    public void onAccountChanged(int arg0, int arg1) {
    }

    @Override
    public void onScoreUpdated() {
    }

    @Override
    public void onSessionUpdated() {
        syncAccount();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002 || requestCode == 10001) {
            ChangePhotoDialog uploadDialog = dialogManager.landDialog;
            if (resultCode == RESULT_OK) {
                if (uploadDialog != null) {
                    uploadDialog.loadPickedImage(requestCode, data);
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (uploadDialog != null) {
                    uploadDialog.albumButton.setText(getResources().getString(R.string.album));
                    uploadDialog.takePhotoButton.setText(getResources().getString(R.string.take_photo));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHelper = new ActivityHolder(this);
        app = (APP) getApplicationContext();
        // From API level 34 a receiver registered at runtime must declare whether it is exported;
        // registering it as not exported limits it to this app's own broadcasts.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(gameReceiver, new IntentFilter(app.broadcastAction), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(gameReceiver, new IntentFilter(app.broadcastAction));
        }

        userService = (GameSyncService) ServiceType.USER_SERVICE.getService();
        imageService = (FileUploadService) ServiceType.IMAGE_SERVICE.getService();
        propertyService = (PropertyService) ServiceType.PROPERTY_SERVICE.getService();
        friendService = (FriendService) ServiceType.FRIEND_SERVICE.getService();
        mailService = (MailService) ServiceType.MAIL_SERVICE.getService();
        newsService = (NewsService) ServiceType.NEWS_SERVICE.getService();
        dataService = (PulseSyncService) ServiceType.DATA_SERVICE.getService();
        dialogManager = new DialogManager(this);
        // Registers this activity for session, score and account callbacks; of these, only
        // onSessionUpdated does anything.
        PPYSocial.addDelegate(this);
        facebookService = new FacebookShare(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(dialogManager.confirmDialog != null && dialogManager.confirmDialog.isShowing()){
                    dialogManager.confirmDialog.cancel();
                }else{
                    dialogManager.showTextDialog(getResources().getString(R.string.exit), getResources().getString(R.string.exitGame), 
                            new ExitDialogCancelListener(this));
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (--volumeLevel <= 0) {
                    volumeLevel = 0;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, AudioManager.FLAG_SHOW_UI);
                break;

            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (++volumeLevel > maxVolume) {
                    volumeLevel = maxVolume;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, AudioManager.FLAG_SHOW_UI);
                break;
            default:
                break;
        }
        
        return true;
    }

    /**
     * Maps the social session user to a game account. For UID 42 the email is "42@PAPAYA" and the
     * password is Md5Util.md5Hex of that email. A matching stored email only refreshes friends and
     * news. Otherwise a TEMP account is registered, and any other account type is logged in. A UID
     * of 0 or less does nothing.
     */
    private void syncAccount() {
        PPYSession session = PPYSession.getInstance();
        if (session.getUID() > 0) {
            String username = String.valueOf(session.getUID());
            String nickName = session.getNickname();
            String email = username + "@" + LoginPlatform.PAPAYA.name();
            String pwd = Md5Util.md5Hex(email);
            if (email.equals(app.userStore.getEmail())) {
                new SessionRefreshThread(this)
                        .start();
            } else {
                if (app.userStore.getAccountType() != LoginPlatform.TEMP.ordinal()) {
                    if (!app.userStore.getEmail()
                            .equals(email)) {
                        new PapayaLoginTask(this, this)
                                .execute(nickName, email, pwd, LoginPlatform.PAPAYA);
                    }
                } else {
                    new PapayaRegisterTask(this, this)
                            .execute(nickName, email, pwd, LoginPlatform.PAPAYA);
                }
            }
        }
    }

    /**
     * Created by the field initialiser, so it already exists when onCreate registers it.
     */
    public BroadcastReceiver gameReceiver = new GameActivityReceiver(this);

    @Override
    protected void onUserLeaveHint() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        // the launcher on top means the user went to the home screen
        if (taskInfo.get(0).topActivity.getClassName().toLowerCase().indexOf("launcher") >= 0) {
            // The exit dialog also sends this notify broadcast when its confirmation is accepted.
            app.broadcastNotify();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.mobclick.android.b.b(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        com.mobclick.android.b.a(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (m().c() != null
                && m().c() instanceof StartScene) {
            if (hudScene != null) {
                if (hasFocus) {
                    hudScene.showViews();
                } else {
                    if (hudScene.loadingDialog == null
                            || !hudScene.loadingDialog.isShowing()) {
                        hudScene.hideViews();
                    }
                }
            }

        } else {
            if (hudScene != null) {
                hudScene.hideViews();
            }
        }
    }
}
