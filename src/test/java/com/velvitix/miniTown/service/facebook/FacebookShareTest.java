/*
 * Robolectric test that taps the level-up dialog's share button three times. The first tap has no
 * session yet, so it only logs in and stores the token. The second tap shares and closes the
 * dialog. After the session is made to expire, a fresh dialog's tap logs in again.
 */
package com.velvitix.miniTown.service.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.dialog.LevelUpShareTest;
import com.velvitix.miniTown.dialog.SocialDialogTest;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The level-up dialog's Facebook button logs in through the client, then uploads the photo. */
@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
    @Test
    public void levelUpLogsInAndUploadsThePhoto() {
        GameActivity activity = SocialDialogTest.startInTown();
        FacebookShare share = activity.facebookService;
        Dialog dialog = LevelUpShareTest.levelUp(activity);
        dialog.findViewById(R.id.upgrade_renren).performClick();
        GameHost.run(100);
        assertTrue(share.isSessionValid());
        // The token must also be saved as access_token in the "facebook-session" preferences.
        assertEquals(share.session.getAccessToken(), activity.getSharedPreferences("facebook-session", 0).getString("access_token", null));
        assertEquals(activity.getString(R.string.binding_sina_success), ShadowToast.getTextOfLatestToast());
        // Logging in leaves the dialog open, so sharing needs a second tap.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.upgrade_renren).performClick();
        assertFalse(dialog.isShowing());
        // The result of runUntil is ignored here; the next line is the actual check.
        GameHost.runUntil(() -> ShadowToast.showedToast(activity.getString(R.string.share_success)), 5000);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.share_success)));

        // once the session has ended, the next share logs in again
        share.session.setAccessExpires(1);
        dialog = LevelUpShareTest.levelUp(activity);
        // Clearing the earlier toasts makes sure the success toast checked below comes from this
        // tap.
        ShadowToast.reset();
        dialog.findViewById(R.id.upgrade_renren).performClick();
        GameHost.run(100);
        assertEquals(activity.getString(R.string.binding_sina_success), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isSessionValid());
    }
}
