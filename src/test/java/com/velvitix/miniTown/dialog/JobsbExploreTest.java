package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;

import android.app.Dialog;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JobsbExploreTest {
    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try { java.lang.reflect.Field f = c.getDeclaredField(name); f.setAccessible(true); return f.get(o); } catch (NoSuchFieldException e) { }
        }
        throw new NoSuchFieldException(name);
    }
    void dump(GameActivity activity) {
        System.out.println("mode " + activity.mainGameScene.mode + " controller " + activity.mainGameScene.controller.getClass().getSimpleName());
        for (TownSprite s : GameHost.find(activity.mainGameScene, TownSprite.class)) {
            System.out.println("sprite " + s.getClass().getSimpleName() + " " + s.gameWorld.type + " " + s.getState() + " at " + s.E() + "," + s.F() + " valid " + s.gameWorld.placementValid + " out " + s.gameWorld.outsideLand);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) System.out.println("dialog " + d + " " + d.isShowing());
        System.out.println("cash " + activity.app.userStore.getCash() + " gem " + activity.app.userStore.getGem() + " level " + activity.app.userStore.getLevel().levelid + " step " + activity.app.guidStore.step);
    }
    static void tapMenu(GameActivity activity, String button) throws Exception {
        System.out.println("tap " + button + " " + GameHost.tap(activity, (org.andengine.entity.scene.e) field(activity.mainGameScene.weatherEffect, button), true));
        GameHost.run(1000);
    }
    static TownSprite spriteOf(GameActivity activity, int pid) {
        for (TownSprite s : GameHost.find(activity.mainGameScene, TownSprite.class)) {
            if (s.gameWorld.entity instanceof UserProperty && ((UserProperty) s.gameWorld.entity).pid == pid) return s;
        }
        return null;
    }
    @Test
    public void explore2() throws Exception {
        GameActivity activity = GameHost.start();
        activity.app.userStore.addPoints(600);
        activity.mainGameScene.exitEditMode();
        GameHost.run(1000);
        dump(activity);
        System.out.println("tap shop " + GameHost.tap(activity, activity.mainGameScene.controller.shareButton, false));
        GameHost.run(500);
        ShopDialog shop = (ShopDialog) activity.dialogManager.spriteShopDialog;
        android.view.ViewGroup small = (android.view.ViewGroup) shop.findViewById(com.velvitix.miniTown.main.papaya.R.id.small_button_container);
        ((android.view.ViewGroup) ((android.view.ViewGroup) small.getChildAt(2)).getChildAt(0)).getChildAt(0).performClick();
        GameHost.run(500);
        System.out.println("shop showing " + shop.isShowing() + " tab " + shop.currentTab + " children " + shop.listView.getChildCount());
        int bakery = -1;
        for (int i = 0; i < shop.listView.getChildCount(); i++) {
            System.out.println(" child " + i + " " + shop.buildingsCategory2.get(i).buildingid + " desc " + shop.listView.getChildAt(i).getContentDescription());
            if (shop.buildingsCategory2.get(i).buildingid == 10006) bakery = i;
        }
        shop.listView.performItemClick(shop.listView.getChildAt(bakery), bakery, 0);
        GameHost.run(500);
        dump(activity);
        tapMenu(activity, "okButton");
        dump(activity);
        tapMenu(activity, "cancelButton");
        dump(activity);
        for (Object p : activity.propertyService.loadProperties()) { UserProperty u = (UserProperty) p; System.out.println("prop " + u.pid + " " + u.buildingid + " status " + u.status); }
        TownSprite b = spriteOf(activity, 4);
        outer:
        for (int y = 0; y < activity.sceneCamera.h(); y += 2) for (int x = 0; x < activity.sceneCamera.g(); x += 2) {
            float[] pt = activity.sceneCamera.convertSurfaceToScene(x, y);
            if (b.a(pt[0], pt[1])) {
                System.out.println("point " + x + "," + y + " scene " + pt[0] + "," + pt[1] + " contains " + b.gameWorld.containsPoint(x, y) + " state " + b.getState() + " busy " + b.getPrimaryOverlay().busy + " listener " + b.listener);
                for (Object a : activity.mainGameScene.o()) if (((org.andengine.entity.scene.e) a).a(pt[0], pt[1])) System.out.println("  town area " + a);
                for (Object a : activity.mainGameScene.controller.o()) if (((org.andengine.entity.scene.e) a).a(x, y)) System.out.println("  hud area " + a);
                break outer;
            }
        }
        System.out.println("tap building " + GameHost.tap(activity, b, true));
        GameHost.run(500);
        BuildingProgressDialog d = activity.dialogManager.buildingProgressDialog;
        System.out.println("progress " + d + " " + (d != null && d.isShowing()) + " " + d.gemCostView.getText() + " " + d.percentView.getText());
        d.findViewById(com.velvitix.miniTown.main.papaya.R.id.buildingprogress_speedlayout).performClick();
        GameHost.run(5000);
        dump(activity);
        System.out.println("tap building " + GameHost.tap(activity, b, true));
        GameHost.run(1000);
        dump(activity);
        for (Object p : activity.propertyService.loadProperties()) { UserProperty u = (UserProperty) p; System.out.println("prop " + u.pid + " " + u.buildingid + " status " + u.status); }
    }
    @Test
    public void explore1() throws Exception {
        GameActivity activity = GameHost.start();
        dump(activity);
        System.out.println("tap shop " + GameHost.tap(activity, activity.mainGameScene.controller.shareButton, false));
        GameHost.run(500);
        ShopDialog2 shop = (ShopDialog2) activity.dialogManager.shopDialog2;
        System.out.println("shop " + shop + " showing " + shop.isShowing() + " tab " + shop.currentTab + " children " + shop.categoryList.getChildCount() + " adapter " + shop.categoryList.getAdapter());
        for (int i = 0; i < shop.categoryList.getChildCount(); i++) System.out.println(" child " + i + " desc " + shop.categoryList.getChildAt(i).getContentDescription());
        View item = shop.categoryList.getChildAt(0);
        shop.categoryList.performItemClick(item, 0, 0);
        GameHost.run(500);
        dump(activity);
        Object menu = activity.mainGameScene.weatherEffect;
        org.andengine.entity.scene.e ok = (org.andengine.entity.scene.e) field(menu, "okButton");
        org.andengine.entity.a okE = (org.andengine.entity.a) ok;
        TownSprite fs = activity.mainGameScene.townMap.focusedNode.sprite;
        float[] sc = new float[]{okE.E(), okE.F(), ((org.andengine.entity.a) okE.C()).E(), ((org.andengine.entity.a) okE.C()).F()};
        System.out.println("ok at " + sc[0] + "," + sc[1] + " root " + sc[2] + "," + sc[3] + " size " + okE.Y() + "x" + okE.Z() + " sprite " + fs.E() + "," + fs.F() + " " + fs.W() + "x" + fs.X() + " visible " + okE.A());
        System.out.println("tap ok " + GameHost.tap(activity, ok, true));
        GameHost.run(2000);
        dump(activity);
        for (Object p : activity.propertyService.loadProperties()) { UserProperty u = (UserProperty) p; System.out.println("prop " + u.pid + " " + u.buildingid + " status " + u.status); }
    }
}
