/*
 * Formats whole numbers with digits grouped in threes using the default locale's separator, e.g.
 * 1234567 as "1,234,567" where that is a comma; both methods behave identically.
 */
package com.velvitix.miniTown.utils;

import java.text.DecimalFormat;

public final class NumberFormatUtils {

    /**
     * 格式化为千位数
     */
    public static String formatThousands(long num) {
        DecimalFormat df = new DecimalFormat("###,###");
        return (df.format(num));
    }
    public static String formatThousandsLong(long num) {
        DecimalFormat df = new DecimalFormat("###,###");
        return (df.format(num));
    }

}
