/*
 * Friend operations by id, search text or email, each taking a tag and returning a BaseResponse;
 * visitIsland alone takes its friend id as a String.
 */
package com.velvitix.miniTown.proxyfactory;

import com.velvitix.miniTown.api.response.BaseResponse;

public interface FriendProxy {

	BaseResponse addFriend(int fid, String tag);

	BaseResponse getAllFriends(String tag);

	BaseResponse searchFriends(String search, String tag);

	BaseResponse confirmFriend(int fid, String tag);

	BaseResponse searchNearby(String tag);

	BaseResponse visitIsland(String fid, String tag);

	BaseResponse addFriendByEmail(String email, String tag);

	BaseResponse rejectFriend(int fid, String tag);

	BaseResponse removeFriend(int fid, String tag);

}
