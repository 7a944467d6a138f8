/*
 * Preference names used by UserSession. Each constant carries the string that the session's
 * getters and setters pass to Preferences through the key field.
 */
package com.velvitix.miniTown.app;

public enum PreferenceKey {
    USER_DATA("userdata"),
    CONSECUTIVE("consecutive_login_days"),
    C_2_N_CONSECUTIVE("christmas_to_newyear_days"),
    SHOWLOTTERY("show_lottery"),
    LASTLOGIN("last_login_day"),
    LASTLOTTERY("last_lottery_day"),
    TEMP("temp"),
    EMAIL("email"),
    RENREN_LOGINED("renrenlogined"),
    FARM_COUNT("farm_count"),
    RENT_COUNT("rent_count"),
    BIZ_COUNT("biz_count"),
    CASH_POINT("cash_point");

    public String key;

    private PreferenceKey(String key) {
        this.key = key;
    }
}
