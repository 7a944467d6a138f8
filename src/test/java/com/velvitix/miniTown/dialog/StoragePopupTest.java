/*
 * Plays through the town with the TownPlay helpers and checks two building notices. The first test
 * buys and finishes a building, starts its work with goods, hires a manager in the
 * WorkProgressDialog for gems, lets time pass and collects the upgrade. The second opens the
 * storage popup of a starting building, then empties the population so a new bakery shows the
 * population notice. Each test starts its own activity, and every helper call waits on the game
 * loop, so the steps must run in the order written.
 */
package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvitix.miniTown.engine.sprite.BuildingSprite2;
import com.velvitix.miniTown.engine.sprite.SpriteState;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Upgrade a building, run by a manager hired in its WorkProgressDialog; the
 * storage and population notices.
 */
@RunWith(RobolectricTestRunner.class)
public class StoragePopupTest {
    @Test
    public void upgradesABusinessRunByAHiredManager() throws Exception {
        // Sets the points to 100, 200 and then 300 and leaves edit mode, so the shop and building
        // taps below act as in normal play.
        GameActivity activity = TownPlay.startPastTutorial();
        // Fifty goods cover the work the first tap starts, which takes 5 goods, so the wait below
        // is for 50 − 5 = 45.
        activity.app.userStore.setGoods(50);
        // The returned pid is the highest stored pid once placing ends, so it names the shop just
        // bought from tab 2.
        int pid = TownPlay.buy(activity, 2, 10007);
        TownSprite toyShop = TownPlay.sprite(activity, pid);
        assertEquals("the class a reload gives an upgrade building", BuildingSprite2.class, toyShop.getClass());
        // Passes 120 seconds, taps the building finished, waits for IDLE and for achievement 40005
        // to be handed out.
        TownPlay.finish(activity, toyShop, 120);
        TownPlay.tap(activity, toyShop);
        TownPlay.await(() -> activity.app.userStore.getGoods() == 45);
        assertEquals(SpriteState.WORKING, toyShop.getState());

        // The building is already WORKING, so this second tap opens the progress dialog rather
        // than starting another work.
        TownPlay.tap(activity, toyShop);
        WorkProgressDialog progress = activity.dialogManager.workProgressDialog;
        assertTrue(progress.isShowing());
        assertEquals(activity.getString(R.string.build_name_10007) + " level 1",
                ((TextView) progress.findViewById(R.id.workprogress_title)).getText().toString());
        int gems = activity.app.userStore.getGem();
        progress.findViewById(R.id.hire_speedlayout).performClick();
        // Compares against the gems read just before the click, so only the hire's price of 5
        // counts.
        assertEquals("the manager is hired for gems", gems - 5, activity.app.userStore.getGem());
        assertEquals(View.GONE, progress.findViewById(R.id.hire_speedlayout).getVisibility());
        // The bar's maximum must equal the workduration stored in the building's row once the
        // manager is hired.
        assertEquals("the bar runs over the managed work's time", TownPlay.row(activity, pid).workduration,
                ((ProgressBar) progress.findViewById(R.id.workprogress_progressbar)).getMax());
        // Closing the dialog lets later taps reach the town instead of the dialog.
        progress.cancel();

        // Cash is read before time passes, so the final check measures only the collected payout.
        int cash = activity.app.userStore.getCash();
        TownPlay.passTime(activity, 360);
        assertEquals(SpriteState.WAITING_FOR_COLLECT, toyShop.getState());
        TownPlay.tap(activity, toyShop);
        // The level is written through the game loop after the collect tap, so the test waits for
        // it.
        TownPlay.await(() -> TownPlay.row(activity, pid).level == 2);
        assertEquals(2, TownPlay.row(activity, pid).level);
        assertEquals("the next level's threshold", 2, TownPlay.row(activity, pid).ptl);
        // 120 is the cash the collect adds.
        assertEquals("a managed work pays double", cash + 120, activity.app.userStore.getCash());
    }

    @Test
    public void showsTheStorageAndALackOfPopulation() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        // The town starts with the player's buildings, and pid 3 is one of them; tapping it opens
        // the storage popup.
        TownPlay.tap(activity, TownPlay.sprite(activity, 3));
        StoragePopup storage = (StoragePopup) activity.dialogManager.storagePopup;
        assertTrue(storage.isShowing());
        assertEquals(activity.getString(R.string.build_name_10003), storage.titleView.getText().toString());
        // Only checks that the figure 100 appears somewhere in the text.
        assertTrue(storage.contentText.getText().toString().contains("100"));
        storage.cancel();

        TownSprite bakery = TownPlay.sprite(activity, TownPlay.buy(activity, 2, 10006));
        TownPlay.finish(activity, bakery, 60);
        // the town's people are gone, as when its houses are sold
        activity.app.userStore.setPop(0);
        // The sprite notices the population change only as the game runs, so the test waits for
        // the state.
        TownPlay.await(() -> bakery.getState() == SpriteState.INSUFFICIENT_POP);
        TownPlay.tap(activity, bakery);
        // The notice is kept in the dialog manager's spriteMenuDialog field.
        PopInsufficientDialog notice = activity.dialogManager.spriteMenuDialog;
        assertTrue(notice.isShowing());
        assertEquals(activity.getString(R.string.build_name_10006), ((TextView) notice.findViewById(R.id.insufficient_building_name)).getText().toString());
        // The bakery's needed population, 10, is shown as plain text.
        assertEquals("10", ((TextView) notice.findViewById(R.id.need_pop)).getText().toString());
    }
}
