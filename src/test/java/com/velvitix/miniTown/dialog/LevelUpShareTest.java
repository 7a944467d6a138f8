package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** G24: the level-up dialog's Twitter button posts its text and image to Twitter's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LevelUpShareTest {
    /** Plays up to the next level, which shows the level-up dialog. */
    public static LevelUpDialog levelUp(GameActivity activity) {
        activity.app.userStore.addPoints(activity.app.userStore.getLevel().ptl);
        GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.summaryDialog), 3000);
        return activity.dialogManager.summaryDialog;
    }

    /** Stores an access token where the Twitter login keeps it: the share begins behind the login. */
    static void twitterLoggedIn(GameActivity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("oauth_token", "token-1")
                .putString("oauth_token_secret", "secret-1").commit();
    }

    @Test
    public void levelUpTweetsTextAndImage() {
        GameActivity activity = SocialDialogTest.startInTown();
        twitterLoggedIn(activity);
        LevelUpDialog dialog = levelUp(activity);
        int before = GameHost.twitterServer.received().size();
        dialog.findViewById(R.id.upgrade_sina).performClick();
        assertFalse(dialog.isShowing());
        GameHost.runUntil(() -> ShadowToast.showedToast(activity.getString(R.string.success)), 10000);
        List<String> sent = GameHost.twitterServer.received().subList(before, before + 2);
        assertTrue(sent.get(0), sent.get(0).startsWith("media "));
        assertTrue(sent.get(1), sent.get(1).startsWith("status " + activity.getString(R.string.share_upgrade) + " http://twitgoo.com/"));
    }
}
