/*
 * Gson type token for a List of PapayaUserInfo, used by FriendQueryListener to decode the query's
 * data field.
 */
package com.velvitix.miniTown.service;

import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.api.response.PapayaUserInfo;

import java.util.List;

final class PapayaUserListType extends TypeToken<List<PapayaUserInfo>> {

	PapayaUserListType(final FriendQueryListener owner) {
		super();
		this.owner = owner;
	}

	final FriendQueryListener owner;

}
