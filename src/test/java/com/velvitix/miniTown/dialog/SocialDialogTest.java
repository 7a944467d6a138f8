/*
 * Tests mail and friends through the social dialog against a stub game server and a stub social
 * platform server. startInTown waits for this login's news request, then, holding the server
 * state's lock, clears the account's friends in both directions along with its requests, inbox and
 * mail, refreshes the client's friends and leaves edit mode. The helpers me, player, requestFrom
 * and onServer read or change that shared server state under the same lock. Each test clicks the
 * dialog's views and uses runUntil to wait until the server or the dialog reflects the action.
 */
package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvedex.social.PPYSession;
import com.jalvedex.social.PPYSocial;
import com.jalvedex.social.PPYSocialQuery;
import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.api.response.PapayaUserInfo;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.stub.server.GameServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Mail and friends (search, nearby, requests, delete, platform invite), through the social dialog that the HUD's mail button opens. */
@RunWith(RobolectricTestRunner.class)
public class SocialDialogTest {

    /**
     * Starts the game, waits until the social login has made the player a platform user and the
     * friends and news of that login have come, and leaves the tutorial. The platform account, and
     * so the game account, carries over between the tests of one run: its friends and mail start
     * afresh here.
     */
    public static GameActivity startInTown() {
        GameHost.startServers();
        // The count of requests already received marks where this start's requests begin, so a
        // news request from an earlier test in the run isn't taken as this login's.
        int sent = GameHost.gameServer.state().received.size();
        GameActivity activity = GameHost.start();
        // Only the requests after that mark are joined and searched for /news/get, read under the
        // lock through onServer.
        GameHost.runUntil(() -> onServer(() -> String.join("\n", GameHost.gameServer.state().received
                .subList(sent, GameHost.gameServer.state().received.size())).contains("/news/get")), 10000);
        GameServer.Account me = me(activity);
        synchronized (GameHost.gameServer.state()) {
            // Removing this account from each friend's own list as well keeps the server's
            // friendships symmetric once the local list is cleared.
            for (int friend : me.friends) {
                GameHost.gameServer.state().accounts.get(friend).friends.remove(me.userid);
            }
            me.friends.clear();
            me.requests.clear();
            me.inbox.clear();
            me.mails.clear();
        }
        // The client's friend list is refreshed so it matches the emptied server state.
        activity.friendService.refreshFriends();
        activity.mainGameScene.exitEditMode();
        GameHost.run(500);
        return activity;
    }

    /**
     * Finds the server account whose email equals the one in the client's store; with no match the
     * test fails.
     */
    static GameServer.Account me(GameActivity activity) {
        synchronized (GameHost.gameServer.state()) {
            for (GameServer.Account a : GameHost.gameServer.state().accounts.values()) {
                if (a.email.equals(activity.app.userStore.getEmail())) {
                    return a;
                }
            }
        }
        throw new AssertionError("no account");
    }

    /** Another player on the server. */
    static GameServer.Account player(String name) {
        GameServer.State state = GameHost.gameServer.state();
        synchronized (state) {
            GameServer.Account a = new GameServer.Account();
            // Ids are 9000 plus the current account count, and accounts are only added here, so
            // each call in a run gets a new id; e.g. with 3 accounts, Mia gets 9003, which also
            // keeps her email distinct.
            a.userid = 9000 + state.accounts.size();
            a.email = name.toLowerCase() + a.userid + "@example.com";
            a.detail = new JsonObject();
            a.detail.addProperty("name", name);
            a.detail.addProperty("level", 3);
            a.detail.addProperty("photo", 0);
            a.detail.addProperty("gender", true);
            a.detail.addProperty("accounttype", 1);
            state.accounts.put(a.userid, a);
            return a;
        }
    }

