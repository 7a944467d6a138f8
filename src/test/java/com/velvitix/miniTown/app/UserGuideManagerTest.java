package com.velvitix.miniTown.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.dialog.TownPlay;
import com.velvitix.miniTown.engine.scene.UserGuideHud;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tutorial's welcome, its guide steps and its end. */
@RunWith(RobolectricTestRunner.class)
public class UserGuideManagerTest {

    @Test
    public void tutorialWelcomesGuidesAndEnds() throws Exception {
        GameActivity activity = GameHost.start();
        UserGuideManager guide = activity.app.guidStore;
        UserGuideHud hud = (UserGuideHud) activity.mainGameScene.controller;
        assertTrue(GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.welcomeDialog), 2000));

        // closing the welcome shows the first step, which the guide icon shows again
        activity.dialogManager.welcomeDialog.findViewById(R.id.close).performClick();
        assertTrue(GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.buildGuideDialog), 2000));
        TextView subtitle = activity.dialogManager.buildGuideDialog.findViewById(R.id.guide_subtitle);
        assertEquals(activity.getText(R.string.build_rent).toString(), subtitle.getText().toString());
        activity.dialogManager.buildGuideDialog.cancel();
        assertTrue(GameHost.tap(activity, hud.guideIcon, false));

        // the player places the house from the guided shop: the guide moves on and points at it to speed it up
        int house = buildFromGuidedShop(activity, 0, 10001);
        assertTrue(GameHost.runUntil(() -> guide.currentStep() == GuideStep.USE_GEMSPEED_RENT_BUILD
                && guide.isStepDone(GuideStep.BUILD_RENT), 2000));
        GameHost.run(200);
        assertFalse(hud.guideIcon.A());
        assertTrue(hud.guideArrows.get(0).A());
        assertFalse(GameHost.showing(activity.dialogManager.buildGuideDialog));

        // the finished house leads to the bakery, on the shop's third tab; the finished bakery to the
        // field, on its second; the field planted and hurried with gems to the warehouse, on the same tab
        TownPlay.finish(activity, TownPlay.sprite(activity, house), 60);
        TownPlay.finish(activity, TownPlay.sprite(activity, buildFromGuidedShop(activity, 2, 10006)), 60);
        TownSprite field = TownPlay.sprite(activity, buildFromGuidedShop(activity, 1, 10002));
        TownPlay.startFirstWork(activity, field);
        TownPlay.tap(activity, field);
        activity.dialogManager.workProgressDialog2.findViewById(R.id.workgprogress_speedlayout).performClick();
        buildFromGuidedShop(activity, 1, 10003);
        assertTrue(GameHost.runUntil(() -> guide.currentStep() == GuideStep.USE_GEM_SPEED_STORAGE_BUILD
                && guide.isStepDone(GuideStep.BUILD_STORAGE), 2000));

        // the last step ends the guide: the town's own controls and the closing notice
        guide.step = GuideStep.USERPANEL.ordinal() + 1;
        guide.notifyGuideEnd();
        assertTrue(GameHost.runUntil(() -> !(activity.mainGameScene.controller instanceof UserGuideHud), 2000));
        assertTrue(guide.isGuideFinished());
        assertTrue(GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.shopDialog), 2000));
    }

    /**
     * Closes the build guide that shows the step, opens the guided shop from the HUD, which the step
     * turns to the building's tab, and places the building; returns its id.
     */
    private static int buildFromGuidedShop(GameActivity activity, int tab, int buildingid) throws Exception {
        assertTrue(GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.buildGuideDialog), 2000));
        activity.dialogManager.buildGuideDialog.cancel();
        assertTrue(GameHost.tap(activity, activity.mainGameScene.controller.shareButton, false));
        GameHost.run(300);
        assertEquals(tab, activity.app.configStore.getShopTab());
        TownPlay.clickItem(activity, activity.dialogManager.shopDialog2.findViewById(R.id.listview), buildingid);
        return TownPlay.place(activity);
    }

    @Test
    public void guideResumesAtTheFirstStepNotDone() {
        APP app = (APP) RuntimeEnvironment.getApplication();
        UserGuideManager guide = new UserGuideManager(app, "guide-test");
        guide.prefs.setBoolean(GuideStep.BUILD_RENT.key, true);
        guide.prefs.setBoolean(GuideStep.COMPLETE_BUILD_RENT.key, true);
        guide.reload();
        assertEquals(GuideStep.USE_GEMSPEED_RENT_BUILD, guide.currentStep());

        for (GuideStep step : GuideStep.values()) {
            guide.prefs.setBoolean(step.key, true);
        }
        guide.reload();
        assertNull(guide.currentStep());
        assertTrue(new UserGuideManager(app, "guide-test").isGuideFinished());
    }
}
