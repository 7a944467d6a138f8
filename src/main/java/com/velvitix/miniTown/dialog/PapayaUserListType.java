/*
 * Gson TypeToken subclass whose getType gives List<PapayaUserInfo>, used to parse friend query
 * data.
 */
package com.velvitix.miniTown.dialog;

import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.api.response.PapayaUserInfo;

import java.util.List;

final class PapayaUserListType extends TypeToken<List<PapayaUserInfo>> {
    PapayaUserListType(PapayaFriendQueryDelegate papayafriendquerydelegate) {
        super();
    	delegate = papayafriendquerydelegate;
    }

    final PapayaFriendQueryDelegate delegate;
}
