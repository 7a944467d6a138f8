/*
 * Covers building from the shop in two tests. The first starts in the tutorial, buys the marked
 * house from the guided shop the HUD button opens, and sees cash drop to 1900 with row 4 holding
 * building 10001 at status 1. After leaving edit mode it uses the full shop: with zero cash
 * building 10006 is greyed but not locked, and with cash restored it is placed, dragged, confirmed
 * and charged 300 once. The second test buys 10006 past the tutorial, hurries construction with
 * gems and collects it for status 2 and at least 10 more points.
 */
package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.PulseData;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.engine.sprite.ProductionSprite2;
import com.velvitix.miniTown.engine.sprite.SpriteState;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Build from the shop (the tutorial's guided one, then the full one) and place it; finish a building, hurried with gems. */
@RunWith(RobolectricTestRunner.class)
public class ShopDialogTest {
    @Test
    public void buildsFromTheGuidedShopThenTheFullShop() throws Exception {
        GameActivity activity = TownPlay.start();
        GameHost.tap(activity, activity.mainGameScene.controller.shareButton, false);
        GameHost.run(300);
        ShopDialog2 guided = (ShopDialog2) activity.dialogManager.shopDialog2;
        assertTrue(guided.isShowing());
        // The tutorial marks the row to pick through its content description, which reads the
        // string true.
        View house = guided.categoryList.getChildAt(0);
        assertEquals("the tutorial's step marks the house", "true", house.getContentDescription());
        guided.categoryList.performItemClick(house, 0, 0);
        GameHost.run(300);
        assertEquals(TownMode.BUY, activity.mainGameScene.mode);
        TownPlay.tapMenu(activity, "okButton");
        // Waiting until cash is 1900 lets the purchase settle before row 4 is read.
        TownPlay.await(() -> activity.app.userStore.getCash() == 1900);
        assertEquals(10001, TownPlay.row(activity, 4).buildingid);
        assertEquals(1, TownPlay.row(activity, 4).status);
        assertEquals(1900, activity.app.userStore.getCash());

        // the tutorial's last step hands the town its normal controls
        activity.mainGameScene.exitEditMode();
        GameHost.run(500);
        int cash = activity.app.userStore.getCash();
        // a building the player lacks only the coins for is greyed, with no lock on it
        activity.app.userStore.setCash(0);
        ShopDialog shop = TownPlay.openShop(activity);
        TownPlay.clickTab(shop, 2);
        View row = null;
        // The row stays null if building 10006 isn't among the visible rows, and the next
        // assertion then throws.
        for (int i = 0; i < shop.listView.getChildCount(); i++) {
            if (((Building) shop.listView.getAdapter().getItem(i)).buildingid == 10006) {
                row = shop.listView.getChildAt(i);
            }
        }
        assertEquals("false", row.getContentDescription());
        assertEquals(View.GONE, row.findViewById(R.id.lock).getVisibility());
        activity.app.userStore.setCash(cash);
        // The tab is clicked again after cash is restored, so the list is rebound before the item
        // is picked.
        TownPlay.clickTab(shop, 2);
        TownPlay.clickItem(activity, shop.listView, 10006);
        TownSprite placing = activity.mainGameScene.townMap.focusedNode.sprite;
        GameHost.drag(activity, placing, 120, 0);
        // okButton places the dragged building and cancelButton ends the placing that follows;
        // waiting for cash minus 300 shows that only one charge was made.
        TownPlay.tapMenu(activity, "okButton");
        TownPlay.tapMenu(activity, "cancelButton");
        TownPlay.await(() -> activity.app.userStore.getCash() == cash - 300);
        assertEquals(TownMode.DEFAULT, activity.mainGameScene.mode);
        UserProperty bakery = TownPlay.row(activity, 5);
        assertEquals(10006, bakery.buildingid);
        assertEquals(1, bakery.status);
        assertEquals(cash - 300, activity.app.userStore.getCash());
        // the sprite's class is the one the town gives the type when it loads, and the cancelled
        // second placing leaves nothing behind
        int bakeries = 0;
        // Counts every sprite whose entity is a property with building 10006, checking each one's
        // class on the way.
        for (TownSprite sprite : GameHost.find(activity.mainGameScene, TownSprite.class)) {
            if (sprite.gameWorld.entity instanceof UserProperty && ((UserProperty) sprite.gameWorld.entity).buildingid == 10006) {
                bakeries++;
                assertEquals(ProductionSprite2.class, sprite.getClass());
            }
        }
        assertEquals(1, bakeries);
        assertEquals("the bakery waits for the next save to the server", 1,
                activity.app.getPersistence().getAll(PulseData.class, "type=2 and id=5", null, null).size());
    }

    @Test
    public void finishesABuildingHurriedWithGems() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        // buy returns the new property's id, which then finds both its sprite and its row.
        int pid = TownPlay.buy(activity, 2, 10006);
        TownSprite bakery = TownPlay.sprite(activity, pid);
        int points = activity.app.userStore.getPoint();
        TownPlay.tap(activity, bakery);
        BuildingProgressDialog progress = activity.dialogManager.buildingProgressDialog;
        assertTrue(progress.isShowing());
        assertEquals(activity.getString(R.string.build_name_10006), GameHost.text(progress, R.id.buildingprogress_title));
        // Pays the gem cost shown in the progress dialog to hurry construction; passing 4 more
        // then brings the sprite to BUILD_COMPLETE.
        TownPlay.speedUp(activity, progress::findViewById, R.id.buildingprogress_gemcost, R.id.buildingprogress_speedlayout);
        TownPlay.passTime(activity, 4);
        assertEquals(SpriteState.BUILD_COMPLETE, bakery.getState());
        TownPlay.tap(activity, bakery);
        TownPlay.await(() -> TownPlay.row(activity, pid).status == 2);
        assertEquals(2, TownPlay.row(activity, pid).status);
        // Only a lower bound is checked on the points.
        assertTrue("the building's points", activity.app.userStore.getPoint() >= points + 10);
    }
}
