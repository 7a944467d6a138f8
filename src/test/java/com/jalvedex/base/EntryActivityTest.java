/*
 * Drives the game under Robolectric from its social button to the tabbed entry screen and checks
 * the pages loaded in its tabs. Two shadows make the embedded tab activities work. One answers the
 * SDK sandbox check with false. The other wraps LocalActivityManager.startActivity so that each
 * started tab gets its parent and becomes the group's current activity, which the test reads
 * through getCurrentActivity. The test starts the game, waits for the session, opens the profile
 * dialog and follows the intents it starts. It then moves forward, back and across tabs through
 * the page controller.
 */
package com.jalvedex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalvedex.web.WebViewControllerTest.loaded;
import static com.jalvedex.web.WebViewControllerTest.top;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.jalvedex.browser.AppNavigator;
import com.jalvedex.browser.PapayaWebView;
import com.jalvedex.social.PPYSession;
import com.jalvedex.social.PPYSocialTest;
import com.jalvedex.web.WebActivity;
import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.dialog.ProfileDialogTest;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The game's social buttons open the SDK's tabbed screen with its page loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { EntryActivityTest.ShadowSandboxAuthority.class, EntryActivityTest.ShadowTabManager.class })
public class EntryActivityTest {
    /** Robolectric's activity thread has no context for the SDK sandbox check of an embedded activity. */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class ShadowSandboxAuthority {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Treating every intent as no sandbox activity lets the tab activities start.
            return false;
        }
    }

    /** Robolectric keeps an activity's parent and a group's current activity in its shadows: a tab's start sets both. */
    @Implements(LocalActivityManager.class)
    public static class ShadowTabManager {
        @RealObject
        private LocalActivityManager real;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            // The @Direct method calls the real startActivity, passing over this shadow so it does
            // not call itself.
            TabManager manager = reflector(TabManager.class, real);
            Window window = manager.startActivity(id, intent);
            // real.getActivity(id) is the activity just started for this tab id.
            shadowOf(real.getActivity(id)).setParent(manager.getParent());
            ((ShadowActivityGroup) Shadow.extract(manager.getParent())).setCurrentActivity(real.getActivity(id));
            return window;
        }

        @ForType(LocalActivityManager.class)
        interface TabManager {
            @Direct
            Window startActivity(String id, Intent intent);

            /**
             * Reads the manager's private mParent field, the activity group that owns the manager.
             */
            @Accessor("mParent")
            Activity getParent();
        }
    }

    @Before
    public void clearNavigator() {
        // Runs before each test, so each starts with AppNavigator cleared.
        AppNavigator.clear();
    }

    @Test
    public void socialButtonOpensTheHomeTab() {
        GameActivity activity = GameHost.start();
        // Waits, up to the given limit of 5000, until the social session is connected.
        GameHost.runUntil(() -> PPYSession.getInstance().isConnected(), 5000);
        activity.mainGameScene.exitEditMode();
        GameHost.run(500);
        assertTrue(GameHost.tap(activity, ProfileDialogTest.photoButton(activity.mainGameScene.controller), false));
        GameHost.run(100);
        activity.dialogManager.profileDialog.findViewById(R.id.papaya).performClick();
        // Takes the intent that the button click recorded on the application.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), intent.getComponent().getClassName());

        // setup() runs the activity through create, start and resume, so the first tab is started.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, intent).setup().get();
        WebActivity home = (WebActivity) entry.getCurrentActivity();
        assertEquals("home", home.getTabName());
        assertTrue(PPYSocialTest.texts(entry.getWindow().getDecorView()).contains("Chat"));
        // static_home comes from the local page store that the login filled
        PapayaWebView page = top(home);
        assertTrue(loaded(page, "static_home"));

        // forward to a page that only the server has, and back
        page.getController().shouldOverrideUrlLoading(page, "papaya://slidenewpage?static_mail");
        assertTrue(loaded(top(home), "static_mail"));
        // Two pages are now in the history; back pops one and shows the first page again.
        assertEquals(2, page.getController().getHistories().size());
        entry.onBackPressed();
        assertEquals(1, page.getController().getHistories().size());
        assertEquals(page, top(home));
        assertEquals(View.VISIBLE, page.getVisibility());

        // a page's link to another tab switches the tab and opens the page there
        page.getController().shouldOverrideUrlLoading(page, "papaya://switchtab~apps?static_leaderboard");
        // The switch changed the group's current activity, which ShadowTabManager keeps up to
        // date.
        WebActivity apps = (WebActivity) entry.getCurrentActivity();
        assertEquals("apps", apps.getTabName());
        assertTrue(loaded(top(apps), "static_leaderboard"));

        // the circle button opens the circle tab on the circle's page
        activity.dialogManager.profileDialog.findViewById(R.id.papaya_circle).performClick();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent names the tab and the page it opens on.
        assertEquals("circle", intent.getStringExtra("active_tab"));
        assertEquals("static_circle?cid=3348737", intent.getStringExtra("active_tab_url"));
    }
}
