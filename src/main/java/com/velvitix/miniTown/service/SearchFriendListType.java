/*
 * Gson type token for a List of Friend, used by FriendService.searchFriends to decode search
 * results.
 */
package com.velvitix.miniTown.service;

import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.data.entity.Friend;

import java.util.List;

final class SearchFriendListType extends TypeToken<List<Friend>> {

    SearchFriendListType(final FriendService owner) {
        super();
        this.owner = owner;
    }

    final FriendService owner;

}
