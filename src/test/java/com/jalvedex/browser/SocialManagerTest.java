/*
 * Tests how SocialManager handles the push arrays from the social server. Each test registers one
 * PPYSocial.Delegate that counts session and score callbacks and records account changes. @After
 * removes that delegate and closes the extra devices opened during the test. The first test drives
 * real pushes through a second logged-in device and waits for their overlays and session changes.
 * The others either spoil the stored session key or call handleResponse directly with hand-built
 * arrays, then check what showSocial opens next.
 */
package com.jalvedex.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.jalvedex.social.PPYSession;
import com.jalvedex.social.PPYSocial;
import com.jalvedex.social.PPYSocialTest;
import com.jalvedex.social.SocialRegistrationActivity;
import com.jalvedex.web.WebViewControllerTest;
import com.velvitix.miniTown.GameHost;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the social server pushes, handled by SocialManager, and the rules of that handling. */
@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {
    /**
     * Index 0 counts onSessionUpdated calls and index 1 counts onScoreUpdated calls; both start at
     * zero for each test instance.
     */
    private final int[] updates = new int[2];
    /**
     * Each entry is "old>new"; pushCommandRules expects exactly one entry.
     */
    private final List<String> accountChanges = new ArrayList<>();
    private final PPYSocial.Delegate delegate = new PPYSocial.Delegate() {
        public void onAccountChanged(int oldUid, int newUid) {
            accountChanges.add(oldUid + ">" + newUid);
        }

        public void onScoreUpdated() {
            updates[1]++;
        }

        public void onSessionUpdated() {
            updates[0]++;
        }
    };
    private Application app;

    @Before
    public void initialize() throws Exception {
        app = WebViewControllerTest.initSdk();
        PPYSocial.addDelegate(delegate);
    }

    @After
    public void close() throws Exception {
        // Removing the delegate keeps pushes from later tests from reaching this instance's
        // counters.
        SocialManager.getInstance().removeDelegate(delegate);
        PPYSocialTest.closeOtherDevices();
    }

    /**
     * Joins the text of every overlay on screen, so a message can be found whatever overlay holds
     * it.
     */
    private static String overlayTexts() {
        StringBuilder sb = new StringBuilder();
        for (View view : PPYSocialTest.overlays()) {
            sb.append(PPYSocialTest.texts(view));
        }
        return sb.toString();
    }

    /**
     * Returns the first overlay whose text contains the given piece, or null, so the caller can
     * click that overlay.
     */
    private static View overlayWith(String text) {
        for (View view : PPYSocialTest.overlays()) {
            if (PPYSocialTest.texts(view).contains(text)) {
                return view;
            }
        }
        return null;
    }

    /** The friend list, a friend's message and news, the nickname from a signup and the scores. */
    @Test
    public void serverPushesReachTheSession() throws Exception {
        // The nanoTime suffix gives each run a fresh account; the returned array carries the
        // friend's uid at index 1 and its session id at index 2.
        JSONArray friend = PPYSocialTest.loginOtherDevice("s18-" + System.nanoTime());
        int uid = friend.getInt(1);
        PPYSocialTest.befriend(friend);
        // The friendship arrives asynchronously over the server connection, so the test waits for
        // it rather than asserting at once.
        assertTrue(GameHost.runUntil(() -> SocialManager2.getInstance().isFriend(uid), 5000));
        assertTrue(GameHost.runUntil(() -> overlayTexts().contains("Player" + uid + ": hi"), 5000));

        PPYSocialTest.post("json_postnewsfeed?sid=" + friend.getString(2), "message=built+a+castle&uri=static_friend_home%3Fuid%3D" + uid);
        assertTrue(GameHost.runUntil(() -> overlayWith("Player" + uid + "\nbuilt a castle") != null, 5000));
        overlayWith("Player" + uid + "\nbuilt a castle").performClick();
        assertEquals("static_friend_home?uid=" + uid, shadowOf(app).getNextStartedActivity().getStringExtra("init_url"));
        // the messages go away after their time
        GameHost.run(5100);
        // After 5100 of host time the message overlays are expected to be gone.
        assertFalse(overlayTexts().contains("Player" + uid));

        int sessionUpdates = updates[0];
        // Registering a nickname with this device's own session key must update the nickname, end
        // casual status and fire onSessionUpdated exactly once.
        PPYSocialTest.post("json_register?sid=" + SocialManager2.getInstance().getSessionKey(), "nickname=Mayor");
        assertTrue(GameHost.runUntil(() -> "Mayor".equals(PPYSession.getInstance().getNickname()), 5000));
        assertTrue(GameHost.runUntil(() -> !PPYSocial.isCasualUser(), 5000));
        assertEquals(sessionUpdates + 1, updates[0]);

        String board = "town" + System.nanoTime();
        SocialManager.getInstance().updateScore(30, board);
        // the replies carry the server's total; two requests in flight may be answered in either order
        assertTrue(GameHost.runUntil(() -> updates[1] == 1, 5000));
        // The second update is sent only after the first reply is counted, so the final value
        // comes from the later reply.
        SocialManager.getInstance().updateScore(30, board);
        assertTrue(GameHost.runUntil(() -> updates[1] == 2, 5000));
        // 60 is the server's total after two updates of 30 on a board named fresh for this run.
        assertEquals(60, SocialManager2.getInstance().getScore(board));
    }

    /** The server refuses a stale stored key; the session no longer counts as connected, so the next showSocial shows the welcome. */
    @Test
    public void refusedSessionShowsTheWelcome() {
        // A fresh unknown key is saved so that the next login attempt presents a key the server
        // refuses.
        SocialManager2.getInstance().setSessionKey("stale" + System.nanoTime());
        SocialManager2.getInstance().save();
        // Disconnecting first makes tryLogin run a new login with the stale key.
        AppContextHolder.connection.disconnect();
        assertTrue(GameHost.runUntil(() -> !AppContextHolder.connection.isConnected(), 5000));
        SocialSdk.getWebCache().tryLogin();
        assertTrue(GameHost.runUntil(() -> !SocialSdk.getWebCache().isLoggingin(), 5000));
        // Gives the refusal's handling 50 of host time to finish before showSocial reads the
        // session state.
        GameHost.run(50);
        PPYSocial.showSocial(app, 3);
        // A refused session is expected to route showSocial to the registration activity rather
        // than a page.
        assertEquals(SocialRegistrationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The rules of the pushes: an account change only from one account to another; scores only with a
     * session; the social file kept or dropped; once the server forbids it, no page without a session but
     * the welcome page; unknown commands change nothing.
     */
    @Test
    public void pushCommandRules() throws Exception {
        SocialManager manager = SocialManager.getInstance();
        int uid = PPYSession.getInstance().getUID();
        // Command 0 with the current uid counts as no account change and records nothing.
        manager.handleResponse(new JSONArray("[0, " + uid + ", \"k1\", 60, \"Same\"]"));
        // A different uid while logged in is the one case recorded, as uid>uid+1.
        manager.handleResponse(new JSONArray("[0, " + (uid + 1) + ", \"k2\", 60, \"Other\"]"));
        UserState.currentUser.logout();
        // After logout, command 0 records no account change but still sets the nickname to New.
        manager.handleResponse(new JSONArray("[0, 77, \"k3\", 60, \"New\"]"));
        assertEquals(Arrays.asList(uid + ">" + (uid + 1)), accountChanges);
        assertEquals("New", PPYSession.getInstance().getNickname());

        UserState.currentUser.logout();
        // Command 4 carries a board and score; without a session it must leave the score at 0 and
        // fire no onScoreUpdated.
        manager.handleResponse(new JSONArray("[4, [\"board\", 5]]"));
        assertEquals(0, SocialManager2.getInstance().getScore("board"));
        assertEquals(0, updates[1]);

        File socialFile = new File(app.getFilesDir(), Config.socialFileName);
        // Command -3 with content and flag 1 writes the content into the social file and marks the
        // user as casual.
        manager.handleResponse(new JSONArray("[-3, \"{\\\"uid\\\":77}\", 1]"));
        assertEquals("{\"uid\":77}", new String(Files.readAllBytes(socialFile.toPath()), "UTF-8"));
        assertTrue(PPYSocial.isCasualUser());
        // An empty content with flag 0 deletes the file and clears casual status.
        manager.handleResponse(new JSONArray("[-3, \"\", 0]"));
        assertFalse(socialFile.exists());
        assertFalse(PPYSocial.isCasualUser());

        // Command 99 is unknown and a null array is ignored; showSocial still opens static_mail
        // afterwards.
        manager.handleResponse(new JSONArray("[99, 1]"));
        manager.handleResponse(null);
        PPYSocial.showSocial(app, 3);
        assertEquals("static_mail", shadowOf(app).getNextStartedActivity().getStringExtra("init_url"));
        // Command -2 forbids pages without a session, so showSocial now starts the registration
        // activity.
        manager.handleResponse(new JSONArray("[-2]"));
        PPYSocial.showSocial(app, 3);
        assertEquals(SocialRegistrationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
