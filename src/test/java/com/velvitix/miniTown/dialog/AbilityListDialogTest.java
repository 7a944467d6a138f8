/*
 * Plays a research-centre purchase on a town past the tutorial. It buys and finishes the centre,
 * hires the researcher with gems, researches the first listed ability, then harvests a field. The
 * test then checks that one charge is spent, both in the user store and in the persisted
 * UserAbility row. Cash, goods and stored charges change asynchronously, so each is awaited
 * through TownPlay before it is asserted.
 */
package com.velvitix.miniTown.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.velvitix.miniTown.data.entity.UserAbility;
import com.velvitix.miniTown.engine.sprite.TownSprite;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Research an ability in the research centre; a harvest uses up one of its charges. */
@RunWith(RobolectricTestRunner.class)
public class AbilityListDialogTest {
    @Test
    public void researchesAnAbilityThatAHarvestCharges() throws Exception {
        GameActivity activity = TownPlay.startPastTutorial();
        // Buys building 10011 from the shop's tab 2, then lets 120 units of build time pass so
        // that it is finished.
        TownSprite centre = TownPlay.sprite(activity, TownPlay.buy(activity, 2, 10011));
        TownPlay.finish(activity, centre, 120);

        TownPlay.tap(activity, centre);
        HireDialog2 hire = activity.dialogManager.hireDialog2;
        assertTrue(hire.isShowing());
        int gems = activity.app.userStore.getGem();
        // Paying with the speed layout hires the researcher for 5 gems instead of waiting.
        hire.speedLayout.performClick();
        assertEquals("the researcher is hired for gems", gems - 5, activity.app.userStore.getGem());

        TownPlay.tap(activity, centre);
        AbilityListDialog research = activity.dialogManager.abilityListDialog;
        assertTrue(research.isShowing());
        // Once hired, the researcher is shown in brackets with the first staff name.
        assertEquals("(" + activity.getString(R.string.staff_name_1) + ")",
                ((TextView) research.findViewById(R.id.abilitylist_friend_name)).getText().toString());
        ListView list = (ListView) research.findViewById(R.id.research_ability_list);
        int cash = activity.app.userStore.getCash();
        // Clicking row 0 researches it: 200 cash, and ability 1 becomes current with 5 charges.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TownPlay.await(() -> activity.app.userStore.getCash() != cash);
        assertEquals(cash - 200, activity.app.userStore.getCash());
        assertEquals(1, activity.app.userStore.getCurrentAbilityId());
        assertEquals(5, activity.app.userStore.getCurrentAbilityCharged());

        // Property 2 of the preset town takes the harvest.
        TownSprite field = TownPlay.sprite(activity, 2);
        TownPlay.startFirstWork(activity, field);
        TownPlay.passTime(activity, 120);
        TownPlay.tap(activity, field);
        TownPlay.await(() -> activity.app.userStore.getGoods() != 0);
        // 24 is a base of 20 raised by a fifth (20 + 4), with one charge spent from 5.
        assertEquals("the fertiliser adds a fifth to the harvest", 24, activity.app.userStore.getGoods());
        assertEquals(4, activity.app.userStore.getCurrentAbilityCharged());
        // The store's charge is set at once, but the persisted row is written later, so the test
        // waits for it before reading.
        TownPlay.await(() -> charged(activity) == 4);
        assertEquals("the spent charge is stored", 4, charged(activity));
    }

    /**
     * Reads the charge count of UserAbility key 1 from persistence. A load failure becomes an
     * AssertionError, so lambdas can call it without a checked exception.
     */
    private static int charged(GameActivity activity) {
        try {
            return activity.app.getPersistence().Load(UserAbility.class, 1).charged;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
