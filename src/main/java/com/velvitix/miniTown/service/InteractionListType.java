/*
 * Gson type token for a List of Interaction, used by FriendService.removeFriend to decode stored
 * interactions.
 */
package com.velvitix.miniTown.service;

import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.data.entity.Interaction;

import java.util.List;

final class InteractionListType extends TypeToken<List<Interaction>> {

	InteractionListType(final FriendService owner) {
		super();
		this.owner = owner;
	}

	final FriendService owner;

}
