/*
 * Gson type token for a List of Friend, used by FriendService.refreshFriends to decode the full
 * friend list.
 */
package com.velvitix.miniTown.service;

import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.data.entity.Friend;

import java.util.List;

final class FriendListType extends TypeToken<List<Friend>> {

    FriendListType(final FriendService owner) {
        super();
        this.owner = owner;
    }

    final FriendService owner;

}
