/*
 * Sina user record with a derived email key and a boolean gender.
 */
package com.velvitix.miniTown.api.response;

import com.velvitix.miniTown.app.LoginPlatform;

public class SinaUserInfo {
    public String gender;
    public String screen_name;
    public String id;

    /**
     * For example, id "123" gives 123@WEIYOUXI.
     */
    public String getEmail() {
        return String.format("%s@%s", id, LoginPlatform.WEIYOUXI.name());
    }

    /**
     * Returns true for any value except "m", and throws NullPointerException if gender is null.
     */
    public boolean getGender() {
        return !gender.equals("m");
    }
}
