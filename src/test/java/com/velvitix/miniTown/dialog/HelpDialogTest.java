/*
 * Starts GameActivity from scratch rather than from a preset town. It waits for the StartScene and
 * taps the entry that opens the help dialog. It then checks the version line and the text each tab
 * puts in the shared content view.
 */
package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.engine.scene.StartScene;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start screen's help button opens the help dialog; each tab shows its text. */
@RunWith(RobolectricTestRunner.class)
public class HelpDialogTest {
    @Test
    public void helpTabsShowTheirTexts() throws Exception {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The wait allows up to 30 seconds for the StartScene check to hold.
        GameHost.runUntil(() -> activity.m().c() instanceof StartScene, 30000);
        assertTrue(GameHost.tap(activity, activity.m().c().o().get(5), false));
        GameHost.run(100);
        HelpDialog help = activity.dialogManager.helpDialog;
        assertTrue(help.isShowing());
        // The expected version is read from the package manager, so the check follows the build's
        // versionName.
        assertEquals("Version " + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName,
                GameHost.text(help, R.id.help_cur_version));
        // Each pair is a tab button id and the string resource that its click shows in
        // help_content.
        int[][] tabs = { { R.id.help_btn_population, R.string.pop_details }, { R.id.help_btn_goods, R.string.goods_details },
                { R.id.help_btn_business, R.string.business_details }, { R.id.help_btn_social, R.string.social_details },
                { R.id.help_btn_about, R.string.about_details } };
        for (int[] tab : tabs) {
            help.findViewById(tab[0]).performClick();
            assertEquals(activity.getString(tab[1]), GameHost.text(help, R.id.help_content));
        }
    }
}
