package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.scene.TownMode;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G7: edit mode; move, rotate and sell a building. */
@RunWith(RobolectricTestRunner.class)
public class EditModeTest {
    @Test
    public void movesRotatesAndSellsABuilding() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        GameHost.tap(activity, activity.mainGameScene.controller.friendButton, false);
        assertEquals(TownMode.EDIT, activity.mainGameScene.mode);
        TownSprite warehouse = TownPlay.sprite(activity, 3);
        UserProperty before = TownPlay.row(activity, 3);
        TownPlay.tap(activity, warehouse);
        assertEquals(TownMode.FOCUS, activity.mainGameScene.mode);
        for (int[] d : new int[][] {{120, 0}, {120, 0}}) {
            System.out.println("DRAG " + d[0] + "," + d[1] + " from " + warehouse.E() + "," + warehouse.F() + " valid " + warehouse.gameWorld.placementValid + " out " + warehouse.gameWorld.outsideLand);
            TownPlay.drag(activity, warehouse, d[0], d[1]);
            System.out.println("  node " + warehouse.gameWorld.screenX() + "," + warehouse.gameWorld.screenYFor(warehouse.X()) + " cam " + activity.sceneCamera.i() + "," + activity.sceneCamera.j());
            System.out.println("  to " + warehouse.E() + "," + warehouse.F() + " valid " + warehouse.gameWorld.placementValid + " out " + warehouse.gameWorld.outsideLand);
        }
        TownPlay.tapMenu(activity, "rotateButton");
        System.out.println("side " + warehouse.gameWorld.side);
        TownPlay.tapMenu(activity, "okButton");
        System.out.println("mode " + activity.mainGameScene.mode);
        TownPlay.await(() -> TownPlay.row(activity, 3).x != before.x);
        UserProperty moved = TownPlay.row(activity, 3);
        System.out.println("row " + before.x + "," + before.y + "," + before.side + " -> " + moved.x + "," + moved.y + "," + moved.side);

        int cash = activity.app.userStore.getCash();
        int hits = 0, foot = 0;
        for (int y = 0; y < 480; y += 2) for (int x = 0; x < 800; x += 2) {
            float[] pt = activity.sceneCamera.convertSurfaceToScene(x, y);
            if (warehouse.a(pt[0], pt[1])) hits++;
            if (warehouse.gameWorld.containsPoint(x, y)) { foot++; if (foot < 3) System.out.println("foot at " + x + "," + y + " hit " + warehouse.a(pt[0], pt[1])); }
        }
        System.out.println("hits " + hits + " foot " + foot + " at " + warehouse.E() + "," + warehouse.F() + " rot " + warehouse.G() + " pos " + warehouse.gameWorld.position + " " + warehouse.gameWorld.posX + "," + warehouse.gameWorld.posY + " side " + warehouse.gameWorld.side + " node at " + warehouse.gameWorld.screenX() + "," + warehouse.gameWorld.screenYFor(warehouse.X()) + " cam " + activity.sceneCamera.i() + "," + activity.sceneCamera.j() + " zoom " + activity.sceneCamera.o() + " rc " + warehouse.W() + "x" + warehouse.X());
        TownPlay.tap(activity, warehouse);
        TownPlay.tapMenu(activity, "sellButton");
        ConfirmDialog confirm = activity.dialogManager.confirmDialog;
        assertTrue(confirm.isShowing());
        System.out.println("confirm " + ((android.widget.TextView) confirm.findViewById(R.id.confirm_content)).getText());
        confirm.findViewById(R.id.pop_okbtn).performClick();
        TownPlay.await(() -> activity.app.userStore.getCash() != cash);
        System.out.println("cash " + cash + " -> " + activity.app.userStore.getCash() + " mode " + activity.mainGameScene.mode + " row " + TownPlay.row(activity, 3) + " sprite " + TownPlay.sprite(activity, 3));
        GameHost.tap(activity, activity.mainGameScene.controller.helpButton, false);
        System.out.println("mode " + activity.mainGameScene.mode);
    }
}
