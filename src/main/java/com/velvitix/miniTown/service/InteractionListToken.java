/*
 * Gson type token that captures the generic type List<Interaction> and carries a FriendService
 * reference alongside.
 */
package com.velvitix.miniTown.service;

import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.data.entity.Interaction;

import java.util.List;

final class InteractionListToken extends TypeToken<List<Interaction>> {
	final FriendService service;

	InteractionListToken(FriendService service) {
		this.service = service;
	}
}
