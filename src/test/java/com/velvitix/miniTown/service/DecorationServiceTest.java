package com.velvitix.miniTown.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.engine.sprite.DecorationSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G17 decorations and G18 the island's expansion, as a player reaches them in the town. */
@RunWith(RobolectricTestRunner.class)
public class DecorationServiceTest {

    @Test
    public void buysMovesAndRemovesATree() throws Exception {
        GameActivity activity = FriendInteractionTest.startTown();
        FriendInteractionTest.pickFromShop(activity, 3);
        DecorationSprite tree = (DecorationSprite) activity.mainGameScene.townMap.focusedNode.sprite;
        UserDecoration bought = (UserDecoration) tree.gameWorld.entity;
        float effect = activity.app.userStore.getCashEffect();
        assertTrue(GameHost.tap(activity, button(activity, 3), true));
        GameHost.run(300);
        UserDecoration saved = activity.app.getPersistence().Load(UserDecoration.class, bought.did);
        assertEquals(30001, saved.decorationid);
        assertEquals(effect + 0.01f, activity.app.userStore.getCashEffect(), 0.0001f);

        // the shop offers another tree; cancel it, then enter edit mode and pick the planted tree
        assertTrue(GameHost.tap(activity, button(activity, 1), true));
        assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.friendButton, false));
        assertTrue(GameHost.tap(activity, tree, true));
        drag(activity, tree, 0, -60);
        assertTrue(GameHost.tap(activity, button(activity, 3), true));
        GameHost.run(300);
        UserDecoration moved = activity.app.getPersistence().Load(UserDecoration.class, bought.did);
        assertNotEquals(saved.y, moved.y);

        // sold back for a tenth of its price
        int cash = activity.app.userStore.getCash();
        assertTrue(GameHost.tap(activity, tree, true));
        assertTrue(GameHost.tap(activity, button(activity, 0), true));
        GameHost.run(100);
        activity.dialogManager.confirmDialog.findViewById(R.id.pop_okbtn).performClick();
        GameHost.run(300);
        assertNull(activity.app.getPersistence().Load(UserDecoration.class, bought.did));
        assertEquals(cash + 2, activity.app.userStore.getCash());
    }

    @Test
    public void expandsTheIslandWithCoins() {
        GameActivity activity = FriendInteractionTest.startTown();
        int cash = activity.app.userStore.getCash();
        assertEquals(1, activity.app.userStore.getIsland());

        // the expansion sign sits on the island's lower edge, below the opening view
        touch(activity, MotionEvent.ACTION_DOWN, 200, 400);
        touch(activity, MotionEvent.ACTION_MOVE, 200, 300);
        touch(activity, MotionEvent.ACTION_MOVE, 200, 200);
        touch(activity, MotionEvent.ACTION_UP, 200, 200);
        GameHost.run(500);
        assertTrue(GameHost.tap(activity, activity.mainGameScene.expansionSprite, true));
        activity.dialogManager.expansionIslandDialog.findViewById(R.id.expansion_island_btn_coin).performClick();
        GameHost.run(200);
        assertEquals(2, activity.app.userStore.getIsland());
        assertEquals(cash - 1000, activity.app.userStore.getCash());
        assertEquals(2, activity.mainGameScene.townMap.land.landid);
    }

    /** The item menu's buttons, in the order NodeMenu registers them: sell, cancel, rotate, ok. */
    private static org.andengine.entity.scene.e button(GameActivity activity, int index) {
        List<org.andengine.entity.scene.e> found = new ArrayList<>();
        for (org.andengine.entity.scene.e area : activity.mainGameScene.o()) {
            if (area.getClass().getSimpleName().equals("ActionButtonSprite")) {
                found.add(area);
            }
        }
        return found.get(index);
    }

    /** Presses on the sprite and slides the finger by the given surface distance before lifting it. */
    private static void drag(GameActivity activity, DecorationSprite sprite, int dx, int dy) {
        for (int y = 0; y < 480; y += 2) {
            for (int x = 0; x < 800; x += 2) {
                float[] point = activity.sceneCamera.convertSurfaceToScene(x, y);
                if (sprite.a(point[0], point[1]) && sprite.gameWorld.containsPoint(x, y)) {
                    touch(activity, MotionEvent.ACTION_DOWN, x, y);
                    for (int step = 1; step <= 4; step++) {
                        touch(activity, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4);
                    }
                    touch(activity, MotionEvent.ACTION_UP, x + dx, y + dy);
                    GameHost.run(100);
                    return;
                }
            }
        }
    }

    private static void touch(GameActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getRenderSurfaceView().dispatchTouchEvent(event);
        event.recycle();
        GameHost.run(20);
    }
}
