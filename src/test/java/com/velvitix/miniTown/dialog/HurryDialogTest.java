/*
 * Buys an airship on a town past the tutorial and finds it among the port's dock occupants. It
 * starts a cargo run through the captain's hire dialog, which loads goods and sets the ship
 * working. It hurries the run with gems from the dock's HurryDialog, then collects the returned
 * ship's pay. Each state change happens asynchronously and is awaited before it is asserted.
 */
package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.DockingShipSprite;
import com.velvitix.miniTown.engine.sprite.ShipStatus;
import com.velvitix.miniTown.engine.sprite.SpriteState;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An airship bought for the port sails a cargo run, hurried from the dock's HurryDialog. */
@RunWith(RobolectricTestRunner.class)
public class HurryDialogTest {
    @Test
    public void sailsAnAirshipHurriedFromTheDock() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        // 50 goods gives the cargo run something to load; the run takes 10, leaving 40.
        activity.app.userStore.setGoods(50);
        int cash = activity.app.userStore.getCash();
        ShopDialog shop = TownPlay.openShop(activity);
        // The airship 10032 is on the shop's tab 4 and costs 800 cash.
        TownPlay.clickTab(shop, 4);
        TownPlay.clickItem(activity, shop.listView, 10032);
        TownPlay.await(() -> activity.app.userStore.getCash() != cash);
        assertEquals(cash - 800, activity.app.userStore.getCash());
        DockingShipSprite ship = null;
        // Null docks are skipped, and any dock holding a UserProperty entity is a bought ship;
        // with several, the last one found wins. If none is found, ship stays null and the next
        // assertion fails with an exception.
        for (DockingShipSprite docked : activity.mainGameScene.portSprite.dockOccupants.values()) {
            if (docked != null && docked.gameWorld.entity instanceof UserProperty) {
                ship = docked;
            }
        }
        assertEquals("the airship takes a dock", 10032, ((UserProperty) ship.gameWorld.entity).buildingid);
        // An effectively final copy is made so that the lambdas below can use it.
        DockingShipSprite airship = ship;
        TownPlay.await(() -> airship.getState() == SpriteState.IDLE);

        TownPlay.tap(activity, airship);
        ListView works = (ListView) activity.dialogManager.workListDialog.findViewById(R.id.worklist);
        // The first work in the airship's list opens the captain's hire dialog; its speed layout
        // starts the run at once.
        works.performItemClick(works.getAdapter().getView(0, null, works), 0, 0);
        GameHost.run(300);
        HireDialog captain = activity.dialogManager.interactionWorkDialog;
        assertTrue(captain.isShowing());
        captain.findViewById(R.id.hire_speedlayout).performClick();
        TownPlay.await(() -> activity.app.userStore.getGoods() == 40);
        assertEquals("the cargo is loaded", 40, activity.app.userStore.getGoods());
        assertEquals(SpriteState.WORKING, airship.getState());

        // The port turns WORKING once a ship is out, and only then does the dock's dialog list it.
        TownPlay.await(() -> activity.mainGameScene.portSprite.getState() == SpriteState.WORKING);
        TownPlay.tap(activity, activity.mainGameScene.portSprite);
        HurryDialog dock = activity.dialogManager.spriteTaskDialog;
        assertTrue(dock.isShowing());
        assertEquals(1, dock.airships.size());
        View row = dock.listView.getAdapter().getView(0, null, dock.listView);
        // The dock row's gem cost and speed layout hurry the airship's run.
        TownPlay.speedUp(activity, row::findViewById, R.id.dock_airship_gemcost, R.id.dock_airship_speedlayout);

        TownPlay.passTime(activity, 4);
        TownPlay.await(() -> airship.getShipStatus() == ShipStatus.DOCKED);
        // The hurried ship is back DOCKED and waits for its pay to be collected, which is 200
        // cash.
        assertEquals("the hurried airship comes back to its dock", SpriteState.WAITING_FOR_COLLECT, airship.getState());
        int collected = activity.app.userStore.getCash();
        TownPlay.tap(activity, airship);
        TownPlay.await(() -> activity.app.userStore.getCash() != collected);
        assertEquals(collected + 200, activity.app.userStore.getCash());
    }
}
