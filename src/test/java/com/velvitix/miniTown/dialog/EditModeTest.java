/*
 * Exercises the town's edit mode on the preset town past the tutorial. It enters edit mode,
 * focuses the warehouse, drags and rotates it, and confirms, then checks the persisted row. It
 * then sells the field through the confirm dialog and checks the refund, the deleted row and the
 * removed sprite. Mode changes are read from mainGameScene.mode after each tap.
 */
package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Edit mode; move, rotate and sell a building. */
@RunWith(RobolectricTestRunner.class)
public class EditModeTest {
    @Test
    public void movesRotatesAndSellsBuildings() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        // In the town's default mode the friend button switches into edit mode.
        GameHost.tap(activity, activity.mainGameScene.controller.friendButton, false);
        assertEquals(TownMode.EDIT, activity.mainGameScene.mode);

        TownSprite warehouse = TownPlay.sprite(activity, 3);
        // The row is read before the move so its x can be compared afterwards.
        UserProperty before = TownPlay.row(activity, 3);
        // Tapping a building in edit mode focuses it, which opens its menu of move, rotate, sell
        // and ok.
        TownPlay.tap(activity, warehouse);
        assertEquals(TownMode.FOCUS, activity.mainGameScene.mode);
        // Dragging 120 to the right moves the focused building before it is rotated and confirmed.
        GameHost.drag(activity, warehouse, 120, 0);
        TownPlay.tapMenu(activity, "rotateButton");
        TownPlay.tapMenu(activity, "okButton");
        assertEquals(TownMode.EDIT, activity.mainGameScene.mode);
        // The row is saved asynchronously, so the test waits for the rotated side before
        // comparing.
        TownPlay.await(() -> TownPlay.row(activity, 3).side == 1);
        UserProperty moved = TownPlay.row(activity, 3);
        assertNotEquals(before.x, moved.x);
        assertEquals(1, moved.side);

        TownSprite field = TownPlay.sprite(activity, 2);
        int cash = activity.app.userStore.getCash();
        TownPlay.tap(activity, field);
        // Selling asks for confirmation, naming the building by its catalogue name.
        TownPlay.tapMenu(activity, "sellButton");
        ConfirmDialog confirm = activity.dialogManager.confirmDialog;
        assertTrue(confirm.isShowing());
        assertTrue(((TextView) confirm.findViewById(R.id.confirm_content)).getText().toString()
                .contains(activity.getString(R.string.build_name_10002)));
        confirm.findViewById(R.id.pop_okbtn).performClick();
        TownPlay.await(() -> activity.app.userStore.getCash() != cash);
        // The refund for this field is 5 cash, and its row is deleted.
        assertEquals(cash + 5, activity.app.userStore.getCash());
        assertNull(TownPlay.row(activity, 2));
        // The sprite goes away after the scene runs a little longer, so the check waits 200 ms
        // first.
        GameHost.run(200);
        assertNull("the sold building leaves the town", TownPlay.sprite(activity, 2));

        // The help button leaves edit mode back to DEFAULT.
        GameHost.tap(activity, activity.mainGameScene.controller.helpButton, false);
        assertEquals(TownMode.DEFAULT, activity.mainGameScene.mode);
    }
}
