/*
 * Covers the activity's account and lifecycle paths against the stub GameServer held in GameHost:
 * a social login taking over the guest account, the start screen's sound and music settings with
 * the volume and back keys, the update prompt for a too-low version, and a refused save after the
 * session expires followed by a restart. Some tests build the activity directly with Robolectric
 * so that it is still on the start screen or the version check. Server state set for one test is
 * reset in a finally block, because GameHost.gameServer is shared.
 */
package com.velvitix.miniTown.main.papaya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.jalvedex.social.PPYSession;
import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.ErrorCode;
import com.velvitix.miniTown.app.LoginPlatform;
import com.velvitix.miniTown.data.entity.PulseData;
import com.velvitix.miniTown.dialog.ConfirmDialog;
import com.velvitix.miniTown.engine.scene.BackgroundScene;
import com.velvitix.miniTown.engine.scene.StartScene;
import com.velvitix.miniTown.service.PulseSyncServiceTest;
import com.velvitix.miniTown.stub.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The account sync, the settings and keys, the update prompt, the session loss. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void socialLoginTakesOverTheGuestAccount() {
        GameActivity activity = GameHost.start();
        APP app = activity.app;
        // The expected email is the SDK session's UID followed by "@PAPAYA".
        String email = PPYSession.getInstance().getUID() + "@PAPAYA";
        // Both must hold: the email is stored and the town is the current scene again, showing it
        // was reloaded after the login.
        assertTrue(GameHost.runUntil(() -> email.equals(app.userStore.getEmail())
                && activity.m().c() == activity.mainGameScene, 10000));

        // the guest's own account now carries the social login, and the town was loaded again under it
        GameServer.Account account = GameHost.gameServer.state().accounts.get(app.userStore.getUserId());
        assertEquals(email, account.email);
        assertEquals(LoginPlatform.PAPAYA.ordinal(), app.userStore.getAccountType());
        assertEquals(LoginPlatform.PAPAYA.ordinal(), account.detail.get("accounttype").getAsInt());
        String log;
        synchronized (GameHost.gameServer.state()) {
            log = String.join("\n", GameHost.gameServer.state().received);
        }
        // A raw substring match, so the request body must list deviceid before email with exactly
        // these values.
        assertTrue(log.contains("/user/login {\"deviceid\":\"" + app.deviceName + "\",\"email\":\"" + email + "\""));
        // The reloaded town has the same three buildings as a first start.
        assertEquals(3, activity.mainGameScene.townMap.nodes.size());
    }

    @Test
    public void startScreenSettingsMusicAndKeys() {
        // Built without GameHost.start so that the start screen is still showing.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        APP app = activity.app;
        // before play the engine shows the start screen; a tap on its sound or music button reaches its touch handler
        assertTrue(activity.m().c() instanceof StartScene);
        StartScene start = (StartScene) activity.m().c();
        assertTrue(GameHost.tap(activity, start.o().get(1), false));
        assertFalse(app.configStore.isSound());
        // Each tap on this button flips the music setting: this one turns it off, and the later
        // tap turns it back on.
        assertTrue(GameHost.tap(activity, start.o().get(2), false));
        assertFalse(app.configStore.isMusic());
        // day and night music follow the hour, only while music is on
        activity.updateMusicByHour(10);
        assertFalse(activity.dayMusic.i());
        assertTrue(GameHost.tap(activity, start.o().get(2), false));
        assertTrue(app.configStore.isMusic());
        // The same hour gives a different dayMusic result once music is on, so the setting, not
        // only the hour, decides.
        activity.updateMusicByHour(10);
        assertTrue(activity.dayMusic.i());
        activity.updateMusicByHour(22);
        assertTrue(activity.nightMusic.i());
        assertFalse(activity.dayMusic.i());
        // the logo's modifier ends as the clock runs, and its listener starts the loading
        assertNull(activity.mainGameScene);
        // The main scene exists only after loading, which the clock must drive for up to 30
        // seconds.
        assertTrue(GameHost.runUntil(() -> activity.mainGameScene != null, 30000));

        AudioManager audio = activity.audioManager;
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Each volume key moves the music stream by one step, so up then down returns to the
        // starting volume.
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // back asks first; only the confirmation ends the game
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GameHost.run(100);
        ConfirmDialog exit = activity.dialogManager.confirmDialog;
        assertEquals(activity.getString(R.string.exitGame), GameHost.text(exit, R.id.confirm_content));
        exit.findViewById(R.id.pop_okbtn).performClick();
        GameHost.run(100);
        // Robolectric's ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void olderVersionIsAskedToUpdate() {
        // A minimum of 1.30 makes the server reject this build's version, which brings up the
        // update prompt.
        GameHost.gameServer.state().minVersion = "1.30";
        try {
            GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
            assertTrue(GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.confirmDialog), 30000));
            ConfirmDialog prompt = activity.dialogManager.confirmDialog;
            assertEquals(activity.getString(R.string.version_too_low), GameHost.text(prompt, R.id.confirm_content));
            prompt.findViewById(R.id.pop_okbtn).performClick();
            GameHost.run(100);
            Intent update = shadowOf(activity).getNextStartedActivity();
            // the SDK's signup page, which its login push may open meanwhile, comes first then
            while (update != null && !Intent.ACTION_VIEW.equals(update.getAction())) {
                update = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_VIEW, update.getAction());
            // The update link comes from the GAME_NEW_VERSION_URL meta-data of the app.
            assertEquals(activity.app.getMetaString("GAME_NEW_VERSION_URL"), update.getDataString());
        } finally {
            // Resetting the shared server state keeps later tests from seeing the update prompt.
            GameHost.gameServer.state().minVersion = null;
        }
    }

    @Test
    public void lostSessionShowsTheErrorAndRestarts() throws Exception {
        GameActivity activity = GameHost.start();
        APP app = activity.app;
        GameServer.Account account = GameHost.gameServer.state().accounts.get(app.userStore.getUserId());
        // Waits until the server holds the account's achievements and no PulseData is pending, so
        // the single row counted next is the one from this change.
        assertTrue(GameHost.runUntil(() -> !account.achievements.isEmpty()
                && app.getPersistence().getCount(PulseData.class, "id", null) == 0, 10000));
        // Changing the server's session makes the client's stored session no longer match.
        account.session = "expired";
        app.userStore.setCash(app.userStore.getCash() + 5);
        app.userStore.syncPulseAsync();
        // The cash change queued by syncPulseAsync must appear as exactly one PulseData row of
        // type 1.
        assertTrue(GameHost.runUntil(() -> app.getPersistence().getCount(PulseData.class, "id", "type = 1") == 1, 5000));

        // the next save is refused: the login screen and the error
        PulseSyncServiceTest.periodEnds(activity.mainGameScene, "nextShortTickMs");
        assertTrue(GameHost.runUntil(() -> activity.m().c() instanceof BackgroundScene, 5000));
        assertFalse(app.userStore.isLoggedIn());
        assertTrue(activity.dialogManager.errorDialog.isShowing());
        assertEquals(ErrorCode.UNAUTHORIZED.getMessage(), GameHost.text(activity.dialogManager.errorDialog, R.id.msg));
        // The refused change stays stored with type 1 and saving = 0, so it is kept rather than
        // dropped.
        assertEquals(1, app.getPersistence().getCount(PulseData.class, "id", "type = 1 and saving = 0"));

        // restart logs in again and brings the town back
        activity.dialogManager.errorDialog.findViewById(R.id.restart).performClick();
        assertTrue(GameHost.runUntil(() -> activity.m().c() == activity.mainGameScene, 10000));
        assertTrue(app.userStore.isLoggedIn());
        // The restart's login leaves the server account with a session other than "expired".
        assertFalse("expired".equals(account.session));
    }
}
