package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The level-up dialog's Twitter button signs in to Twitter's stand-in, then posts its text and image there. */
@RunWith(RobolectricTestRunner.class)
public class LevelUpShareTest {
    /** Plays up to the next level, which shows the level-up dialog. */
    public static LevelUpDialog levelUp(GameActivity activity) {
        activity.app.userStore.setPoint(activity.app.userStore.getLevel().ptl);
        GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.summaryDialog), 3000);
        return activity.dialogManager.summaryDialog;
    }

    /** Stores an access token where the Twitter login keeps it: the share begins behind the login. */
    static void twitterLoggedIn(GameActivity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("oauth_token", "token-1")
                .putString("oauth_token_secret", "secret-1").commit();
    }

    @Test
    public void levelUpSignsInToTwitterThenTweetsTextAndImage() throws Exception {
        GameActivity activity = SocialDialogTest.startInTown();
        LevelUpDialog dialog = levelUp(activity);
        // with no token the button opens the sign-in; the test does its WebView's part: it opens the
        // page the dialog loaded and hands the page's redirect to the dialog's client
        dialog.findViewById(R.id.upgrade_sina).performClick();
        GameHost.runUntil(() -> dialog.twitterService.loginDialog != null && shadowOf(webView(dialog)).getLastLoadedUrl() != null, 10000);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView(dialog)).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        shadowOf(webView(dialog)).getWebViewClient().shouldOverrideUrlLoading(webView(dialog), page.getHeaderField("Location"));
        assertTrue(GameHost.runUntil(() -> ShadowToast.showedToast(activity.getString(R.string.binding_sina_success)), 10000));
        assertFalse(dialog.twitterService.loginDialog.isShowing());
        assertTrue(dialog.twitterService.hasAccessToken());

        int before = GameHost.twitterServer.received().size();
        dialog.findViewById(R.id.upgrade_sina).performClick();
        assertFalse(dialog.isShowing());
        GameHost.runUntil(() -> ShadowToast.showedToast(activity.getString(R.string.success)), 10000);
        List<String> sent = GameHost.twitterServer.received().subList(before, before + 2);
        assertTrue(sent.get(0), sent.get(0).startsWith("media "));
        assertTrue(sent.get(1), sent.get(1).startsWith("status " + activity.getString(R.string.share_upgrade) + " http://twitgoo.com/"));
    }

    private static WebView webView(LevelUpDialog dialog) {
        return dialog.twitterService.loginDialog.findViewById(R.id.webview);
    }
}