    static SocialDialog openSocial(GameActivity activity) {
        assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.iconPanel.mailButton, false));
        GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.socialDialog), 2000);
        return activity.dialogManager.socialDialog;
    }

    /** The row that the list shows at a position, as its adapter binds it. */
    static View row(SocialDialog dialog, int list, int position) {
        // The row is bound fresh from the adapter instead of taken from the screen, so it exists
        // even for positions that aren't laid out.
        AdapterView<?> view = (AdapterView<?>) dialog.findViewById(list);
        return view.getAdapter().getView(position, null, view);
    }

    /** Reads the server's state while its thread can't change it. */
    static boolean onServer(BooleanSupplier check) {
        synchronized (GameHost.gameServer.state()) {
            return check.getAsBoolean();
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void mailIsListedReadRepliedDeletedAndWritten() {
        GameActivity activity = startInTown();
        GameServer.Account me = me(activity);
        GameServer.Account mia = player("Mia");
        synchronized (GameHost.gameServer.state()) {
            // One unread mail, status 0, from Mia, plus a friendship in both directions so she
            // later appears in the new-mail friend list.
            JsonObject mail = new JsonObject();
            mail.addProperty("mid", 500);
            mail.addProperty("status", 0);
            mail.addProperty("userid", mia.userid);
            mail.addProperty("photo", 0);
            mail.addProperty("username", "Mia");
            mail.addProperty("message", "Hello neighbour");
            mail.addProperty("createtime", "2024-01-01 10:00:00");
            me.mails.add(mail);
            me.friends.add(mia.userid);
            mia.friends.add(me.userid);
        }
        activity.friendService.refreshFriends();

        SocialDialog dialog = openSocial(activity);
        View mail = row(dialog, R.id.mail_list, 0);
        assertEquals("Hello neighbour", text(mail.findViewById(R.id.mail_item_detail)));
        mail.findViewById(R.id.mail_item_detail).performClick();
        // Opening the mail's detail marks it read on the server, turning status 0 into 1.
        GameHost.runUntil(() -> onServer(() -> me.mails.get(0).get("status").getAsInt() == 1), 3000);
        assertEquals(1, me.mails.get(0).get("status").getAsInt());
        assertEquals("Hello neighbour", text(dialog.findViewById(R.id.mail_detail)));

        // The first send click opens the reply and the second sends it; Mia's first mail must then
        // contain the original text.
        dialog.findViewById(R.id.mail_send).performClick();
        dialog.findViewById(R.id.mail_send).performClick();
        GameHost.runUntil(() -> dialog.state == FriendPanelMode.MAIL_LIST, 3000);
        assertTrue(mia.mails.get(0).get("message").getAsString().contains("Hello neighbour"));

        // Edit mode exposes the row's delete control; the deletion has to empty both the dialog's
        // list and the server's mail.
        dialog.findViewById(R.id.mail_edit).performClick();
        row(dialog, R.id.mail_list, 0).findViewById(R.id.mail_delete).performClick();
        GameHost.runUntil(() -> dialog.mails.isEmpty(), 3000);
        assertTrue(me.mails.isEmpty());

        // A new mail first lists friends to pick from; Mia is the only one, so she is row 0, and
        // her mail count goes from 1 to 2.
        dialog.findViewById(R.id.mail_new).performClick();
        assertEquals("Mia", text(row(dialog, R.id.friends_gridview, 0).findViewById(R.id.friendlist_item_name)));
        row(dialog, R.id.friends_gridview, 0).findViewById(R.id.friendlist_item_detail).performClick();
        ((TextView) dialog.findViewById(R.id.mail_message)).setText("See you at the market");
        dialog.findViewById(R.id.mail_send).performClick();
        GameHost.runUntil(() -> onServer(() -> mia.mails.size() == 2), 3000);
        assertEquals("See you at the market", mia.mails.get(1).get("message").getAsString());
    }

    /** A friend request from another player, waiting on the server for the next interaction sync. */
    static void requestFrom(GameServer.Account me, GameServer.Account from) {
        // The requester's info travels in the bundle as Base64 of its UTF-8 JSON, and the
        // request's id is the requester's user id.
        JsonObject info = new JsonObject();
        info.addProperty("userid", from.userid);
        info.addProperty("name", from.detail.get("name").getAsString());
        info.addProperty("levelid", 3);
        info.addProperty("photover", 0);
        JsonObject request = new JsonObject();
        request.addProperty("id", from.userid);
        request.addProperty("userid", me.userid);
        request.addProperty("type", 1);
        request.addProperty("bundle", Base64.getEncoder().encodeToString(info.toString().getBytes(StandardCharsets.UTF_8)));
        synchronized (GameHost.gameServer.state()) {
            // The request is stored both as pending and in the inbox that the next sync delivers.
            me.requests.add(from.userid);
            me.inbox.add(request);
        }
    }

    /** Opens a request from the interaction inbox that the HUD's badge shows, and answers it. */
    static void answerRequest(GameActivity activity, int button) {
        // The tooltip is the HUD badge; the first inbox entry is opened each time, so each call
        // answers whichever request heads the list.
        assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.tooltip, false));
        GameHost.run(200);
        ListView list = (ListView) activity.dialogManager.interactionListDialog.findViewById(R.id.interactionlist);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        GameHost.run(200);
        activity.dialogManager.interactionDialogA.findViewById(button).performClick();
        GameHost.run(200);
    }

    @Test
    public void friendsAreSearchedRequestedAcceptedRejectedAndDeleted() {
        GameActivity activity = startInTown();
        GameServer.Account me = me(activity);
        GameServer.Account nia = player("Nia");
        GameServer.Account bo = player("Bo");
        GameServer.Account cy = player("Cy");
        SocialDialog dialog = openSocial(activity);

        // The invite tab holds the search; a name search switches the dialog to FRIEND_SEARCH, and
        // clicking the result's detail sends a request that shows up in Nia's pending requests.
        dialog.findViewById(R.id.tabbutton_back_invite).performClick();
        ((TextView) dialog.findViewById(R.id.search_term)).setText("Nia");
        dialog.findViewById(R.id.search_button).performClick();
        GameHost.runUntil(() -> dialog.state == FriendPanelMode.FRIEND_SEARCH, 3000);
        View found = row(dialog, R.id.friends_gridview, 0);
        assertEquals("Nia", text(found.findViewById(R.id.friendlist_item_name)));
        found.findViewById(R.id.friendlist_item_detail).performClick();
        GameHost.runUntil(() -> onServer(() -> nia.requests.contains(me.userid)), 3000);
        assertTrue(nia.requests.contains(me.userid));

        dialog.findViewById(R.id.friend_search_nearby).performClick();
        GameHost.runUntil(() -> dialog.state == FriendPanelMode.FRIEND_SEARCH_NEARBY, 3000);
        assertTrue(((AdapterView<?>) dialog.findViewById(R.id.friends_gridview)).getAdapter().getCount() > 0);
        dialog.cancel();

        requestFrom(me, bo);
        requestFrom(me, cy);
        // Uploading pulse data starts the sync that brings both requests, which the badge counts
        // as 2.
        activity.mainGameScene.dataService.uploadPulseData();
        GameHost.runUntil(() -> activity.mainGameScene.controller.tooltip.count == 2, 3000);
        // Bo's request comes first and is accepted, then Cy's is rejected, leaving Bo as the only
        // friend and no pending requests.
        answerRequest(activity, R.id.friend_request_accept);
        answerRequest(activity, R.id.friend_request_reject);
        assertEquals(Collections.singleton(bo.userid), me.friends);
        assertTrue(me.requests.isEmpty());

        openSocial(activity);
        dialog.findViewById(R.id.tabbutton_back_friend).performClick();
        assertEquals("Bo", text(row(dialog, R.id.friends_gridview, 0).findViewById(R.id.friendlist_item_name)));
        // Edit mode shows each row's close control, and removing the friend still needs the
        // confirm dialog's OK.
        dialog.findViewById(R.id.friends_editbtn).performClick();
        row(dialog, R.id.friends_gridview, 0).findViewById(R.id.friendlist_item_close).performClick();
        GameHost.run(200);
        activity.dialogManager.confirmDialog.findViewById(R.id.pop_okbtn).performClick();
        GameHost.runUntil(() -> dialog.friends.isEmpty(), 3000);
        assertTrue(me.friends.isEmpty());
        assertTrue(activity.friendService.getFriends().isEmpty());

        // searches that the server refuses, as it knows the account no more, find no one, and the dialog stays as it was
        FriendPanelMode mode = dialog.state;
        // Each refused search raises one toast, so the wait is for two more than this count, the
        // last carrying tip_no_searchresult.
        int toasts = ShadowToast.shownToastCount();
        synchronized (GameHost.gameServer.state()) {
            me.email = "gone";
        }
        dialog.findViewById(R.id.search_button).performClick();
        dialog.findViewById(R.id.friend_search_nearby).performClick();
        GameHost.runUntil(() -> ShadowToast.shownToastCount() == toasts + 2, 5000);
        assertEquals(activity.getString(R.string.tip_no_searchresult), ShadowToast.getTextOfLatestToast());
        assertEquals(mode, dialog.state);
    }

    /** Where the platform friend with the id is in the list, or -1. */
    static int position(AdapterView<?> grid, int uid) {
        // Linear scan of the adapter, casting each item to the user info type and comparing its
        // id.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((PapayaUserInfo) grid.getAdapter().getItem(i)).id == uid) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void platformFriendIsInvited() throws Exception {
        GameActivity activity = startInTown();
        // The SDK's session must be connected before a second platform user can exchange
        // notifications with it.
        GameHost.runUntil(() -> PPYSession.getInstance().isConnected(), 5000);
        // A raw socket logs a second device into the social server, its nanoTime suffix giving a
        // new device each run; the login reply's payload holds that user's id at index 1 and
        // session id at index 2.
        try (Socket other = new Socket("127.0.0.1", GameHost.socialServer.getPort())) {
            other.getOutputStream().write(("{\"login\":{\"apikey\":\"YOUR_PAPAYA_API_KEY\",\"device\":\"g21-" + System.nanoTime()
                    + "\"}}\n").getBytes(StandardCharsets.UTF_8));
            BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.UTF_8));
            JSONArray session = new JSONObject(in.readLine()).getJSONArray("payload");
            // each player has sent the other a notification, which makes them friends on the platform
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + GameHost.socialServer.getPort()
                    + "/send_notification?sid=" + session.getString(2)).openConnection();
            http.setDoOutput(true);
            http.getOutputStream().write(("uid=" + PPYSession.getInstance().getUID() + "&message=hi").getBytes(StandardCharsets.UTF_8));
            assertEquals(200, http.getResponseCode());
            // The SDK sends the reverse notification, completing the exchange in both directions.
            PPYSocial.query(new PPYSocialQuery("send_notification", null).put("uid", session.getInt(1)).put("message", "hi"));
            GameHost.run(500);

            SocialDialog dialog = openSocial(activity);
            dialog.findViewById(R.id.tabbutton_back_invite).performClick();
            dialog.findViewById(R.id.friend_sina).performClick();
            AdapterView<?> grid = (AdapterView<?>) dialog.findViewById(R.id.friends_gridview);
            int uid = session.getInt(1);
            // Waits until the platform friends tab lists the other user, then invites them; a
            // successful invite drops them from the list and shows friendrequest_success.
            GameHost.runUntil(() -> dialog.state == FriendPanelMode.FRIEND_PAPAYA && position(grid, uid) >= 0, 5000);
            row(dialog, R.id.friends_gridview, position(grid, uid)).findViewById(R.id.friendlist_item_detail).performClick();
            GameHost.runUntil(() -> position(grid, uid) < 0, 5000);
            assertTrue(position(grid, uid) < 0);
            assertTrue(ShadowToast.showedToast(activity.getString(R.string.friendrequest_success)));
            // The other session's pushes are read with a 5-second timeout until one carries the
            // sina_sendmessage text; reaching end of stream leaves line null and fails the test.
            other.setSoTimeout(5000);
            String line;
            while ((line = in.readLine()) != null && !line.contains(activity.getString(R.string.sina_sendmessage))) {
                // other pushes before the invite
            }
            assertNotNull(line);
        }
    }
}
