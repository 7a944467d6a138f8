/*
 * Gson type token that captures the generic type List<Friend> and carries a FriendService
 * reference alongside.
 */
package com.velvitix.miniTown.service;

import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.data.entity.Friend;

import java.util.List;

final class FriendListToken extends TypeToken<List<Friend>> {
	final FriendService service;

	FriendListToken(FriendService service) {
		this.service = service;
	}
}
