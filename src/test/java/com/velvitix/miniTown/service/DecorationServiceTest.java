/*
 * Drives the town under Robolectric the way a player would, through the TownPlay and GameHost
 * helpers, and then checks the saved rows and the user store values. One test buys a decoration,
 * moves it in edit mode and sells it. It reloads the persisted UserDecoration by its did after
 * each step. The other test scrolls the view with raw touch events until the expansion sign can be
 * reached, then pays coins for a second island. Each test starts its own activity past the
 * tutorial, so the two share no state.
 */
package com.velvitix.miniTown.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.dialog.TownPlay;
import com.velvitix.miniTown.engine.sprite.DecorationSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Decorations and the island's expansion, as a player reaches them in the town. */
@RunWith(RobolectricTestRunner.class)
public class DecorationServiceTest {

    @Test
    public void buysMovesAndRemovesATree() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        // Picking the first item of shop tab 3 leaves the new tree as the town map's focused node,
        // which is how the next line finds its sprite.
        FriendInteractionTest.pickFromShop(activity, 3);
        DecorationSprite tree = (DecorationSprite) activity.mainGameScene.townMap.focusedNode.sprite;
        UserDecoration bought = (UserDecoration) tree.gameWorld.entity;
        // The cash effect is read before confirming, so the next assertions can measure what the
        // placement adds.
        float effect = activity.app.userStore.getCashEffect();
        TownPlay.tapMenu(activity, "okButton");
        // Pressing OK is what writes the row. Reloading by the entity's did proves that the
        // decoration was persisted and not only drawn.
        UserDecoration saved = activity.app.getPersistence().Load(UserDecoration.class, bought.did);
        assertEquals(30001, saved.decorationid);
        // Placing one tree raises the cash effect by exactly 0.01; the 0.0001 tolerance absorbs
        // float rounding.
        assertEquals(effect + 0.01f, activity.app.userStore.getCashEffect(), 0.0001f);

        // the shop offers another tree; cancel it, then enter edit mode and pick the planted tree
        TownPlay.tapMenu(activity, "cancelButton");
        // The friend button is tapped with the second argument false, unlike the sprite taps, and
        // it must return true for the following taps to act on the planted tree.
        assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.friendButton, false));
        assertTrue(GameHost.tap(activity, tree, true));
        // Dragging 60 pixels up should change the stored y once OK is pressed, which the assertion
        // after the reload checks.
        assertTrue(GameHost.drag(activity, tree, 0, -60));
        TownPlay.tapMenu(activity, "okButton");
        UserDecoration moved = activity.app.getPersistence().Load(UserDecoration.class, bought.did);
        assertNotEquals(saved.y, moved.y);

        // sold back for a tenth of its price
        int cash = activity.app.userStore.getCash();
        // The cash balance is read just before the sale, so the final assertion isolates the
        // refund.
        assertTrue(GameHost.tap(activity, tree, true));
        TownPlay.tapMenu(activity, "sellButton");
        activity.dialogManager.confirmDialog.findViewById(R.id.pop_okbtn).performClick();
        // The 300 ms run lets the confirmed sale delete the row and credit the player before
        // anything is read back.
        GameHost.run(300);
        assertNull(activity.app.getPersistence().Load(UserDecoration.class, bought.did));
        // The refund asserted here is 2 coins.
        assertEquals(cash + 2, activity.app.userStore.getCash());
    }

    @Test
    public void expandsTheIslandWithCoins() {
        GameActivity activity = TownPlay.startPastTutorial();
        int cash = activity.app.userStore.getCash();
        // The player starts on island 1, so reaching 2 below shows a single expansion step.
        assertEquals(1, activity.app.userStore.getIsland());

        // the expansion sign sits on the island's lower edge, below the opening view
        touch(activity, MotionEvent.ACTION_DOWN, 200, 400);
        touch(activity, MotionEvent.ACTION_MOVE, 200, 300);
        touch(activity, MotionEvent.ACTION_MOVE, 200, 200);
        touch(activity, MotionEvent.ACTION_UP, 200, 200);
        // The 500 ms run lets the scroll settle before the sign is tapped, otherwise the tap could
        // miss the moving sprite.
        GameHost.run(500);
        assertTrue(GameHost.tap(activity, activity.mainGameScene.expansionSprite, true));
        activity.dialogManager.expansionIslandDialog.findViewById(R.id.expansion_island_btn_coin).performClick();
        GameHost.run(200);
        assertEquals(2, activity.app.userStore.getIsland());
        // The coin price of the expansion is 1000, and the island counter and the map's land id
        // both move to 2.
        assertEquals(cash - 1000, activity.app.userStore.getCash());
        assertEquals(2, activity.mainGameScene.townMap.land.landid);
    }

    /**
     * Sends one touch event to the render surface and then runs the game for 20 ms, so each event
     * is handled before the next arrives and a gesture keeps its order.
     */
    private static void touch(GameActivity activity, int action, float x, float y) {
        GameHost.touch(activity.getRenderSurfaceView(), action, x, y);
        GameHost.run(20);
    }
}
