/*
 * Runs the work cycles of shops, restaurants and fields through the TownPlay helpers. The first
 * test has a bakery take goods for its first work, pays gems to speed it up, collects its cash and
 * the baker's achievement, then has an aquarium take goods and pay out after its time. The second
 * plants the starting field for cash, harvests goods and points, speeds a planting up, and lets a
 * crop wither so that clearing it gives points but no goods and empties the stored workid. The
 * private speedUp opens WorkProgressDialog2 and hands its views to TownPlay.speedUp, which checks
 * that the gems paid equal the cost shown.
 */
package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvitix.miniTown.engine.sprite.GrowthStage;
import com.velvitix.miniTown.engine.sprite.SpriteState;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.engine.sprite.WorkSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shops and restaurants: choose a work, supply goods, collect, speed up; farming. */
@RunWith(RobolectricTestRunner.class)
public class WorkListDialogTest {
    @Test
    public void suppliesARestaurantAndAShopCollectsAndSpeedsUp() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        // Starting from 50 goods, the bakery's first work takes 10, leaving the 40 awaited below.
        activity.app.userStore.setGoods(50);
        TownSprite bakery = TownPlay.sprite(activity, TownPlay.buy(activity, 2, 10006));
        TownPlay.finish(activity, bakery, 60);

        // Taps the bakery, clicks the first row of its work list and waits for WORKING.
        TownPlay.startFirstWork(activity, bakery);
        TownPlay.await(() -> activity.app.userStore.getGoods() == 40);
        assertEquals(40, activity.app.userStore.getGoods());
        assertEquals(SpriteState.WORKING, bakery.getState());

        speedUp(activity, bakery);
        TownPlay.passTime(activity, 4);
        // After the speed-up, four more seconds of server time are enough for the work to wait for
        // collection.
        assertEquals(SpriteState.WAITING_FOR_COLLECT, bakery.getState());
        int cash = activity.app.userStore.getCash();
        TownPlay.tap(activity, bakery);
        // The wait is for any change rather than the exact sum, so a wrong payout fails in the
        // assertion with both numbers instead of as a timeout.
        TownPlay.await(() -> activity.app.userStore.getCash() != cash);
        assertEquals(cash + 80, activity.app.userStore.getCash());
        TownPlay.await(() -> TownPlay.achieved(activity, 40007));
        assertTrue("the first bread baked unlocks the baker's achievement", TownPlay.achieved(activity, 40007));

        TownSprite aquarium = TownPlay.sprite(activity, TownPlay.buy(activity, 2, 10020));
        TownPlay.finish(activity, aquarium, 120);
        // Unlike the bakery, one tap on the idle aquarium starts its work without a list, taking 5
        // goods: 40 − 5 = 35.
        TownPlay.tap(activity, aquarium);
        TownPlay.await(() -> activity.app.userStore.getGoods() == 35);
        assertEquals(35, activity.app.userStore.getGoods());
        // After 300 seconds the next tap collects, adding 120 cash.
        TownPlay.passTime(activity, 300);
        int cash2 = activity.app.userStore.getCash();
        TownPlay.tap(activity, aquarium);
        TownPlay.await(() -> activity.app.userStore.getCash() != cash2);
        assertEquals(cash2 + 120, activity.app.userStore.getCash());
    }

    @Test
    public void plantsHarvestsSpeedsUpAndClearsAWitheredField() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        // pid 2 is the field among the player's starting buildings.
        TownSprite field = TownPlay.sprite(activity, 2);
        int cash = activity.app.userStore.getCash();
        TownPlay.startFirstWork(activity, field);
        // Planting costs 10 cash, and the stored row then records work 20031.
        TownPlay.await(() -> activity.app.userStore.getCash() == cash - 10);
        assertEquals(cash - 10, activity.app.userStore.getCash());
        assertEquals(20031, TownPlay.row(activity, 2).workid);
        // 120 seconds of server time bring the crop to MATURE.
        TownPlay.passTime(activity, 120);
        assertEquals(GrowthStage.MATURE, ((WorkSprite) field).getGrowthStage());
        int points = activity.app.userStore.getPoint();
        TownPlay.tap(activity, field);
        // The harvest brings goods to 20 and adds 2 points.
        TownPlay.await(() -> activity.app.userStore.getGoods() == 20);
        assertEquals(20, activity.app.userStore.getGoods());
        assertEquals(points + 2, activity.app.userStore.getPoint());

        TownPlay.startFirstWork(activity, field);
        // Speeding up the second planting means four seconds are enough for it to reach MATURE;
        // its harvest adds 20 more goods, reaching 40.
        speedUp(activity, field);
        TownPlay.passTime(activity, 4);
        assertEquals(GrowthStage.MATURE, ((WorkSprite) field).getGrowthStage());
        TownPlay.tap(activity, field);
        TownPlay.await(() -> activity.app.userStore.getGoods() == 40);
        assertEquals(40, activity.app.userStore.getGoods());

        TownPlay.startFirstWork(activity, field);
        // 120 seconds to grow plus 601 more leave the mature crop unharvested long enough to reach
        // WITHER.
        TownPlay.passTime(activity, 120 + 601);
        assertEquals(GrowthStage.WITHER, ((WorkSprite) field).getGrowthStage());
        int points2 = activity.app.userStore.getPoint();
        TownPlay.tap(activity, field);
        // Clearing the withered crop still adds 2 points but no goods, and resets the row's workid
        // to 0.
        TownPlay.await(() -> activity.app.userStore.getPoint() != points2);
        assertEquals(points2 + 2, activity.app.userStore.getPoint());
        assertEquals("the withered crop gives no goods", 40, activity.app.userStore.getGoods());
        assertEquals(0, TownPlay.row(activity, 2).workid);
    }

    /** Taps the working building and speeds its work up with gems in its progress dialog. */
    private static void speedUp(GameActivity activity, TownSprite building) {
        TownPlay.tap(activity, building);
        WorkProgressDialog2 progress = activity.dialogManager.workProgressDialog2;
        assertTrue(progress.isShowing());
        // progress::findViewById serves as the view lookup, so TownPlay.speedUp reads the cost
        // text and clicks the button by their ids.
        TownPlay.speedUp(activity, progress::findViewById, R.id.workprogress_gemcost, R.id.workgprogress_speedlayout);
    }
}
