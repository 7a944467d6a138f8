/*
 * Friend-list reply made of the WyxBaseResponse error fields plus a data list of PapayaUserInfo.
 */
package com.velvitix.miniTown.api.response;

import java.util.List;

public class PapayaFriend extends WyxBaseResponse {
    public List<PapayaUserInfo> data;
}
