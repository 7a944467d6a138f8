package com.jalvedex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalvedex.browser.AppContextHolder;
import com.jalvedex.browser.AppNavigator;
import com.jalvedex.browser.PapayaWebView;
import com.jalvedex.browser.SocialManager;
import com.jalvedex.browser.SocialManager2;
import com.jalvedex.browser.SocialSdk;
import com.jalvedex.browser.WebScriptBridge;
import com.jalvedex.chat.ChatActivity;
import com.jalvedex.chat.FriendsActivity;
import com.jalvedex.social.PPYSession;
import com.jalvedex.social.PPYSocial;
import com.jalvedex.social.PPYSocialTest;
import com.jalvedex.social.SocialRegistrationActivity;
import com.jalvedex.utils.CountryCodeActivity;
import com.velvitix.miniTown.GameHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A social page's links and where they lead. The SDK is initialised with the game's
 * config, as the game's start does, and a social page is open in the WebActivity that the SDK starts.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewControllerTest {
    private Application app;
    private ActivityController<WebActivity> web;
    private PapayaWebView page;

    /** Initialises the SDK with the game's own config (main.papaya.SocialConfig), as the game's start does, and waits for the login. */
    public static Application initSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppNavigator.clear();
        Constructor<?> config = Class.forName("com.velvitix.miniTown.main.papaya.SocialConfig")
                .getDeclaredConstructor(Class.forName("com.velvitix.miniTown.main.papaya.InitTask"));
        config.setAccessible(true);
        PPYSocial.initWithConfig(app, (PPYSocial.Config) config.newInstance((Object) null));
        assertTrue(GameHost.runUntil(() -> PPYSession.getInstance().isConnected(), 10000));
        return app;
    }

    @Before
    public void openPage() throws Exception {
        app = initSdk();
        PPYSocial.showSocial(app, 2);
        web = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        page = top(web.get());
        assertTrue(loaded(page, "static_photos"));
    }

    @After
    public void closePage() throws Exception {
        web.pause().stop().destroy();
        PPYSocialTest.closeOtherDevices();
    }

    /** The visible page on top of an activity's stack of pages. */
    public static PapayaWebView top(Activity activity) {
        PapayaWebView top = null;
        for (PapayaWebView page : views(activity.getWindow().getDecorView(), PapayaWebView.class)) {
            top = page.getVisibility() == View.VISIBLE ? page : top;
        }
        return top;
    }

    /** The views of a type in a view's tree. */
    public static <T> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Waits until the page shows the template of the named page. */
    public static boolean loaded(PapayaWebView page, String name) {
        return GameHost.runUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>" + name + "</h1>"), 5000);
    }

    /** The first row of a list that shows the text; -1 for none. */
    private static int row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (PPYSocialTest.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** A tap on a link of the page, as the web view hands it over. */
    private static void click(PapayaWebView page, String url) {
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
        GameHost.run(50);
    }

    private static String lastScript(PapayaWebView page) {
        return shadowOf(page).getLastLoadedUrl();
    }

    /** A page's papaya:// links: navigation, photo upload and save, the bridge's dialogs, clear cache, market, logout. */
    @Test
    public void pageLinksRunTheirActions() throws Exception {
        WebViewController controller = page.getController();
        click(page, "papaya://slidenewpage?static_mail");
        PapayaWebView mail = top(web.get());
        assertTrue(loaded(mail, "static_mail"));
        assertEquals(2, controller.getHistories().size());
        click(mail, "papaya://slideback");
        assertEquals(1, controller.getHistories().size());
        assertEquals(page, top(web.get()));

        click(page, "papaya://createdatepicker~{\"date\":\"2012-05-01\"}");
        assertEquals("javascript:window.Papaya.datePickerShow_({\"date\":\"2012-05-01\"})", lastScript(page));

        // a photo from the pictures goes to the server, whose answer the page hears
        click(page, "papaya://uploadphoto");
        shadowOf(views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).get(0)).performItemClick(1);
        ShadowActivity.IntentForResult pick = shadowOf(web.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(app.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(web.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(GameHost.runUntil(() -> lastScript(page).contains("imageuploaded(1, 1, "), 5000));

        // a photo of the page saved to the pictures, from the server through the cache; Robolectric
        // has no gallery, so the stream of the first image inserted into it is given here
        shadowOf(web.get().getContentResolver()).registerOutputStreamSupplier(
                Uri.parse("content://media/external/images/media/1"), ByteArrayOutputStream::new);
        click(page, "papaya://savetoalbum~face.png?getavatarhead?uid=5");
        assertTrue(GameHost.runUntil(() -> lastScript(page).contains("photosaved(1, 'face.png')"), 5000));
        File[] cached = SocialSdk.getWebCache().getCacheFile("x").getParentFile().listFiles();
        assertEquals(1, cached.length);
        click(page, "papaya://clearcache");
        assertTrue(GameHost.runUntil(() -> !cached[0].exists(), 5000));

        click(page, "papaya://openMarket?market://details?id=com.velvitix.miniTown");
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.velvitix.miniTown", market.getDataString());

        click(page, "papaya://papayalogout");
        assertFalse(PPYSession.getInstance().isConnected());
        GameHost.run(600);
        assertTrue(web.get().isFinishing());
    }

    /** The page stack: a link from a page below the top adds a page and can't go back, refresh replaces the top, clearing and freeing keep what they must. */
    @Test
    public void historyRules() {
        WebViewController controller = page.getController();
        click(page, "papaya://slidenewpage?static_mail");
        PapayaWebView mail = top(web.get());
        click(mail, "papaya://slidenewpage?static_friends");
        click(mail, "papaya://sliderefresh?static_invite");
        click(mail, "papaya://slideback");
        assertEquals(4, controller.getHistories().size());
        click(top(web.get()), "papaya://sliderefresh?static_leaderboard");
        assertEquals(4, controller.getHistories().size());
        assertTrue(controller.getHistories().getLast().getURL().toString().endsWith("/static_leaderboard"));

        controller.clearHistory(2, top(web.get()));
        assertEquals(2, controller.getHistories().size());
        assertEquals(page, controller.getHistories().getFirst().getWebView());
        assertEquals(1, controller.forceFreeWebViews(-1, true));
        assertEquals(null, controller.getHistories().getFirst().getWebView());
        // back to a freed page opens it anew
        web.get().onBackPressed();
        assertEquals(1, controller.getHistories().size());
        assertTrue(loaded(top(web.get()), "static_photos"));
        assertFalse(page == top(web.get()));
        // back from the first page closes the activity
        web.get().onBackPressed();
        assertTrue(web.get().isFinishing());
    }

    /** A page opens the browser, the market, another app and the external web activity. */
    @Test
    public void pageOpensThingsElsewhere() {
        WebScriptBridge bridge = page.getPapayaScript();
        bridge.openExternal_("http://example.com/help");
        GameHost.run(50);
        assertEquals("http://example.com/help", shadowOf(app).getNextStartedActivity().getDataString());
        bridge.openMarket("market://details?id=com.other.town");
        GameHost.run(50);
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.other.town", market.getDataString());

        // another app on the device
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.town";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.nonLocalizedLabel = "Other Town";
        shadowOf(app.getPackageManager()).installPackage(other);
        ComponentName main = new ComponentName(other.packageName, "com.other.town.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        assertEquals(1, bridge.isAppInstalled("com.other.town"));
        assertEquals(0, bridge.isAppInstalled("com.missing.app"));
        assertEquals("Other Town", bridge.getAppName("com.other.town"));
        assertTrue(bridge.listApps().contains("{\"package\":\"com.other.town\",\"name\":\"Other Town\"}"));
        bridge.launchApp("com.other.town");
        GameHost.run(50);
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());

        String terms = "http://127.0.0.1:" + GameHost.socialServer.getPort() + "/misc/page?name=terms";
        bridge.open_url_in_external_activity(terms);
        GameHost.run(50);
        Intent external = shadowOf(web.get()).getNextStartedActivityForResult().intent;
        ExternalWebActivity outside = Robolectric.buildActivity(ExternalWebActivity.class, external).setup().get();
        assertEquals(terms, shadowOf(views(outside.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl());
    }

    /** The chat room and the friends from a page's links, the country picker, the welcome page, a signup on it, and a welcome opened while signed in. */
    @Test
    public void otherActivities() throws Exception {
        JSONArray friend = PPYSocialTest.loginOtherDevice("s17-" + System.nanoTime());
        PPYSocialTest.befriend(friend);
        int uid = friend.getInt(1);
        assertTrue(GameHost.runUntil(() -> SocialManager2.getInstance().isFriend(uid), 5000));

        click(page, "papaya://startchat");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView room = views(chat.getWindow().getDecorView(), ListView.class).get(0);
        int friends = SocialManager2.getInstance().listFriends().size();
        assertEquals(1 + friends, room.getAdapter().getCount());
        assertEquals(0, row(room, PPYSession.getInstance().getNickname()));
        shadowOf(room).performItemClick(row(room, "Player" + uid));
        assertEquals("static_friend_home?uid=" + uid, shadowOf(app).getNextStartedActivity().getStringExtra("init_url"));

        click(page, "papaya://go?friends://");
        FriendsActivity list = Robolectric.buildActivity(FriendsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView rows = views(list.getWindow().getDecorView(), ListView.class).get(0);
        assertEquals(friends, rows.getAdapter().getCount());
        assertTrue(row(rows, "Player" + uid) >= 0);

        // the country picked goes back to the page's function
        click(page, "papaya://showcountry~setcountry");
        ShadowActivity.IntentForResult ask = shadowOf(web.get()).getNextStartedActivityForResult();
        assertEquals(6, ask.requestCode);
        ActivityController<CountryCodeActivity> picker = Robolectric.buildActivity(CountryCodeActivity.class, ask.intent).setup();
        shadowOf(views(picker.get().getWindow().getDecorView(), ListView.class).get(0)).performItemClick(0);
        Intent picked = shadowOf(picker.get()).getResultIntent();
        shadowOf(web.get()).receiveResult(ask.intent, shadowOf(picker.get()).getResultCode(), picked);
        assertEquals("javascript:setcountry('" + picked.getStringExtra("country") + "', '" + picked.getStringExtra("code") + "')", lastScript(page));

        // the welcome page needs no session; a signup on it closes it when the server has taken the nickname
        SocialManager.getInstance().showURL(app, "login://");
        WebActivity welcome = Robolectric.buildActivity(SocialRegistrationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(loaded(top(welcome), "static_welcome"));
        top(welcome).getPapayaScript().startPost("{\"url\":\"json_register\",\"data\":{\"nickname\":\"Newcomer\"}}");
        assertTrue(GameHost.runUntil(welcome::isFinishing, 5000));

        // signed in, with the connection closed after the last screen: a welcome from login:// stays open
        // when the reconnect brings the same session again
        AppNavigator.finishAllActivities();
        GameHost.run(61000);
        assertTrue(GameHost.runUntil(() -> !AppContextHolder.connection.isConnected(), 5000));
        SocialManager.getInstance().showURL(app, "login://");
        WebActivity again = Robolectric.buildActivity(SocialRegistrationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(GameHost.runUntil(() -> AppContextHolder.connection.isConnected(), 5000));
        GameHost.run(200);
        assertFalse(again.isFinishing());
    }
}
