/*
 * Robolectric tests that start the game through GameHost and check both sides of a sync: the local
 * PersistanceManager tables and the in-memory accounts of the GameServer stub. The first test
 * checks that a cash change is queued as a PulseData row and reaches the server only once the
 * short period ends. The second test has a second player send interactions to this one, then
 * accepts the friend request through the dialogs and polls the second player's inbox for the
 * reply. periodEnds replaces waiting on the clock in both tests.
 */
package com.velvitix.miniTown.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.data.entity.InfoFriend;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.PulseData;
import com.velvitix.miniTown.engine.scene.TownScene2;
import com.velvitix.miniTown.engine.scene.UserGuideHud;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.proxyimpl.ApiDataProxy;
import com.velvitix.miniTown.proxyimpl.ApiFriendProxy;
import com.velvitix.miniTown.proxyimpl.ApiUserProxy;
import com.velvitix.miniTown.stub.server.GameServer;
import com.velvitix.miniTown.utils.Base64;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The town's periodic save and interaction exchange, as TownScene2's update runs them. */
@RunWith(RobolectricTestRunner.class)
public class PulseSyncServiceTest {

    /** The town's refresh clock reads the wall clock: this lets the named period run out now. */
    public static void periodEnds(TownScene2 town, String tick) throws Exception {
        // getDeclaredField sees only fields declared on TownScene2 itself, and a wrong name throws
        // NoSuchFieldException, which fails the calling test.
        java.lang.reflect.Field field = TownScene2.class.getDeclaredField(tick);
        // Without setAccessible a private field would make the write throw IllegalAccessException.
        field.setAccessible(true);
        // setLong needs a long (or floating) field; an int field throws IllegalArgumentException.
        // A deadline of 0 is always earlier than the current time, so the next update treats the
        // period as over.
        field.setLong(town, 0);
    }

    @Test
    public void periodicSaveUploadsThePlayersChanges() throws Exception {
        GameActivity activity = GameHost.start();
        APP app = activity.app;
        PersistanceManager db = app.getPersistence();
        GameServer.Account account = GameHost.gameServer.state().accounts.get(app.userStore.getUserId());
        // the town's first update saves what the start changed (the achievements' progress)
        assertTrue(GameHost.runUntil(() -> !account.achievements.isEmpty() && db.getCount(PulseData.class, "id", null) == 0, 5000));
        // The new total is computed before the change so that cash - 321 gives the old value
        // later: with 1000 on start, cash is 1321 and the server should keep 1000 until the
        // upload.
        int cash = app.userStore.getCash() + 321;

        app.userStore.setCash(cash);
        app.userStore.syncPulseAsync();
        // syncPulseAsync only queues the change; the wait passes once exactly one PulseData row of
        // type 1 is stored.
        assertTrue(GameHost.runUntil(() -> db.getCount(PulseData.class, "id", "type = 1") == 1, 5000));
        GameHost.run(500);
        // Half a second later the server still holds the old cash, so the queued row is not sent
        // on its own before the short period ends.
        assertEquals(cash - 321, account.detail.get("cash").getAsInt());

        periodEnds(activity.mainGameScene, "nextShortTickMs");
        assertTrue(GameHost.runUntil(() -> account.detail.get("cash").getAsInt() == cash, 5000));
        // Once the upload has gone out, the local queue is empty again.
        assertTrue(GameHost.runUntil(() -> db.getCount(PulseData.class, "id", null) == 0, 5000));
    }

