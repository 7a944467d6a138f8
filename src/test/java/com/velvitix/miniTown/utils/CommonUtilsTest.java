package com.velvitix.miniTown.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The gem price of hurrying a building, a work or an airship. */
public class CommonUtilsTest {
    @Test
    public void pricesAHurryByTheStartedHoursLeft() {
        // a full price of 4 gems for two hours of work is 2 gems an hour started
        assertEquals(4, CommonUtils.scaleByTime(7200, 7200, 4));
        assertEquals(4, CommonUtils.scaleByTime(7200, 3601, 4));
        assertEquals(2, CommonUtils.scaleByTime(7200, 3600, 4));
        assertEquals(2, CommonUtils.scaleByTime(7200, 1, 4));
        assertEquals("nothing is left to hurry", 0, CommonUtils.scaleByTime(7200, 0, 4));
        assertEquals("a work shorter than an hour costs its full price", 2, CommonUtils.scaleByTime(120, 60, 2));
    }
}
