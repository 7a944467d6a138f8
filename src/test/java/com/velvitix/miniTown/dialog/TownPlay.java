package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.data.entity.UserAchievement;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.SpriteState;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.CommonUtils;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

/** What a player does in the town, for the tests of the building jobs. */
public final class TownPlay {
    private TownPlay() {
    }

    /**
     * Starts the game, raises the player to level 4 through the points the game counts (the research
     * centre's level), and ends the tutorial as its last step does, so the town has its normal controls.
     */
    public static GameActivity startPastTutorial() {
        GameActivity activity = start();
        for (int points : new int[] { 100, 200, 300 }) {
            activity.app.userStore.setPoint(points);
        }
        activity.mainGameScene.exitEditMode();
        GameHost.run(500);
        return activity;
    }

    /** Starts the game and lets the town's opening zoom settle, so that taps land where the buildings are shown. */
    static GameActivity start() {
        GameActivity activity = GameHost.start();
        GameHost.runUntil(() -> activity.mainGameScene.k() && activity.sceneCamera.o() == activity.mainGameScene.townMap.minZoom, 20000);
        return activity;
    }

    /** Runs the game until the condition holds, or ten seconds pass. */
    static void await(BooleanSupplier condition) {
        GameHost.runUntil(condition, 10000);
    }

    /** Lets the game's clock, which runs on the server's time, move on by the given seconds. */
    public static void passTime(GameActivity activity, int seconds) {
        activity.app.setServerTime(CommonUtils.formatDateTime(
                new Date(CommonUtils.getOffsetCalendar(activity.app).getTimeInMillis() + seconds * 1000L)));
        GameHost.run(200);
    }

    /** Taps a button of the menu beside the item being placed: okButton, cancelButton, rotateButton or sellButton. */
    public static void tapMenu(GameActivity activity, String button) throws Exception {
        Field field = activity.mainGameScene.weatherEffect.getClass().getDeclaredField(button);
        field.setAccessible(true);
        assertTrue(button, GameHost.tap(activity, (org.andengine.entity.scene.e) field.get(activity.mainGameScene.weatherEffect), true));
        GameHost.run(500);
    }

    /** Taps the idle building and picks the first work of its list (the field's wheat, the bakery's bread). */
    public static void startFirstWork(GameActivity activity, TownSprite building) {
        tap(activity, building);
        WorkListDialog works = activity.dialogManager.workListDialog;
        assertTrue(works.isShowing());
        ListView list = (ListView) works.findViewById(R.id.worklist);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        await(() -> building.getState() == SpriteState.WORKING);
    }

    /** Presses a speed-up button of a dialog or row (its views by id) and checks that the gems shown beside it are paid. */
    static void speedUp(GameActivity activity, IntFunction<View> views, int costId, int buttonId) {
        int gems = activity.app.userStore.getGem();
        int cost = Integer.parseInt(((TextView) views.apply(costId)).getText().toString());
        views.apply(buttonId).performClick();
        await(() -> activity.app.userStore.getGem() != gems);
        assertEquals(gems - cost, activity.app.userStore.getGem());
    }

    /**
     * Lets a new building's construction time pass and taps it finished; then lets the Builder
     * achievement (three buildings owned), which the first finish unlocks, hand out its gem and points.
     */
    public static void finish(GameActivity activity, TownSprite building, int seconds) {
        passTime(activity, seconds);
        tap(activity, building);
        await(() -> building.getState() == SpriteState.IDLE);
        await(() -> achieved(activity, 40005));
        GameHost.run(300);
    }

    /** Whether the player has completed the achievement with this id. */
    static boolean achieved(GameActivity activity, int achievementid) {
        try {
            UserAchievement achievement = activity.app.getPersistence().Load(UserAchievement.class, achievementid);
            return achievement != null && achievement.complete;
        } catch (Exception e) {
            return false;
        }
    }

    /** Taps a building in the town, where its tap counts. */
    public static void tap(GameActivity activity, TownSprite sprite) {
        GameHost.runUntil(() -> !sprite.getPrimaryOverlay().busy, 5000);
        if (!GameHost.tap(activity, sprite, true)) {
            throw new AssertionError("no point of the building can be tapped");
        }
        GameHost.run(200);
    }

    /** The town's sprite of the player's building with this id, or null. */
    public static TownSprite sprite(GameActivity activity, int pid) {
        for (TownSprite sprite : GameHost.find(activity.mainGameScene, TownSprite.class)) {
            if (sprite.gameWorld.entity instanceof UserProperty && ((UserProperty) sprite.gameWorld.entity).pid == pid) {
                return sprite;
            }
        }
        return null;
    }

    /** The stored row of the player's building with this id, or null. */
    public static UserProperty row(GameActivity activity, int pid) {
        for (UserProperty property : activity.propertyService.loadProperties()) {
            if (property.pid == pid) {
                return property;
            }
        }
        return null;
    }

    /** Opens the shop from the town's button, as the player does. */
    public static ShopDialog openShop(GameActivity activity) {
        assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.shareButton, false));
        GameHost.run(300);
        return (ShopDialog) activity.dialogManager.spriteShopDialog;
    }

    /** Clicks a tab of the open shop. */
    public static void clickTab(ShopDialog shop, int tab) {
        ViewGroup tabs = (ViewGroup) shop.findViewById(R.id.small_button_container);
        ((ViewGroup) ((ViewGroup) tabs.getChildAt(tab)).getChildAt(0)).getChildAt(0).performClick();
        GameHost.run(300);
    }

    /** Clicks the row of the shop's list that shows the given building. */
    public static void clickItem(GameActivity activity, android.widget.AdapterView<?> list, int buildingid) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((com.velvitix.miniTown.data.entity.Building) list.getAdapter().getItem(i)).buildingid == buildingid) {
                View row = list.getChildAt(i);
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                GameHost.run(300);
                return;
            }
        }
        throw new AssertionError("the shop shows no building " + buildingid);
    }

    /** Buys a building from a tab of the shop and places it; returns the new building's id. */
    public static int buy(GameActivity activity, int tab, int buildingid) throws Exception {
        ShopDialog shop = openShop(activity);
        clickTab(shop, tab);
        clickItem(activity, shop.listView, buildingid);
        return place(activity);
    }

    /** Drags the building being placed to free ground where its spot is taken, places it and ends the placing; returns its id. */
    public static int place(GameActivity activity) throws Exception {
        int last = lastPid(activity);
        TownSprite placing = activity.mainGameScene.townMap.focusedNode.sprite;
        int[][] spots = { { 120, 0 }, { -120, 0 }, { 0, -80 }, { 0, 80 }, { 120, -80 }, { -120, -80 }, { 120, 80 }, { -120, 80 } };
        int atX = 0;
        int atY = 0;
        for (int i = 0; (placing.gameWorld.overlapping || placing.gameWorld.outsideLand) && i < spots.length; i++) {
            GameHost.drag(activity, placing, spots[i][0] - atX, spots[i][1] - atY);
            atX = spots[i][0];
            atY = spots[i][1];
        }
        tapMenu(activity, "okButton");
        tapMenu(activity, "cancelButton");
        await(() -> lastPid(activity) > last);
        return lastPid(activity);
    }

    private static int lastPid(GameActivity activity) {
        int pid = 0;
        for (UserProperty property : activity.propertyService.loadProperties()) {
            pid = Math.max(pid, property.pid);
        }
        return pid;
    }
}
