/*
 * Maps each friend operation onto an apiClient request. A new LinkedHashMap is filled with the
 * call's arguments and sent with the matching FRIEND_ endpoint and the caller's tag, and the
 * BaseResponse is returned as is. Most calls send only fid. searchFriends sends its text,
 * searchNearby sends a fixed page index, and getAllFriends sends no caller input.
 */
package com.velvitix.miniTown.proxyimpl;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.ApiEndpoint;
import com.velvitix.miniTown.proxyfactory.BaseProxy;
import com.velvitix.miniTown.proxyfactory.FriendProxy;
import com.velvitix.miniTown.utils.Base64;

import java.util.LinkedHashMap;

public final class ApiFriendProxy extends BaseProxy implements FriendProxy {

	public ApiFriendProxy(APP app) {
		super(app);
	}

	@Override
	public final BaseResponse addFriend(int fid, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("fid", fid);
		return app.apiClient.request(ApiEndpoint.FRIEND_ADD, params, tag);
	}

	@Override
	public final BaseResponse getAllFriends(String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// No parameters are needed here, but an empty map is still passed to request.
		return app.apiClient.request(ApiEndpoint.FRIEND_ALL, params, tag);
	}

	@Override
	public final BaseResponse searchFriends(String search, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("search", search);
		return app.apiClient.request(ApiEndpoint.FRIEND_SEARCH, params, tag);
	}

	@Override
	public final BaseResponse confirmFriend(int fid, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("fid", fid);
		return app.apiClient.request(ApiEndpoint.FRIEND_CONFIRM, params, tag);
	}

	@Override
	public BaseResponse searchNearby(String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// The page index is always 0, so every call asks for the same page, and the interface
		// gives no way to choose another.
		params.put("pageIndex", 0);
		return app.apiClient.request(ApiEndpoint.FRIEND_SEARCHNEARBY, params,
				tag);
	}

	@Override
	public BaseResponse visitIsland(String fid, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// Here fid arrives as a String and is stored as a String, unlike the int fid that the
		// other friend calls box into the map.
		params.put("fid", fid);
		return app.apiClient.request(ApiEndpoint.FRIEND_ISLAND, params, tag);
	}

	@Override
	public BaseResponse rejectFriend(int fid, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("fid", fid);
		return app.apiClient.request(ApiEndpoint.FRIEND_REJECT, params, tag);
	}

	@Override
	public BaseResponse addFriendByEmail(String email, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// The email is converted to bytes with the platform default charset and Base64-encoded,
		// then sent under emaildata instead of email. A null email throws NullPointerException at
		// getBytes before any request is made.
		params.put("emaildata", Base64.encode(email.getBytes()));
		return app.apiClient
				.request(ApiEndpoint.FRIEND_ADD_BY_EMAIL, params, tag);
	}

	@Override
	public BaseResponse removeFriend(int fid, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("fid", fid);
		return app.apiClient.request(ApiEndpoint.FRIEND_REMOVE, params, tag);
	}

}
