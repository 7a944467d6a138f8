/*
 * Exercises the screenshot share flow against stub servers. A helper enters camera mode through
 * the HUD, presses the overlay's shutter and returns the channel choice, which the test uses
 * twice. The first channel opens a compose popup whose send posts a media request and then a
 * status request to the stub server. The second channel needs one click to make its session valid
 * and another to open the upload dialog, which stays open until a message is typed. Each send
 * returns the scene to DEFAULT mode.
 */
package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Camera mode takes a screenshot, the channel choice opens a compose popup, and the post goes out. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotShareDialogTest {
    /** The dialog of the type that was shown last. */
    static <T> T shown(Class<T> type) {
        // Walks every dialog shown so far and keeps overwriting the match, so the result is the
        // last one shown of that type, or null when none is.
        T last = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            last = type.isInstance(dialog) ? type.cast(dialog) : last;
        }
        return last;
    }

    /** Enters camera mode from the HUD and presses the overlay's shutter; returns the channel choice. */
    static ScreenshotShareDialog screenshot(GameActivity activity) {
        // the camera's touch control comes once the town's opening zoom has settled
        GameHost.runUntil(() -> activity.mainGameScene.overlayEntity != null, 10000);
        assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.screenshotButton, false));
        assertEquals(TownMode.SCREENSHOT, activity.mainGameScene.mode);
        org.andengine.entity.scene.e shutter = null;
        // The shutter is picked by simple class name among the controller's touch areas; with no
        // match it stays null and the tap assertion fails.
        for (org.andengine.entity.scene.e area : activity.mainGameScene.controller.o()) {
            shutter = area.getClass().getSimpleName().equals("ScreenshotButton") ? area : shutter;
        }
        assertTrue(GameHost.tap(activity, shutter, false));
        GameHost.run(100);
        ScreenshotShareDialog choice = shown(ScreenshotShareDialog.class);
        assertTrue(choice.isShowing());
        return choice;
    }

    @Test
    public void screenshotIsTweetedAndUploaded() {
        GameActivity activity = SocialDialogTest.startInTown();
        LevelUpShareTest.twitterLoggedIn(activity);
        ScreenshotShareDialog choice = screenshot(activity);
        choice.findViewById(R.id.first_channel).performClick();
        GameHost.run(100);
        TwitterSendPopup tweet = shown(TwitterSendPopup.class);
        assertTrue(tweet.isShowing());
        assertEquals(activity.getString(R.string.take_phoho_sina_sendmessage), tweet.getMessage());
        ((TextView) tweet.findViewById(R.id.msg)).setText("My harbour");
        // After the 10-character message "My harbour" is typed, the counter must read msg_count
        // formatted with 130.
        String left = String.format(activity.getString(R.string.msg_count), 130);
        assertEquals(left, ((TextView) tweet.findViewById(R.id.count)).getText().toString());
        int before = GameHost.twitterServer.received().size();
        tweet.findViewById(R.id.send).performClick();
        GameHost.run(100);
        assertEquals(TownMode.DEFAULT, activity.mainGameScene.mode);
        // Both requests come after the count taken before sending, in order: the media upload
        // first, then the status line carrying the typed message.
        GameHost.runUntil(() -> GameHost.twitterServer.received().size() >= before + 2, 10000);
        List<String> sent = GameHost.twitterServer.received();
        assertTrue(sent.get(before).startsWith("media "));
        assertTrue(sent.get(before + 1), sent.get(before + 1).startsWith("status My harbour http://twitgoo.com/"));

        choice = screenshot(activity);
        choice.findViewById(R.id.second_channel).performClick();
        GameHost.run(100);
        // The first click on the second channel only brings the session up and leaves the choice
        // open, so the same button is clicked again to reach the upload dialog.
        assertTrue(activity.facebookService.isSessionValid());
        choice.findViewById(R.id.second_channel).performClick();
        GameHost.run(100);
        ImageUploadDialog upload = shown(ImageUploadDialog.class);
        assertTrue(upload.isShowing());
        // Sending with an empty message does nothing, so the dialog is still showing.
        upload.findViewById(R.id.facebook_send).performClick();
        assertTrue(upload.isShowing());
        ((TextView) upload.findViewById(R.id.facebook_msg)).setText("My harbour");
        assertEquals(left, ((TextView) upload.findViewById(R.id.facebook_count)).getText().toString());
        upload.findViewById(R.id.facebook_send).performClick();
        GameHost.run(100);
        assertEquals(TownMode.DEFAULT, activity.mainGameScene.mode);
        GameHost.runUntil(() -> ShadowToast.showedToast(activity.getString(R.string.share_success)), 5000);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.share_success)));
    }
}