    @Test
    public void friendRequestIsExchangedAndAnswered() throws Exception {
        GameActivity activity = GameHost.start();
        APP app = activity.app;
        PersistanceManager db = app.getPersistence();
        int me = app.userStore.getUserId();
        // a friend's game: its own device and account, asking to be friends
        ApiUserProxy users = new ApiUserProxy(app);
        // install returns the new device's id, and login under that device's account returns the
        // second player's session token.
        String device = users.install().data.getAsString();
        String token = users.login(device, users.getAccount(device).data.getAsString(), "friend", 0, 0, 2).data.getAsString();
        // The second player's user id is read from the stub server's device map, not from the
        // login reply.
        int friend = GameHost.gameServer.state().devices.get(device);
        // Under the second player's token, the request to befriend this player goes to the server.
        new ApiFriendProxy(app).addFriend(me, token);
        InfoFriend info = new InfoFriend();
        info.userid = friend;
        info.name = "Ann";
        info.levelid = 3;
        Interaction request = new Interaction();
        request.userid = me;
        request.type = 1;
        // The bundle is the Base64 of the UTF-8 Gson JSON of the InfoFriend; the reply is decoded
        // the same way below.
        request.bundle = Base64.encode(new Gson().toJson(info).getBytes("UTF-8"));
        // sent twice, and with magic on a building the player doesn't have: only one entry is kept
        Interaction magic = new Interaction();
        magic.userid = me;
        magic.type = 3;
        magic.bundle = Base64.encode(("{\"userid\":" + friend + ",\"propertyid\":99}").getBytes("UTF-8"));
        // All three entries go out under the second player's token and are addressed to this
        // player's user id.
        new ApiDataProxy(app).liveData(java.util.Arrays.asList(request, request, magic), token);

        // the exchange reaches a new player while the tutorial runs
        assertTrue(activity.mainGameScene.controller instanceof UserGuideHud);
        periodEnds(activity.mainGameScene, "nextLongTickMs");
        // The count is by user id in the local database. The wait passes only at exactly one row,
        // so a kept duplicate or a kept magic entry makes it time out after 5000 ms.
        assertTrue(GameHost.runUntil(() -> db.getCount(Interaction.class, "id", "userid = " + me) == 1, 5000));
        // The interaction list opens from the regular controller's tooltip, so the test leaves the
        // guide and waits until the controller is no longer the UserGuideHud.
        activity.mainGameScene.exitEditMode();
        assertTrue(GameHost.runUntil(() -> !(activity.mainGameScene.controller instanceof UserGuideHud), 5000));
        GameHost.run(200);

        assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.tooltip, false));
        GameHost.run(200);
        TextView count = activity.dialogManager.interactionListDialog.findViewById(R.id.interactionlist_count);
        // The text is the failure message. contains("1") would also accept a count such as 10.
        assertTrue(count.getText().toString(), count.getText().toString().contains("1"));
        ListView list = activity.dialogManager.interactionListDialog.findViewById(R.id.interactionlist);
        // The first row of the list is the single stored friend request.
        shadowOf(list).performItemClick(0);
        GameHost.run(200);
        TextView detail = activity.dialogManager.interactionDialogA.findViewById(R.id.friend_request_detail);
        assertTrue(detail.getText().toString().startsWith("Ann"));
        activity.dialogManager.interactionDialogA.findViewById(R.id.friend_request_accept).performClick();
        GameHost.run(200);
        // Accepting has three effects, checked in turn: the server's friend list, a local Friend
        // row keyed by the second player's id with the bundle's name, and removal of the stored
        // interaction.
        assertTrue(GameHost.gameServer.state().accounts.get(friend).friends.contains(me));
        assertEquals("Ann", db.Load(Friend.class, friend).name);
        assertEquals(0, db.getCount(Interaction.class, "id", "userid = " + me));

        // the reply goes out at the next exchange, and the friend's game receives it
        periodEnds(activity.mainGameScene, "nextLongTickMs");
        // The list is declared outside the lambda because a lambda can only capture an effectively
        // final reference; the polls add to its contents.
        List<JsonObject> inbox = new ArrayList<>();
        assertTrue(GameHost.runUntil(() -> {
            // Each poll sends an empty list under the second player's token and keeps every entry
            // that comes back.
            for (JsonElement e : new ApiDataProxy(app).liveData(new ArrayList<>(), token).data.getAsJsonArray()) {
                inbox.add(e.getAsJsonObject());
            }
            return !inbox.isEmpty();
        }, 5000));
        // The size is checked over all polls together, so a reply delivered twice fails here.
        assertEquals(1, inbox.size());
        assertEquals(2, inbox.get(0).get("type").getAsInt());
        // This reverses the encoding of the request's bundle: Base64 first, then UTF-8 JSON into
        // an InfoFriend.
        InfoFriend reply = new Gson().fromJson(new String(Base64.decode(inbox.get(0).get("bundle").getAsString()), "UTF-8"), InfoFriend.class);
        // The reply carries the accepting player's id.
        assertEquals(me, reply.userid);
    }
}
