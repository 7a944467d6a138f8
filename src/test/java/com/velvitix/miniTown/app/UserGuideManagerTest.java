package com.velvitix.miniTown.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.engine.scene.UserGuideHud;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G30: the tutorial's welcome, its guide steps and its end. */
@RunWith(RobolectricTestRunner.class)
public class UserGuideManagerTest {

    @Test
    public void tutorialWelcomesGuidesAndEnds() {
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
        assertTrue(GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.buildGuideDialog), 2000));
        activity.dialogManager.buildGuideDialog.cancel();

        // the player places the house: the guide moves on and points at it to speed it up
        TownSprite house = TownItemHelper.createBuildingSprite(
                activity.mainGameScene.localDbService.getBuilding(10001), activity.mainGameScene);
        activity.propertyService.buildProperty((UserProperty) house.gameWorld.entity);
        assertTrue(GameHost.runUntil(() -> guide.currentStep() == GuideStep.USE_GEMSPEED_RENT_BUILD
                && guide.isStepDone(GuideStep.BUILD_RENT), 2000));
        GameHost.run(200);
        assertFalse(hud.guideIcon.A());
        assertTrue(hud.guideArrows.get(0).A());
        assertFalse(GameHost.showing(activity.dialogManager.buildGuideDialog));

        // the last step ends the guide: the town's own controls and the closing notice
        guide.step = GuideStep.USERPANEL.ordinal() + 1;
        guide.notifyGuideEnd();
        assertTrue(GameHost.runUntil(() -> !(activity.mainGameScene.controller instanceof UserGuideHud), 2000));
        assertTrue(guide.needsGuide());
        assertTrue(GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.shopDialog), 2000));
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
        assertTrue(new UserGuideManager(app, "guide-test").needsGuide());
    }
}
