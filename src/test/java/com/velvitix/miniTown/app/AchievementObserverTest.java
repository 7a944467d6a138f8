/*
 * Starts the game through GameHost until the town is running, then changes the player's session
 * values directly and steps the main looper until the game's dialogs react. The first test raises
 * cash to unlock achievement 40001 and checks its dialog, the saved record, the points and gem
 * reward, that a second rise pays nothing, and the profile's count. The second test adds enough
 * points to cross two levels and checks the summary dialog, the level-up count and the level saved
 * to the database.
 */
package com.velvitix.miniTown.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.AdapterView;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.data.PersistanceManager;
import com.velvitix.miniTown.data.entity.UserAchievement;
import com.velvitix.miniTown.data.entity.UserDetail;
import com.velvitix.miniTown.dialog.ProfileDialogTest;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An achievement unlocked by play, and a level up, each with its dialog. */
@RunWith(RobolectricTestRunner.class)
public class AchievementObserverTest {

    @Test
    public void achievementIsUnlockedOnceAndShown() throws Exception {
        // Each test builds its own GameActivity; GameHost.start presses play until a TownScene2 is
        // current or 90 s pass.
        GameActivity activity = GameHost.start();
        UserSession user = activity.app.userStore;
        PersistanceManager db = activity.app.getPersistence();
        // Points and gems are read before the change, so the reward is checked as a difference:
        // +10 points and +1 gem.
        int points = user.getPoint();
        int gems = user.getGem();

        // the coins reach the first achievement's 5000
        user.setCash(5000);
        // The dialog appears only after the looper runs, so runUntil steps it in 50 ms slices for
        // up to 5 s.
        assertTrue(GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.achievementDialog), 5000));
        Dialog shown = activity.dialogManager.achievementDialog;
        assertEquals(activity.getString(R.string.achieve_name_40001), GameHost.text(shown, R.id.achievement_name));
        assertEquals("+1", GameHost.text(shown, R.id.achievement_add_gem));
        UserAchievement saver = db.Load(UserAchievement.class, 40001);
        assertTrue(saver.complete);
        assertEquals(5000, saver.achievepoints);
        assertEquals(points + 10, user.getPoint());
        assertEquals(gems + 1, user.getGem());

        // more coins later grant nothing more
        shown.findViewById(R.id.pop_achievement_close).performClick();
        // 6000 passes the same 5000 threshold again; after 500 ms the gems are still gems + 1, so
        // the achievement pays only once.
        user.setCash(6000);
        GameHost.run(500);
        assertEquals(gems + 1, user.getGem());

        // the player's profile (the photo on the panel) counts it
        assertTrue(GameHost.tap(activity, ProfileDialogTest.photoButton(activity.mainGameScene.controller), false));
        assertTrue(GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.profileDialog), 2000));
        assertEquals("1/7", GameHost.text(activity.dialogManager.profileDialog, R.id.achievementprogresstext));
    }

    @Test
    public void levelUpShowsWhatTheLevelUnlocks() throws Exception {
        GameActivity activity = GameHost.start();
        UserSession user = activity.app.userStore;
        int points = user.getPoint();
        int levelUps = user.getLevelUpCount();

        // a reward carries the player past level 1's 100 points and level 2's 200
        user.setPoint(points + 350);
        assertEquals(3, user.getLevel().levelid);
        assertEquals(points + 50, user.getPoint());
        assertTrue(GameHost.runUntil(() -> GameHost.showing(activity.dialogManager.summaryDialog), 5000));
        Dialog shown = activity.dialogManager.summaryDialog;
        assertEquals("You reached level 3!", GameHost.text(shown, R.id.upgrade_info));
        assertEquals(3, ((AdapterView<?>) shown.findViewById(R.id.unlockslist)).getAdapter().getCount());
        // Two levels gained by one call raise the level-up count by 1, not 2.
        assertEquals(levelUps + 1, user.getLevelUpCount());
        // The saved level may not be written yet, so a failing read counts as not done and is
        // retried for up to 5 s.
        assertTrue(GameHost.runUntil(() -> {
            try {
                return activity.app.getPersistence().getFirst(UserDetail.class, null, null).level == 3;
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }
}
