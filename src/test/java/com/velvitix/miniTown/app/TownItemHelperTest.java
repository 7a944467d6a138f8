/*
 * Checks the purchase guards in TownItemHelper against a started game, changing one field of the
 * player or the catalogue at a time so that the first broken rule moves along the checking order.
 * The building half varies cash, building counts, population and island level. The ability half
 * sets a research's charges and its charge time against the game's offset clock. Each expected
 * PurchaseResult names the first rule that fails, so a reordered check in the helper shows up as a
 * wrong result.
 */
package com.velvitix.miniTown.app;

import static org.junit.Assert.assertEquals;

import com.velvitix.miniTown.GameHost;
import com.velvitix.miniTown.data.entity.Ability;
import com.velvitix.miniTown.data.entity.Building;
import com.velvitix.miniTown.data.entity.UserAbility;
import com.velvitix.miniTown.dialog.TownPlay;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.utils.CommonUtils;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the shop and the research centre apply before a purchase. */
@RunWith(RobolectricTestRunner.class)
public class TownItemHelperTest {
    @Test
    public void refusesAPurchaseForTheFirstRuleItBreaks() {
        GameActivity activity = GameHost.start();
        UserSession player = activity.app.userStore;
        // Buildings come from the local database service by catalogue id; the names below follow
        // the ids the test picks.
        GameDataService catalogue = ServiceType.LOCALDB_SERVICE.getService();
        Building field = catalogue.getBuilding(10002);
        Building house = catalogue.getBuilding(10001);
        Building bakery = catalogue.getBuilding(10006);
        Building centre = catalogue.getBuilding(10011);
        Building airship = catalogue.getBuilding(10032);

        // the level is checked before the price
        player.setCash(500);
        // 500 cash is enough for the centre's price, so only its level can fail; 299 is below the
        // bakery's price, while its level passes.
        assertEquals(PurchaseResult.INSUFFICIENT_USER_LEVEL, TownItemHelper.checkBuildingRequirement(centre));
        player.setCash(299);
        assertEquals(PurchaseResult.NOT_ENOUGH_CASH, TownItemHelper.checkBuildingRequirement(bakery));
        // 2000 cash takes price out of the way for the cap checks that follow.
        player.setCash(2000);
        // a cap is reached when the count equals it (level 1: four farms and stores, four houses, three businesses)
        player.setFarmCount(4);
        assertEquals(PurchaseResult.MAX_FARM, TownItemHelper.checkBuildingRequirement(field));
        // The farm count stays at 4, yet the house passes the farm rule, so the farm and rent caps
        // are counted apart.
        player.setRentCount(4);
        assertEquals(PurchaseResult.MAX_RENT, TownItemHelper.checkBuildingRequirement(house));
        // the population is checked before the business cap
        player.setBizCount(3);
        // All three counts now sit at their caps; 9 people fails and 10 passes, so the bakery
        // needs 10.
        player.setPop(9);
        assertEquals(PurchaseResult.INSUFFICIENT_POP, TownItemHelper.checkBuildingRequirement(bakery));
        player.setPop(10);
        assertEquals(PurchaseResult.MAX_BIZ, TownItemHelper.checkBuildingRequirement(bakery));
        // an airship's level is the island's, not the player's
        airship.requireuserlevel = 2;
        // With the requirement raised to 2 while the island is still below it, the land level
        // fails; setting the island to 2 clears every rule, and DEFAULT means nothing blocks the
        // purchase.
        assertEquals(PurchaseResult.INSUFFICIENT_LAND_LEVEL, TownItemHelper.checkBuildingRequirement(airship));
        player.setIsland(2);
        assertEquals(PurchaseResult.DEFAULT, TownItemHelper.checkBuildingRequirement(airship));
    }

    @Test
    public void keepsAResearchedAbilityCoolingUntilItsCooldownHasPassed() {
        GameActivity activity = TownPlay.startPastTutorial();
        // The first ability in the catalogue is the one that the comments elsewhere call the
        // fertiliser.
        Ability fertiliser = ((GameDataService) ServiceType.LOCALDB_SERVICE.getService()).getAbilities().get(0);
        // With no UserAbility attached, the ability counts as never researched, so nothing blocks
        // it.
        assertEquals(PurchaseResult.DEFAULT, TownItemHelper.checkAbilityRequirement(fertiliser));
        fertiliser.userAbility = new UserAbility();
        fertiliser.userAbility.charged = 2;
        // Charges left on the ability refuse a new research.
        assertEquals(PurchaseResult.CHARGED, TownItemHelper.checkAbilityRequirement(fertiliser));
        // spent 450 seconds ago, against a cooldown of an hour
        fertiliser.userAbility.charged = 0;
        // The time is taken from the game's offset calendar, so the stored charge time is on the
        // same clock that the helper compares it with.
        long now = CommonUtils.getOffsetCalendar(activity.app).getTimeInMillis();
        fertiliser.userAbility.chargetime = CommonUtils.formatDateTime(new Date(now - 450 * 1000L));
        assertEquals(PurchaseResult.COOLING, TownItemHelper.checkAbilityRequirement(fertiliser));
        // 3601 seconds is one second past the hour's cooldown, so the ability is free again.
        fertiliser.userAbility.chargetime = CommonUtils.formatDateTime(new Date(now - 3601 * 1000L));
        assertEquals(PurchaseResult.DEFAULT, TownItemHelper.checkAbilityRequirement(fertiliser));
    }
}
