package com.velvitix.miniTown.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.data.entity.UserProperty;
import com.velvitix.miniTown.main.papaya.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bonuses on a building's earnings, and the ability charges they use up. */
@RunWith(RobolectricTestRunner.class)
public class PropertyBonusesTest {
    @Test
    public void paysBonusesAndSpendsAChargeOnlyWhereTheAbilityWorks() {
        GameActivity activity = GameHost.start();
        UserSession player = activity.app.userStore;
        UserProperty house = activity.propertyService.loadProperties().get(0);
        UserProperty field = activity.propertyService.loadProperties().get(1);

        // a crowded town pays more: from half the level's people (300 at level 1) 1 %, from 85 % of them 3 %
        player.setPop(149);
        assertEquals(0f, PropertyBonuses.getBonus(house), 0.0001f);
        player.setPop(150);
        assertEquals(0.01f, PropertyBonuses.getBonus(house), 0.0001f);
        player.setPop(255);
        assertEquals(0.03f, PropertyBonuses.getBonus(house), 0.0001f);
        player.setPop(0);

        // fresh paint (ability 3) adds a tenth to a rent house's earnings
        player.setCurrentAbilityId(3);
        player.setCurrentAbilityCharged(5);
        assertEquals(0.1f, PropertyBonuses.getBonus(house), 0.0001f);
        // and each rent it collects spends a charge and is raised alike
        int[] first = PropertyBonuses.applyBonus(house, true, 50, 20, 0);
        assertArrayEquals(first, PropertyBonuses.applyBonus(house, true, 50, 20, 0));
        assertEquals(3, player.getCurrentAbilityCharged());

        // the fertiliser (ability 1) adds a fifth to a farm's goods and spends its charges on farms alone
        player.setCurrentAbilityId(1);
        player.setCurrentAbilityCharged(5);
        assertArrayEquals(new int[] { 50, 5, 0 }, PropertyBonuses.applyBonus(house, true, 50, 5, 0));
        assertEquals(5, player.getCurrentAbilityCharged());
        assertArrayEquals("a preview", new int[] { 0, 2, 24 }, PropertyBonuses.applyBonus(field, false, 0, 2, 20));
        assertEquals(5, player.getCurrentAbilityCharged());
        assertArrayEquals(new int[] { 0, 2, 24 }, PropertyBonuses.applyBonus(field, true, 0, 2, 20));
        assertEquals(4, player.getCurrentAbilityCharged());
        // with no charge left the ability stops working
        player.setCurrentAbilityCharged(0);
        assertArrayEquals(new int[] { 0, 2, 20 }, PropertyBonuses.applyBonus(field, true, 0, 2, 20));
    }
}
