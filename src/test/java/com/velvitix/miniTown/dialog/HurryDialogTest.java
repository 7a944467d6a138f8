package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.DockingShipSprite;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G12: an airship docked at the port sails a cargo run, hurried from the dock's HurryDialog. */
@RunWith(RobolectricTestRunner.class)
public class HurryDialogTest {
    @Test
    public void sailsAnAirshipHurriedFromTheDock() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        activity.app.userStore.setGoods(50);
        int cash = activity.app.userStore.getCash();
        ShopDialog shop = TownPlay.openShop(activity);
        TownPlay.clickTab(shop, 4);
        TownPlay.clickItem(activity, shop.listView, 10032);
        TownPlay.await(() -> activity.app.userStore.getCash() != cash);
        System.out.println("CASH " + cash + " -> " + activity.app.userStore.getCash() + " mode " + activity.mainGameScene.mode);
        DockingShipSprite ship = null;
        for (DockingShipSprite s : GameHost.find(activity.mainGameScene, DockingShipSprite.class)) {
            System.out.println("SHIP " + s + " " + s.getState() + " " + s.gameWorld.entity + " at " + s.E() + "," + s.F() + " " + s.getSecondaryOverlay());
            if (s.gameWorld.entity instanceof UserProperty && ((UserProperty) s.gameWorld.entity).buildingid == 10032) ship = s;
        }
        DockingShipSprite docking = ship;
        TownPlay.await(() -> docking.getSecondaryOverlay() == com.velvitix.miniTown.engine.sprite.ShipStatus.DOCKED);
        System.out.println("DOCKED " + ship.getState() + " " + ship.getSecondaryOverlay() + " at " + ship.E() + "," + ship.F());
        TownPlay.tap(activity, ship);
        WorkListDialog works = activity.dialogManager.workListDialog;
        System.out.println("WORKLIST " + (works != null && works.isShowing()));
        ListView list = (ListView) works.findViewById(R.id.worklist);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        GameHost.run(300);
        HireDialog hire = activity.dialogManager.interactionWorkDialog;
        System.out.println("HIRE " + (hire != null && hire.isShowing()));
        int gems = activity.app.userStore.getGem();
        hire.findViewById(R.id.hire_speedlayout).performClick();
        TownPlay.await(() -> activity.app.userStore.getGoods() == 40);
        System.out.println("GEMS " + gems + " -> " + activity.app.userStore.getGem() + " goods " + activity.app.userStore.getGoods() + " state " + ship.getState() + " " + ship.getSecondaryOverlay());
        GameHost.run(2000);
        System.out.println("state " + ship.getState() + " " + ship.getSecondaryOverlay() + " port " + activity.mainGameScene.portSprite.getState());
        TownPlay.tap(activity, activity.mainGameScene.portSprite);
        HurryDialog hurry = activity.dialogManager.spriteTaskDialog;
        System.out.println("HURRY " + (hurry != null && hurry.isShowing()) + " rows " + (hurry == null ? -1 : hurry.airships.size()));
    }
}
