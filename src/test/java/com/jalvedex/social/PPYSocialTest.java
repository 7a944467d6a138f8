/*
 * Robolectric tests that start the game through GameHost and check what the social SDK does for
 * it: the automatic login, a switch to another account reaching the game's user store,
 * notifications that make friends, a refused payment and the news banner. Extra players are logged
 * in over raw sockets to the local social server; their sockets and readers are kept in two static
 * lists, so readUntil can read what a device receives and closeOtherDevices can drop them all
 * after each test. The public static helpers post forms to the social server and walk view trees,
 * and WebViewControllerTest reuses them.
 */
package com.jalvedex.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalvedex.browser.AppNavigator;
import com.jalvedex.browser.LocalPageStore;
import com.jalvedex.browser.ProviderRegistry;
import com.jalvedex.browser.ResourceUtils;
import com.jalvedex.browser.SocialManager;
import com.jalvedex.browser.SocialManager2;
import com.jalvedex.browser.SocialSdk;
import com.jalvedex.purchase.PPYPayment;
import com.jalvedex.purchase.PPYPaymentDelegate;
import com.jalvedex.web.WebActivity;
import com.jalvedex.web.WebViewControllerTest;
import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.api.response.PapayaUserInfo;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The game's calls into the social SDK, from the started game against the social server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PPYSocialTest {
    /**
     * Sockets of the extra devices in login order; index i here matches index i in othersIn.
     * Static, so devices opened from WebViewControllerTest are closed by the same
     * closeOtherDevices.
     */
    private static final List<Socket> others = new ArrayList<>();
    /**
     * One reader per socket is kept because the reader that took the login line may already have
     * buffered later lines, which a fresh reader on the same stream would never see.
     */
    private static final List<BufferedReader> othersIn = new ArrayList<>();

    @Before
    public void grantPermissions() {
        AppNavigator.clear();
        // Robolectric's application shadow grants these at runtime, so permission checks made by
        // the started code pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void closeOthers() throws Exception {
        closeOtherDevices();
    }

    public static void closeOtherDevices() throws Exception {
        for (Socket s : others) {
            // Closing a socket also closes its streams, so the readers in othersIn need no closing
            // of their own.
            s.close();
        }
        others.clear();
        othersIn.clear();
    }

    /** The game's start initialises the SDK with its config, makes the cache and logs in on its own. */
    @Test
    public void initWithConfigLogsIn() {
        GameHost.start();
        // The boolean result is ignored here; if the login never comes, the assertions below fail
        // instead.
        GameHost.runUntil(() -> PPYSession.getInstance().isConnected(), 5000);

        assertEquals("YOUR_PAPAYA_API_KEY", SocialManager.getInstance().getApiKey());
        // Any name works for getCacheFile; only its parent is checked, showing that the cache
        // directory exists.
        assertTrue(SocialSdk.getWebCache().getCacheFile("x").getParentFile().isDirectory());
        assertEquals("content://com.velvitix.miniTown.main.papaya.social/cache/", ProviderRegistry.contentUriPrefix);
        assertFalse(ShadowToast.showedToast("Failed to initialize Papaya Social"));
        assertTrue(PPYSession.getInstance().getUID() > 0);
        // A fresh account gets "Player" followed by its uid as nickname, e.g. uid 7 gives
        // "Player7".
        assertEquals("Player" + PPYSession.getInstance().getUID(), PPYSession.getInstance().getNickname());
        // the login brought the server's page store
        assertEquals(1, LocalPageStore.getInstance().getVersion());
        assertNotNull(LocalPageStore.getInstance().newPageContent("static_home", false));
    }

    /** The session pushed at login, then another account's, reach the game's delegate (logout: a page's papayalogout link, in WebViewControllerTest). */
    @Test
    public void sessionAndAccountChangeReachTheGame() throws Exception {
        GameHost.startServers();
        // Length of the request log before the game starts, so the /data/live check below looks
        // only at requests made after this point.
        int before = received().length();
        GameActivity activity = GameHost.start();
        GameHost.runUntil(() -> PPYSession.getInstance().isConnected(), 5000);
        int uid = PPYSession.getInstance().getUID();
        // The email uid@PAPAYA in the game's user store shows that the session reached the game.
        GameHost.runUntil(() -> (uid + "@PAPAYA").equals(activity.app.userStore.getEmail()), 10000);
        assertEquals(uid + "@PAPAYA", activity.app.userStore.getEmail());
        // the town's first pulse for the account; the next comes 90 s later, outside the change below
        assertTrue(GameHost.runUntil(() -> received().substring(before).contains("/data/live"), 5000));

        // nanoTime makes each device name unique, so every call logs in a distinct device.
        JSONArray other = loginOtherDevice("s2-" + System.nanoTime());
        // Feeding the other device's pushed payload to handleResponse makes this client take that
        // session as if it had been pushed to it; payload index 1 is the uid and index 2 the
        // session key used as sid.
        SocialManager.getInstance().handleResponse(other);
        int otherUid = other.getInt(1);
        assertEquals(otherUid, PPYSession.getInstance().getUID());
        assertTrue(GameHost.runUntil(() -> (otherUid + "@PAPAYA").equals(activity.app.userStore.getEmail()), 10000));
        assertTrue(received().contains("/user/login") && received().contains(otherUid + "@PAPAYA"));
        // one account change asks for one account, and no error follows it
        assertFalse(GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.errorDialog), 2000));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // matches: a log with one such line splits into 2 pieces, giving 1. [^\n]* keeps each
        // match inside one logged request.
        assertEquals(1, received().split("/user/createaccount [^\\n]*" + otherUid + "@PAPAYA", -1).length - 1);
    }

    /** A notification to a player who notified us makes friends; the game's friends tab lists them. */
    @Test
    public void queriesNotifyAndListFriends() throws Exception {
        GameActivity activity = GameHost.start();
        GameHost.runUntil(() -> PPYSession.getInstance().isConnected(), 5000);
        JSONArray other = loginOtherDevice("s3-" + System.nanoTime());
        int otherUid = other.getInt(1);
        // The other device notifies us first, so our notification back below is the one that makes
        // the pair friends.
        post("send_notification?sid=" + other.getString(2), "uid=" + PPYSession.getInstance().getUID() + "&message=hi");

        // A one-element array lets the anonymous delegate, which can only capture effectively
        // final locals, hand the response back.
        JSONObject[] answer = new JSONObject[1];
        PPYSocial.query(new PPYSocialQuery("send_notification", new PPYSocialQuery.QueryDelegate() {
            public void onQueryFailed(PPYSocialQuery query, String error) {
                throw new AssertionError(error);
            }

            public void onQueryResponse(PPYSocialQuery query, JSONObject response) {
                answer[0] = response;
            }
        }).put("uid", otherUid).put("message", "hello"));
        GameHost.runUntil(() -> answer[0] != null, 5000);
        // friend is 1 because this reply answered a player who had notified us.
        assertEquals(1, answer[0].getJSONObject("data").getInt("friend"));
        // Index 0 is the only device this test opened, since the lists are cleared after every
        // test.
        assertTrue(readUntil(0, "hello").contains("Player" + PPYSession.getInstance().getUID() + ": hello"));

        activity.dialogManager.showHeader();
        GameHost.run(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The friends tab loads the grid after the click, hence the wait for a non-empty adapter.
        dialog.findViewById(R.id.friend_sina).performClick();
        GridView grid = (GridView) dialog.findViewById(R.id.friends_gridview);
        assertTrue(GameHost.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 5000));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((PapayaUserInfo) grid.getAdapter().getItem(i)).name);
        }
        assertTrue(names.contains("Player" + otherUid));
    }

    /** A payment in papayas is asked in an overlay; the stand-in's billing answers unpaid, so it fails. */
    @Test
    public void paymentIsRefusedUnpaid() throws Exception {
        GameActivity activity = GameHost.start();
        GameHost.runUntil(() -> PPYSession.getInstance().isConnected(), 5000);
        String[] outcome = new String[1];
        // A price of 30 papayas; the new account holds none.
        PPYSocial.addPayment(activity, new PPYPayment("10gems", "10 gems", 30, null, new PPYPaymentDelegate() {
            public void onPaymentFinished(PPYPayment p) {
                outcome[0] = "finished";
            }

            public void onPaymentFailed(PPYPayment p, int code, String message) {
                outcome[0] = code + " " + message;
            }

            public void onPaymentClosed(PPYPayment p) {
                outcome[0] = "closed";
            }
        }));
        GameHost.run(100);
        // The window manager lists views in the order they were added, so the last one is the
        // newest overlay.
        View overlay = overlays().get(overlays().size() - 1);
        assertTrue(texts(overlay).contains("10gems"));
        // The yes label is looked up by resource name and matched in full against the overlay's
        // texts.
        clickText(overlay, activity.getString(ResourceUtils.stringID("base_yes")));
        GameHost.runUntil(() -> outcome[0] != null, 5000);

        // Code 1 with the balance 0 of 30 is the refusal; the overlay is gone and the page for
        // getting papayas is started.
        assertEquals("1 not enough papayas: 0 of 30", outcome[0]);
        assertFalse(overlays().contains(overlay));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("static_getpapayas", next.getStringExtra("init_url"));
    }

    /** The game's feed banner counts the friends' unread news after a session push, and a click opens the news's page, which reads it. */
    @Test
    public void feedBannerShowsFriendsNewsAndOpensIt() throws Exception {
        GameActivity activity = GameHost.start();
        GameHost.runUntil(() -> PPYSession.getInstance().isConnected(), 5000);
        JSONArray other = loginOtherDevice("s6-" + System.nanoTime());
        // Friends are needed so the other player's posts count as news in our banner.
        befriend(other);
        activity.showFeedView();
        // showFeedView appends the banner as the layout's last child.
        PPYFeedView feed = (PPYFeedView) activity.feedLayout.getChildAt(activity.feedLayout.getChildCount() - 1);
        post("json_postnewsfeed?sid=" + other.getString(2), "message=took+a+photo&uri=static_photos");
        // The encoded uri decodes to static_friend_home?uid=N, the init_url expected after the
        // click.
        post("json_postnewsfeed?sid=" + other.getString(2), "message=built+a+castle&uri=static_friend_home%3Fuid%3D" + other.getInt(1));

        // a session push: every banner, the ones that the game removed after its login too, fetches the news again
        post("json_register?sid=" + SocialManager2.getInstance().getSessionKey(), "nickname=Mayor");
        // Two posts give the count 2.
        assertTrue(GameHost.runUntil(() -> "2".equals(feed.numberView.getText().toString()), 5000));
        GameHost.run(100);
        assertEquals(View.VISIBLE, feed.numberView.getVisibility());
        // The switcher shows the newest news, the castle post, with the poster's nickname before
        // it.
        assertTrue(texts(feed.textSwitcher).contains("Player" + other.getInt(1) + ": built a castle"));

        assertTrue(GameHost.runUntil(() -> feed.getAvaImage().getDrawable() != null, 5000));
        feed.textSwitcher.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("static_friend_home?uid=" + other.getInt(1), next.getStringExtra("init_url"));
        assertTrue(WebViewControllerTest.loaded(WebViewControllerTest.top(Robolectric.buildActivity(WebActivity.class, next).setup().get()), "static_friend_home"));
        // A second push fetches the news again; the opened item is now read, so the count drops
        // from 2 to 1.
        post("json_register?sid=" + SocialManager2.getInstance().getSessionKey(), "nickname=Mayor");
        assertTrue(GameHost.runUntil(() -> "1".equals(feed.numberView.getText().toString()), 5000));
    }

    public static List<View> overlays() {
        // Robolectric's window manager shadow returns the views added directly to the window
        // manager, such as the payment overlay.
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The texts shown in a view's tree, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            // Each text ends with a newline, so callers test membership with contains on the
            // joined string, depth first.
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Clicks the view in the tree that shows the text. */
    public static boolean clickText(View view, String text) {
        // Only a full, exact match clicks, and the first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // performClick's result is returned, so a matching view with no click listener gives
            // false and the search moves on to later views.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Makes the other player and the logged-in user friends on the stand-in: each notifies the other. */
    public static void befriend(JSONArray other) throws Exception {
        // The other device notifies us, then our own session notifies it back, the same order as
        // in queriesNotifyAndListFriends.
        post("send_notification?sid=" + other.getString(2), "uid=" + PPYSession.getInstance().getUID() + "&message=hi");
        post("send_notification?sid=" + SocialManager2.getInstance().getSessionKey(), "uid=" + other.getInt(1) + "&message=hi");
    }

    public static void post(String api, String form) throws Exception {
        // api carries the path and query string, e.g. "send_notification?sid=…"; the form goes in
        // the body.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + GameHost.socialServer.getPort() + "/" + api).openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the status; anything but 200 fails the test.
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }

    /** The first line that the other device's connection receives with the text. */
    private static String readUntil(int other, String text) throws Exception {
        // With a 5-second timeout, readLine throws SocketTimeoutException instead of blocking
        // forever when the text never comes.
        others.get(other).setSoTimeout(5000);
        BufferedReader in = othersIn.get(other);
        for (String line; (line = in.readLine()) != null;) {
            if (line.contains(text)) {
                return line;
            }
        }
        // An empty string means the stream ended before any line held the text.
        return "";
    }

    private static String received() {
        // Joined while holding the state's lock, so the list is not read halfway through an append
        // made under the same lock; entries are joined by newlines, one request per line.
        synchronized (GameHost.gameServer.state()) {
            return String.join("\n", GameHost.gameServer.state().received);
        }
    }

    /** Logs another device in to the social stand-in, as a second player; returns the session it pushed. */
    public static JSONArray loginOtherDevice(String device) throws Exception {
        Socket socket = new Socket("127.0.0.1", GameHost.socialServer.getPort());
        others.add(socket);
        // The login is one newline-terminated JSON line with the same api key the game uses.
        socket.getOutputStream().write(("{\"login\":{\"apikey\":\"YOUR_PAPAYA_API_KEY\",\"device\":\"" + device + "\"}}\n")
                .getBytes(StandardCharsets.UTF_8));
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        othersIn.add(in);
        // The first line the server answers is a JSON object; its payload array holds the uid at
        // index 1 and the session key at index 2.
        return new JSONObject(in.readLine()).getJSONArray("payload");
    }
}
