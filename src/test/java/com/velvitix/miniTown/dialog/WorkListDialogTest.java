package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.velvitix.miniTown.engine.sprite.SpriteState;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G9: shops and restaurants: choose a work, supply goods, collect, speed up; G10: farming. */
@RunWith(RobolectricTestRunner.class)
public class WorkListDialogTest {
    @Test
    public void suppliesARestaurantAndAShopCollectsAndSpeedsUp() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        System.out.println("STORAGE " + activity.app.userStore.getStorage() + " goods " + activity.app.userStore.getGoods());
        activity.app.userStore.setGoods(50);
        TownSprite bakery = TownPlay.sprite(activity, TownPlay.buy(activity, 2, 10006));
        TownPlay.passTime(activity, 60);
        TownPlay.tap(activity, bakery);
        TownPlay.await(() -> bakery.getState() == SpriteState.IDLE);
        System.out.println("STATE " + bakery.getState());

        TownPlay.tap(activity, bakery);
        WorkListDialog works = activity.dialogManager.workListDialog;
        assertTrue(works.isShowing());
        ListView list = (ListView) works.findViewById(R.id.worklist);
        System.out.println("WORKS " + list.getChildCount() + " " + list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TownPlay.await(() -> activity.app.userStore.getGoods() == 40);
        assertEquals(40, activity.app.userStore.getGoods());
        assertEquals(SpriteState.WORKING, bakery.getState());

        TownPlay.tap(activity, bakery);
        WorkProgressDialog2 progress = activity.dialogManager.workProgressDialog2;
        assertTrue(progress.isShowing());
        int gems = activity.app.userStore.getGem();
        int cost = Integer.parseInt(((TextView) progress.findViewById(R.id.workprogress_gemcost)).getText().toString());
        progress.findViewById(R.id.workgprogress_speedlayout).performClick();
        TownPlay.await(() -> activity.app.userStore.getGem() != gems);
        assertEquals(gems - cost, activity.app.userStore.getGem());
        TownPlay.passTime(activity, 4);
        assertEquals(SpriteState.WAITING_FOR_COLLECT, bakery.getState());
        int cash = activity.app.userStore.getCash();
        TownPlay.tap(activity, bakery);
        TownPlay.await(() -> activity.app.userStore.getCash() != cash);
        assertEquals(cash + 80, activity.app.userStore.getCash());

        TownSprite aquarium = TownPlay.sprite(activity, TownPlay.buy(activity, 2, 10020));
        TownPlay.passTime(activity, 120);
        TownPlay.tap(activity, aquarium);
        TownPlay.await(() -> aquarium.getState() == SpriteState.IDLE);
        TownPlay.tap(activity, aquarium);
        TownPlay.await(() -> activity.app.userStore.getGoods() == 35);
        assertEquals(35, activity.app.userStore.getGoods());
        TownPlay.passTime(activity, 300);
        int cash2 = activity.app.userStore.getCash();
        TownPlay.tap(activity, aquarium);
        TownPlay.await(() -> activity.app.userStore.getCash() != cash2);
        assertEquals(cash2 + 120, activity.app.userStore.getCash());
    }
}
