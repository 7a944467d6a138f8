/*
 * Drives a rent house through one letting cycle: the tutorial is skipped, tapping the working
 * house shows its progress dialog, time is passed until the house waits for collection, and a
 * second tap collects the rent. The test then checks that cash rose by 50 and points by 5, and
 * that row 1 got a new work start time and the sprite went back to WORKING.
 */
package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velvitix.miniTown.engine.sprite.SpriteState;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A rent house earns its rent; the player collects it. */
@RunWith(RobolectricTestRunner.class)
public class RentTest {
    @Test
    public void collectsRent() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        TownSprite house = TownPlay.sprite(activity, 1);
        assertEquals(SpriteState.WORKING, house.getState());
        TownPlay.tap(activity, house);
        WorkProgressDialog2 progress = activity.dialogManager.workProgressDialog2;
        assertTrue(progress.isShowing());
        assertEquals(activity.getString(R.string.build_name_10001), ((TextView) progress.findViewById(R.id.workprogress_title)).getText().toString());
        progress.cancel();

        // The start time is read before collecting, so the later wait can see the house let again
        // by comparing the two strings.
        String started = TownPlay.row(activity, 1).workcreatetime;
        int cash = activity.app.userStore.getCash();
        int points = activity.app.userStore.getPoint();
        TownPlay.passTime(activity, 300);
        assertEquals(SpriteState.WAITING_FOR_COLLECT, house.getState());
        TownPlay.tap(activity, house);
        // The collection is applied asynchronously, so waiting for any change in cash keeps the
        // exact-amount assertions from racing it.
        TownPlay.await(() -> activity.app.userStore.getCash() != cash);
        assertEquals(cash + 50, activity.app.userStore.getCash());
        assertEquals(points + 5, activity.app.userStore.getPoint());
        TownPlay.await(() -> !started.equals(TownPlay.row(activity, 1).workcreatetime));
        assertNotEquals("the house lets again", started, TownPlay.row(activity, 1).workcreatetime);
        assertEquals(SpriteState.WORKING, house.getState());
    }
}
