/*
 * Maps achievement ids to drawable resources for the adapters that draw achievement icons. Each
 * constant pairs an id with its R.drawable value, and the constructor stores that value as a
 * "0x"-prefixed hex string. A static block fills a lookup map from id to that string when the
 * class loads. getResourceId decodes the string back to an int, which AchievementAdapter passes to
 * setImageResource.
 */
package com.velvitix.miniTown.adapter;

import com.velvitix.miniTown.main.papaya.R;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * Associates each achievement ID with a hex string representation of
 * its drawable resource ID from the R class.
 */
public enum AchievementIcon {
    /**
     * Seventy-two constants, ids 40001 through 40072, each paired with the drawable of the same
     * name. Any achievement id outside this range has no entry.
     */
    ach_40001(40001, R.drawable.ach_40001),
    ach_40002(40002, R.drawable.ach_40002),
    ach_40003(40003, R.drawable.ach_40003),
    ach_40004(40004, R.drawable.ach_40004),
    ach_40005(40005, R.drawable.ach_40005),
    ach_40006(40006, R.drawable.ach_40006),
    ach_40007(40007, R.drawable.ach_40007),
    ach_40008(40008, R.drawable.ach_40008),
    ach_40009(40009, R.drawable.ach_40009),
    ach_40010(40010, R.drawable.ach_40010),
    ach_40011(40011, R.drawable.ach_40011),
    ach_40012(40012, R.drawable.ach_40012),
    ach_40013(40013, R.drawable.ach_40013),
    ach_40014(40014, R.drawable.ach_40014),
    ach_40015(40015, R.drawable.ach_40015),
    ach_40016(40016, R.drawable.ach_40016),
    ach_40017(40017, R.drawable.ach_40017),
    ach_40018(40018, R.drawable.ach_40018),
    ach_40019(40019, R.drawable.ach_40019),
    ach_40020(40020, R.drawable.ach_40020),
    ach_40021(40021, R.drawable.ach_40021),
    ach_40022(40022, R.drawable.ach_40022),
    ach_40023(40023, R.drawable.ach_40023),
    ach_40024(40024, R.drawable.ach_40024),
    ach_40025(40025, R.drawable.ach_40025),
    ach_40026(40026, R.drawable.ach_40026),
    ach_40027(40027, R.drawable.ach_40027),
    ach_40028(40028, R.drawable.ach_40028),
    ach_40029(40029, R.drawable.ach_40029),
    ach_40030(40030, R.drawable.ach_40030),
    ach_40031(40031, R.drawable.ach_40031),
    ach_40032(40032, R.drawable.ach_40032),
    ach_40033(40033, R.drawable.ach_40033),
    ach_40034(40034, R.drawable.ach_40034),
    ach_40035(40035, R.drawable.ach_40035),
    ach_40036(40036, R.drawable.ach_40036),
    ach_40037(40037, R.drawable.ach_40037),
    ach_40038(40038, R.drawable.ach_40038),
    ach_40039(40039, R.drawable.ach_40039),
    ach_40040(40040, R.drawable.ach_40040),
    ach_40041(40041, R.drawable.ach_40041),
    ach_40042(40042, R.drawable.ach_40042),
    ach_40043(40043, R.drawable.ach_40043),
    ach_40044(40044, R.drawable.ach_40044),
    ach_40045(40045, R.drawable.ach_40045),
    ach_40046(40046, R.drawable.ach_40046),
    ach_40047(40047, R.drawable.ach_40047),
    ach_40048(40048, R.drawable.ach_40048),
    ach_40049(40049, R.drawable.ach_40049),
    ach_40050(40050, R.drawable.ach_40050),
    ach_40051(40051, R.drawable.ach_40051),
    ach_40052(40052, R.drawable.ach_40052),
    ach_40053(40053, R.drawable.ach_40053),
    ach_40054(40054, R.drawable.ach_40054),
    ach_40055(40055, R.drawable.ach_40055),
    ach_40056(40056, R.drawable.ach_40056),
    ach_40057(40057, R.drawable.ach_40057),
    ach_40058(40058, R.drawable.ach_40058),
    ach_40059(40059, R.drawable.ach_40059),
    ach_40060(40060, R.drawable.ach_40060),
    ach_40061(40061, R.drawable.ach_40061),
    ach_40062(40062, R.drawable.ach_40062),
    ach_40063(40063, R.drawable.ach_40063),
    ach_40064(40064, R.drawable.ach_40064),
    ach_40065(40065, R.drawable.ach_40065),
    ach_40066(40066, R.drawable.ach_40066),
    ach_40067(40067, R.drawable.ach_40067),
    ach_40068(40068, R.drawable.ach_40068),
    ach_40069(40069, R.drawable.ach_40069),
    ach_40070(40070, R.drawable.ach_40070),
    ach_40071(40071, R.drawable.ach_40071),
    ach_40072(40072, R.drawable.ach_40072);

        
    /**
     * Filled by the static block below. In an enum the constants are built before later static
     * initializers run, so allOf already sees every constant there. A duplicate achievementId
     * would let the later constant overwrite the earlier map entry.
     */
    private static HashMap<Integer, String> idToHex = new HashMap<Integer, String>();
    static {
        for (AchievementIcon d : EnumSet.allOf(AchievementIcon.class)) {
            idToHex.put(d.achievementId, d.hexResourceId);
        }
    }
    public int achievementId;
    public String hexResourceId; 
        
    AchievementIcon(int achievementId, int drawableResourceId)
        {
            this.achievementId = achievementId;
            // For a drawable id of 255 this stores "0xff"; Integer.toHexString treats the int as
            // unsigned.
            this.hexResourceId = "0x"+Integer.toHexString(drawableResourceId);      
        }
        
        /**
         * Looks the id up in idToHex and decodes the hex string, so for a non-negative resource id
         * 40001 returns the same int as R.drawable.ach_40001. For an unlisted id, get returns null
         * and Integer.decode throws a NullPointerException.
         */
        public static int getResourceId(int id) {
            return Integer.decode(idToHex.get(id));
        }
}
