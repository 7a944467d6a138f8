/*
 * Plays friend jobs from start to end. The player acts only through taps on sprites and dialogs,
 * while the nested Friend opens its own session through the game's API proxies and sends or reads
 * interactions directly. Messages between the two move only when sync makes the player upload and
 * waits until the server logs a /data/live request. openInbox syncs before opening the newest
 * inbox entry, and receives syncs before checking, in order, what the friend got. Friend.send and
 * reply wrap a JSON info object in Base64 stamped with the friend's id and the name "Friend".
 * Tests finish by asserting persisted rows through TownPlay.row and the persistence counts.
 */
package com.velvitix.miniTown.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.data.entity.InfoTrade;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.PendingInteraction;
import com.velvitix.miniTown.data.entity.PulseData;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.dialog.ShopDialog;
import com.velvitix.miniTown.dialog.TownPlay;
import com.velvitix.miniTown.engine.sprite.DockingShipSprite;
import com.velvitix.miniTown.engine.sprite.FarmSprite;
import com.velvitix.miniTown.engine.sprite.FriendInteractionSprite;
import com.velvitix.miniTown.engine.sprite.FriendWorkSprite;
import com.velvitix.miniTown.engine.sprite.ShipStatus;
import com.velvitix.miniTown.engine.sprite.SpriteState;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.engine.sprite.WorkSprite;
import com.velvitix.miniTown.engine.sprite.WorkingBuildingSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.proxyimpl.ApiDataProxy;
import com.velvitix.miniTown.proxyimpl.ApiFriendProxy;
import com.velvitix.miniTown.proxyimpl.ApiUserProxy;
import com.velvitix.miniTown.utils.Base64;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Hiring, rent and trade orders, magic and visits: the jobs a player does with a
 * friend. The friend is a second player on another device who reaches the game server stand-in
 * through the game's own proxies with its own session (install, login, add by email, then
 * DATA_LIVE and DATA_SAVE) and answers the way the game's InteractionHandler answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendInteractionTest {

    @Test
    public void visitsAFriendsIslandAndComesBackHome() {
        GameActivity activity = TownPlay.startPastTutorial();
        Friend friend = new Friend(activity.app);

        visit(activity, friend);
        // After the visit the scene records the friend's userid. The new friend's island shows one
        // work building and one field.
        assertEquals(friend.userid, activity.friendVisitScene.visitedUserId);
        assertEquals(1, GameHost.find(activity.friendVisitScene, FriendWorkSprite.class).size());
        assertEquals(1, GameHost.find(activity.friendVisitScene, FarmSprite.class).size());

        assertTrue(GameHost.tap(activity, activity.friendVisitScene.controller.menuIcon, false));
        GameHost.run(200);
        assertTrue(activity.m().c() == activity.mainGameScene);

        // a second visit builds the island afresh: its two waterfalls and the expansion sign, the one field
        visit(activity, friend);
        assertEquals(3, activity.friendVisitScene.landSprite.L());
        assertEquals(1, activity.friendVisitScene.farmSprites.size());
    }

    @Test
    public void hiresAFriendAsCaptainAndTheAcceptedHireSendsTheAirshipOut() {
        GameActivity activity = TownPlay.startPastTutorial();
        Friend friend = new Friend(activity.app);
        DockingShipSprite ship = buyAirship(activity);
        UserProperty airship = (UserProperty) ship.gameWorld.entity;

        assertTrue(GameHost.tap(activity, ship, true));
        // The first entry of the ship's work list opens the work dialog, whose hire photo leads to
        // the friend grid.
        clickItem(activity.dialogManager.workListDialog.findViewById(R.id.worklist), 0);
        activity.dialogManager.interactionWorkDialog.findViewById(R.id.hire_photo).performClick();
        GameHost.run(200);
        clickFriend(activity.dialogManager.researchHireDialog.findViewById(R.id.research_friends_gridview), friend);
        // The hire request reaches the friend only through this exchange, so get(0) on the next
        // line depends on it.
        sync(activity);
        Interaction request = friend.live().get(0);
        assertEquals(InteractionType.HireCaptainRequest.typeId, request.type);

        // The friend's acceptance goes out with this live call. openInbox then syncs so the player
        // receives it.
        friend.live(friend.reply(request, InteractionType.HireCaptainAccept));
        Dialog accepted = openInbox(activity);
        assertTrue(GameHost.text(accepted, R.id.hire_accept_detail).contains("Friend"));
        accepted.findViewById(R.id.hire_accept_OK).performClick();
        GameHost.run(200);
        UserProperty saved = TownPlay.row(activity, airship.pid);
        // Once the accepted hire is confirmed, the airship's row shows status 3 and workid 20047,
        // and its sprite is working.
        assertEquals(3, saved.status);
        assertEquals(20047, saved.workid);
        assertEquals(SpriteState.WORKING, ship.getState());

        // the cargo collected on the ship's return sends the captain nothing more
        activity.app.setServerTime(CommonUtils.formatDateTime(new Date(System.currentTimeMillis() + 601000)));
        // The ship is tapped only once it is collectable, docked and its overlay is idle, because
        // a tap during the overlay animation might not collect.
        assertTrue(GameHost.runUntil(() -> ship.getState() == SpriteState.WAITING_FOR_COLLECT
                && ship.getShipStatus() == ShipStatus.DOCKED && !ship.getPrimaryOverlay().busy, 20000));
        assertTrue(GameHost.tap(activity, ship, true));
        // Collecting moves the row's status from 3 to 2. The exchange that follows must then carry
        // nothing to the friend.
        assertTrue(GameHost.runUntil(() -> TownPlay.row(activity, airship.pid).status == 2, 5000));
        sync(activity);
        assertEquals(0, friend.live().size());
    }

    @Test
    public void hiresAFriendAsManagerAndCollectingTheWorkLosesNoMessage() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        Friend friend = new Friend(activity.app);
        // The building id 10007 is bought and its construction is run for 120 seconds, for the
        // variable named toyShop.
        TownSprite toyShop = buildAndFinish(activity, 10007, 120);
        int pid = ((UserProperty) toyShop.gameWorld.entity).pid;
        hireManager(activity, friend, toyShop);

        // a rent order accepted just before the work is collected goes out at the next exchange,
        // and the manager gets no second request
        friend.live(friend.send(activity.app.userStore.getUserId(), InteractionType.RentRequest,
                "{\"propertyid\":1,\"workid\":20001}"));
        openInbox(activity).findViewById(R.id.rent_request_accept).performClick();
        // Passing 360 seconds makes the managed work collectable. Tapping it then raises the
        // building to level 2.
        TownPlay.passTime(activity, 360);
        TownPlay.tap(activity, toyShop);
        assertTrue(GameHost.runUntil(() -> TownPlay.row(activity, pid).level == 2, 5000));
        sync(activity);
        List<Interaction> received = friend.live();
        // Exactly one interaction must arrive, the rent acceptance, so collecting the work sends
        // the manager no second hire request.
        assertEquals(1, received.size());
        assertEquals(InteractionType.RentAccept.typeId, received.get(0).type);
    }

    @Test
    public void aFriendRejectsAManagerHireAndTheReplyClearsTheWaitingHire() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        Friend friend = new Friend(activity.app);
        TownSprite toyShop = buildAndFinish(activity, 10007, 120);
        int pid = ((UserProperty) toyShop.gameWorld.entity).pid;
        Interaction request = hireManager(activity, friend, toyShop);
        // While the hire waits for an answer, the building's row holds exactly one entry in
        // interactionList.
        assertEquals(1, TownPlay.row(activity, pid).interactionList.size());

        friend.live(friend.reply(request, InteractionType.HireManagerReject));
        Dialog rejected = openInbox(activity);
        assertTrue(GameHost.text(rejected, R.id.hire_reject_detail).contains("Friend"));
        rejected.findViewById(R.id.hire_reject_OK).performClick();
        GameHost.run(200);
        // Confirming the rejection leaves the row's interaction field as an empty string.
        assertEquals("", TownPlay.row(activity, pid).interaction);
    }

    @Test
    public void rejectsAFriendsHireRequest() {
        GameActivity activity = TownPlay.startPastTutorial();
        Friend friend = new Friend(activity.app);
        friend.live(friend.send(activity.app.userStore.getUserId(), InteractionType.HireManagerRequest,
                "{\"propertyid\":1,\"staffid\":3}"));

        Dialog request = openInbox(activity);
        request.findViewById(R.id.hire_request_reject).performClick();
        receives(activity, friend, InteractionType.HireManagerReject);
        // After the rejection is sent, no Interaction row is left in persistence.
        assertEquals(0, activity.app.getPersistence().getCount(Interaction.class, "id", null));
    }

    @Test
    public void sendsARentOrderThatTheFriendAcceptsAndFinishes() {
        GameActivity activity = TownPlay.startPastTutorial();
        Friend friend = new Friend(activity.app);
        visit(activity, friend);
        FriendWorkSprite house = GameHost.find(activity.friendVisitScene, FriendWorkSprite.class).get(0);

        assertTrue(GameHost.tap(activity, house, true));
        // The rent order is made from the friend's house dialog. The menu icon then returns the
        // player home before the exchange sends it.
        activity.dialogManager.spriteCountDialog.findViewById(R.id.rent_sent).performClick();
        GameHost.tap(activity, activity.friendVisitScene.controller.menuIcon, false);
        sync(activity);
        Interaction request = friend.live().get(0);
        assertEquals(InteractionType.RentRequest.typeId, request.type);
        // Until the friend finishes, the sent order stays as one PendingInteraction row.
        // acceptAndFinish checks that none is left at the end.
        assertEquals(1, activity.app.getPersistence().getCount(PendingInteraction.class, "id", null));

        acceptAndFinish(activity, friend, request, InteractionType.RentAccept, R.id.rent_accept,
                InteractionType.RentComplete, R.id.rent_finish);
    }

    @Test
    public void acceptsAFriendsRentOrderAndTheFinishedRentTellsTheFriend() {
        GameActivity activity = TownPlay.startPastTutorial();
        Friend friend = new Friend(activity.app);
        // Friends are refreshed so the player's data knows the new friend before its rent order
        // arrives.
        activity.friendService.refreshFriends();
        // The order targets the first working building in the player's own town, by its pid.
        WorkingBuildingSprite house = GameHost.find(activity.mainGameScene, WorkingBuildingSprite.class).get(0);
        int pid = ((UserProperty) house.gameWorld.entity).pid;
        friend.live(friend.send(activity.app.userStore.getUserId(), InteractionType.RentRequest,
                "{\"propertyid\":" + pid + ",\"workid\":20001}"));

        openInbox(activity).findViewById(R.id.rent_request_accept).performClick();
        // Accepting stores a non-empty interaction string on the house's row.
        assertTrue(TownPlay.row(activity, pid).interaction.length() > 0);

        // the friend's five minutes in the house pass on the game's clock, which follows the server's time
        activity.app.setServerTime(CommonUtils.formatDateTime(new Date(System.currentTimeMillis() + 301000)));
        assertTrue(GameHost.runUntil(() -> house.getState() == SpriteState.WAITING_FOR_COLLECT
                && !house.getPrimaryOverlay().busy, 10000));
        assertTrue(GameHost.tap(activity, house, true));
        // the acceptance and the completion both wait for the same exchange, and both go out
        receives(activity, friend, InteractionType.RentAccept, InteractionType.RentComplete);
    }

    @Test
    public void ordersFromAFriendsRestaurantThatTheFriendAcceptsAndFinishes() {
        GameActivity activity = TownPlay.startPastTutorial();
        Friend friend = new Friend(activity.app);
        // The bakery is saved to the friend's data before the visit, so the visited island loads
        // it as an interaction sprite.
        friend.openBakery();
        // The player is given 50 goods before ordering from the bakery.
        activity.app.userStore.setGoods(50);
        visit(activity, friend);
        FriendInteractionSprite bakery = GameHost.find(activity.friendVisitScene, FriendInteractionSprite.class).get(0);

        assertTrue(GameHost.tap(activity, bakery, true));
        clickItem(activity.dialogManager.workListDialog.findViewById(R.id.worklist), 0);
        activity.dialogManager.restaurantSendDialog.findViewById(R.id.restaurant_send_OK).performClick();
        GameHost.tap(activity, activity.friendVisitScene.controller.menuIcon, false);
        sync(activity);
        Interaction request = friend.live().get(0);
        assertEquals(InteractionType.TradeRequest.typeId, request.type);
        // The request's bundle names the bakery's property id, which the friend reads back through
        // info.
        assertEquals(bakery.property.pid, friend.info(request).propertyid);

        acceptAndFinish(activity, friend, request, InteractionType.TradeAccept, R.id.restaurant_accept_OK,
                InteractionType.TradeComplete, R.id.restaurant_finish_OK);
    }

    @Test
    public void acceptsAFriendsTradeOrderAndTheFinishedWorkTellsTheFriend() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        Friend friend = new Friend(activity.app);
        // The building id 10006 is built with 60 seconds of construction, for the variable named
        // bakery.
        TownSprite bakery = buildAndFinish(activity, 10006, 60);
        int pid = ((UserProperty) bakery.gameWorld.entity).pid;
        friend.live(friend.send(activity.app.userStore.getUserId(), InteractionType.TradeRequest,
                "{\"propertyid\":" + pid + ",\"workid\":20002}"));

        openInbox(activity).findViewById(R.id.restaurant_request_accept).performClick();
        // Accepting the trade order takes 10 goods: the 50 set by buildAndFinish drop to 40.
        assertEquals(40, activity.app.userStore.getGoods());
        TownPlay.passTime(activity, 120);
        TownPlay.tap(activity, bakery);
        // the acceptance and the completion both wait for the same exchange, and both go out
        Interaction finished = receives(activity, friend, InteractionType.TradeAccept, InteractionType.TradeComplete);
        // The completion sent by the player keeps workid 20002 from the friend's order.
        assertEquals(20002, friend.info(finished).workid);
    }

    @Test
    public void rejectsAFriendsRentOrder() {
        GameActivity activity = TownPlay.startPastTutorial();
        Friend friend = new Friend(activity.app);
        activity.friendService.refreshFriends();
        // The rent order names property 1 and work 20001. Rejecting it must send a single
        // RentReject.
        friend.live(friend.send(activity.app.userStore.getUserId(), InteractionType.RentRequest,
                "{\"propertyid\":1,\"workid\":20001}"));

        openInbox(activity).findViewById(R.id.rent_request_reject).performClick();
        receives(activity, friend, InteractionType.RentReject);
    }

    @Test
    public void castsMagicOnAFriendsFieldAndReceivesMagicOnItsOwn() {
        GameActivity activity = TownPlay.startPastTutorial();
        Friend friend = new Friend(activity.app);
        friend.plant();
        visit(activity, friend);
        FarmSprite field = GameHost.find(activity.friendVisitScene, FarmSprite.class).get(0);

        // A field planted by the friend shows its icon, and tapping it casts magic.
        assertTrue(field.iconShown);
        assertTrue(GameHost.tap(activity, field, true));
        GameHost.tap(activity, activity.friendVisitScene.controller.menuIcon, false);
        sync(activity);
        Interaction magic = friend.live().get(0);
        assertEquals(InteractionType.Magic.typeId, magic.type);
        // The Magic bundle is Base64 JSON, and its propertyid must match the tapped field's pid.
        assertEquals(field.property.pid, new Gson().fromJson(new String(Base64.decode(magic.bundle)), JsonObject.class)
                .get("propertyid").getAsInt());

        // For the friend's magic, the player's first WorkSprite is the target, by its pid.
        int own = ((UserProperty) GameHost.find(activity.mainGameScene, WorkSprite.class).get(0).gameWorld.entity).pid;
        friend.live(friend.send(activity.app.userStore.getUserId(), InteractionType.Magic, "{\"propertyid\":" + own + "}"));
        openInbox(activity).findViewById(R.id.magic_ok).performClick();
        GameHost.run(200);
        // Confirming the magic sets the property's workexpire to -1.
        assertEquals(-1, TownPlay.row(activity, own).workexpire);
    }

    /** Opens the mail and friends dialog from the HUD and visits the friend from the friend list. */
    private static void visit(GameActivity activity, Friend friend) {
        // Friends are refreshed first so the new friend appears in the grid that clickFriend
        // searches.
        activity.friendService.refreshFriends();
        assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.iconPanel.mailButton, false));
        activity.dialogManager.socialDialog.findViewById(R.id.tabbutton_back_friend).performClick();
        GameHost.run(200);
        clickFriend(activity.dialogManager.socialDialog.findViewById(R.id.friends_gridview), friend);
        // The wait ends only when both conditions hold, or after 10 seconds; the assertion fails
        // in the second case.
        assertTrue(GameHost.runUntil(() -> activity.m().c() == activity.friendVisitScene
                && activity.sceneCamera.o() >= activity.friendVisitScene.townMap.minZoom, 10000));
    }

    /** Buys a building of the shop's second tab with goods to run it, and lets its construction end. */
    private static TownSprite buildAndFinish(GameActivity activity, int buildingid, int seconds) throws Exception {
        activity.friendService.refreshFriends();
        // Each bought building gets 50 goods, so tests that accept trade orders start from a known
        // stock.
        activity.app.userStore.setGoods(50);
        TownSprite building = TownPlay.sprite(activity, TownPlay.buy(activity, 2, buildingid));
        TownPlay.finish(activity, building, seconds);
        return building;
    }

    /** Starts the building's work and asks the friend to manage it from its progress dialog; returns the request the friend gets. */
    private static Interaction hireManager(GameActivity activity, Friend friend, TownSprite building) {
        // The first tap starts the work. The second tap comes only once the state is WORKING, so
        // it opens the progress dialog with the manager icon.
        TownPlay.tap(activity, building);
        assertTrue(GameHost.runUntil(() -> building.getState() == SpriteState.WORKING, 5000));
        TownPlay.tap(activity, building);
        activity.dialogManager.workProgressDialog.findViewById(R.id.manager_icon).performClick();
        GameHost.run(200);
        clickFriend(activity.dialogManager.researchHireDialog.findViewById(R.id.research_friends_gridview), friend);
        // The exchange delivers the hire request, so the friend's first live interaction is that
        // request.
        sync(activity);
        Interaction request = friend.live().get(0);
        assertEquals(InteractionType.HireManagerRequest.typeId, request.type);
        return request;
    }

    /** Opens the shop from the HUD, turns to a tab and picks its first item. */
    static void pickFromShop(GameActivity activity, int tab) {
        ShopDialog shop = TownPlay.openShop(activity);
        TownPlay.clickTab(shop, tab);
        // Picks the first item of the shop's list on the chosen tab.
        clickItem(shop.findViewById(R.id.listview), 0);
    }

    /** Buys an airship in the shop and waits until it has docked. */
    private static DockingShipSprite buyAirship(GameActivity activity) {
        // Friends are refreshed before the purchase, so the friend later appears in the hire grid.
        activity.friendService.refreshFriends();
        pickFromShop(activity, 4);
        // A one-element array holds the result because the lambda may capture only effectively
        // final locals. The loop keeps the last matching ship.
        DockingShipSprite[] ship = new DockingShipSprite[1];
        assertTrue(GameHost.runUntil(() -> {
            for (DockingShipSprite d : GameHost.find(activity.mainGameScene, DockingShipSprite.class)) {
                // A ship counts only when it is idle, its overlay is not busy and its row has no
                // interaction list, meaning no hire is attached yet. The wait gives up after 30
                // seconds.
                if (d.getState() == SpriteState.IDLE && !d.getPrimaryOverlay().busy
                        && ((UserProperty) d.gameWorld.entity).interactionList == null) {
                    ship[0] = d;
                }
            }
            return ship[0] != null;
        }, 30000));
        return ship[0];
    }

    /** Runs the exchange; the friend receives interactions of these types, the last one from the player; returns that one. */
    private static Interaction receives(GameActivity activity, Friend friend, InteractionType... types) {
        sync(activity);
        List<Interaction> received = friend.live();
        // Only the first types.length interactions are checked, in order. Needs at least one type,
        // since get(types.length - 1) indexes the last one.
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i].typeId, received.get(i).type);
        }
        Interaction last = received.get(types.length - 1);
        // The last interaction must carry the player's userid in its bundle, proving the player
        // sent it.
        assertEquals(activity.app.userStore.getUserId(), friend.info(last).userid);
        return last;
    }

    /** Runs the interaction exchange that TownScene2 runs every 90 s (DATA_LIVE) and waits for its answer. */
    private static void sync(GameActivity activity) {
        // The size is recorded first, so that only requests logged after this upload are searched.
        List<String> received = GameHost.gameServer.state().received;
        int before = received.size();
        // Uploading the pulse data starts the player's exchange. The server appends its request
        // path to received.
        activity.dataService.uploadPulseData();
        GameHost.runUntil(() -> {
            // The list is read under the server state's lock, because the server appends to it
            // from another thread while this lambda polls.
            synchronized (GameHost.gameServer.state()) {
                return received.subList(before, received.size()).stream().anyMatch(r -> r.startsWith("/data/live"));
            }
        }, 5000);
        // The extra 300 ms lets the game handle the answer to the exchange before the caller looks
        // at it.
        GameHost.run(300);
    }

    /**
     * The friend accepts the player's order and later finishes it; the player confirms both in the
     * inbox, gets the work's 5 points and has no order pending.
     */
    private static void acceptAndFinish(GameActivity activity, Friend friend, Interaction request,
            InteractionType accept, int acceptButton, InteractionType complete, int finishButton) {
        // The accept is delivered through the friend's live call, then confirmed in the player's
        // inbox with acceptButton.
        friend.live(friend.reply(request, accept));
        openInbox(activity).findViewById(acceptButton).performClick();
        // Points are read after the acceptance and before the completion, so the +5 is credited
        // only by the finish.
        int points = activity.app.userStore.getPoint();
        friend.live(friend.reply(request, complete));
        openInbox(activity).findViewById(finishButton).performClick();
        GameHost.run(200);
        assertEquals(points + 5, activity.app.userStore.getPoint());
        assertEquals(0, activity.app.getPersistence().getCount(PendingInteraction.class, "id", null));
    }

    /** Fetches the interactions, taps the inbox badge and opens the newest one; returns its dialog. */
    private static Dialog openInbox(GameActivity activity) {
        // Syncing first makes sure the friend's latest interactions have reached the inbox before
        // the badge is tapped.
        sync(activity);
        assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.tooltip, false));
        AdapterView<?> list = activity.dialogManager.interactionListDialog.findViewById(R.id.interactionlist);
        // Clicks the last entry, count - 1, so the list must not be empty. The dialog it opens is
        // read back as Robolectric's latest dialog.
        clickItem(list, list.getCount() - 1);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Runs 100 ms before the click so the list is laid out, and 200 ms after it so the dialog
     * opens. getChildAt indexes visible rows, so the position must be on screen.
     */
    private static void clickItem(AdapterView<?> list, int position) {
        GameHost.run(100);
        list.performItemClick(list.getChildAt(position), position, position);
        GameHost.run(200);
    }

    /** Presses the button on the friend's row of a friend grid. */
    private static void clickFriend(AdapterView<?> grid, Friend friend) {
        GameHost.run(100);
        for (int i = 0; i < grid.getCount(); i++) {
            // The entity class is fully qualified because the nested Friend class hides its simple
            // name. Every row whose fid matches the friend is pressed.
            if (((com.velvitix.miniTown.data.entity.Friend) grid.getItemAtPosition(i)).fid == friend.userid) {
                grid.getChildAt(i).findViewById(R.id.friendlist_item_detail).performClick();
            }
        }
        GameHost.run(200);
    }

    /** The friend, playing on another device. */
    private static final class Friend {
        /**
         * Shares the player's APP so that the friend's proxy calls reach the same server as the
         * player's game.
         */
        final APP app;
        final String token;
        final int userid;
        final JsonObject userdata;

        Friend(APP app) {
            this.app = app;
            ApiUserProxy users = new ApiUserProxy(app);
            // Each step feeds the next: the installed device gives the account email, both give
            // the login token, and the token adds the player by email and fetches the friend's
            // userdata.
            String device = users.install().data.getAsString();
            String email = users.getAccount(device).data.getAsString();
            token = users.login(device, email, "Android", 0, 0, 2).data.getAsString();
            new ApiFriendProxy(app).addFriendByEmail(app.userStore.getEmail(), token);
            userdata = users.syncUser(true, token).data.getAsJsonObject().getAsJsonObject("userdata");
            // The friend's userid is read from userdetail inside the synced userdata.
            userid = userdata.getAsJsonObject("userdetail").get("userid").getAsInt();
        }

        /** Sends interactions and returns those waiting for the friend. */
        List<Interaction> live(Interaction... sent) {
            // The varargs are wrapped in an ArrayList for the proxy. With no arguments the call
            // only fetches what is waiting.
            JsonElement data = new ApiDataProxy(app).liveData(new ArrayList<>(Arrays.asList(sent)), token).data;
            // A TypeToken is used because the list's element type is erased at runtime and Gson
            // needs it to build Interaction objects.
            return new Gson().fromJson(data, new TypeToken<List<Interaction>>() { }.getType());
        }

        Interaction send(int to, InteractionType type, String info) {
            // The info JSON gets the friend's userid and the name "Friend". The inbox dialogs'
            // contains("Friend") checks depend on that name.
            JsonObject json = new Gson().fromJson(info, JsonObject.class);
            json.addProperty("userid", userid);
            json.addProperty("name", "Friend");
            Interaction i = new Interaction();
            i.userid = to;
            i.type = type.typeId;
            // The JSON text is Base64-encoded into the bundle, which info and the tests decode
            // again.
            i.bundle = Base64.encode(json.toString().getBytes());
            return i;
        }

        /** The friend's answer to an interaction, as InteractionHandler answers: to its sender, with the friend's own details. */
        Interaction reply(Interaction received, InteractionType type) {
            // Sends the reply to the userid found in the received bundle, reusing its fields such
            // as propertyid and workid; send then overwrites userid and name with the friend's
            // own.
            return send(info(received).userid, type, new String(Base64.decode(received.bundle)));
        }

        InfoTrade info(Interaction i) {
            return new Gson().fromJson(new String(Base64.decode(i.bundle)), InfoTrade.class);
        }

        /** Sows wheat on the friend's field and saves it, as the friend's game saves a planted field. */
        void plant() {
            // Every property whose buildingid is 10002 gets status 3, workid 20031, a 120 s
            // duration and expiry 600, with its work start copied from createtime, and is saved.
            for (JsonElement e : userdata.getAsJsonArray("properties")) {
                JsonObject field = e.getAsJsonObject();
                if (field.get("buildingid").getAsInt() == 10002) {
                    field.addProperty("status", 3);
                    field.addProperty("workid", 20031);
                    field.addProperty("workduration", 120);
                    field.addProperty("workexpire", 600);
                    field.add("workcreatetime", field.get("createtime"));
                    save(field);
                }
            }
        }

        /** Opens a bakery beside the friend's field and saves it, as the friend's game saves a finished building. */
        void openBakery() {
            // Deep-copies the second property so the entry in userdata stays unchanged. The copy
            // gets pid 4, buildingid 10006, type 4 and x 1680.
            JsonObject bakery = userdata.getAsJsonArray("properties").get(1).getAsJsonObject().deepCopy();
            bakery.addProperty("pid", 4);
            bakery.addProperty("buildingid", 10006);
            bakery.addProperty("type", 4);
            bakery.addProperty("x", 1680);
            save(bakery);
        }

        private void save(JsonObject property) {
            PulseData pulse = new PulseData();
            // The pulse is keyed by the property's pid. It carries the whole property JSON in
            // Base64, sent with the friend's token.
            pulse.id = property.get("pid").getAsInt();
            pulse.type = 2;
            pulse.data = Base64.encode(property.toString().getBytes());
            new ApiDataProxy(app).saveData(new ArrayList<>(Arrays.asList(pulse)), token);
        }
    }
}
