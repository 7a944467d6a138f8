/*
 * Papaya user record with an email-style key derived from its id.
 */
package com.velvitix.miniTown.api.response;

import com.velvitix.miniTown.app.LoginPlatform;

public class PapayaUserInfo {
    public int id;
    public String name;
    public int isplayer;

    /**
     * Joins the id and the enum name, so id 42 gives 42@PAPAYA.
     */
    public String getEmail() {
        return String.format("%s@%s", id, LoginPlatform.PAPAYA.name());
    }
}
