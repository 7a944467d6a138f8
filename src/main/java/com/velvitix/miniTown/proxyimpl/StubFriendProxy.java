/*
 * FriendProxy that answers locally without calling apiClient. addFriend, confirmFriend and
 * rejectFriend return a successful response with code 200 and data true. getAllFriends and
 * searchFriends return the same fixed two-entry list whatever the search text. searchNearby,
 * visitIsland, addFriendByEmail and removeFriend return null.
 */
package com.velvitix.miniTown.proxyimpl;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.proxyfactory.BaseProxy;
import com.velvitix.miniTown.proxyfactory.FriendProxy;
import com.velvitix.miniTown.utils.JsonUtils;

public final class StubFriendProxy extends BaseProxy implements FriendProxy {

	public StubFriendProxy(APP app) {
		super(app);
	}

	@Override
	public BaseResponse addFriend(int fid, String tag) {
		// Each call builds a new BaseResponse and parses its data again, so changing one result
		// does not affect later calls.
		BaseResponse br = new BaseResponse();
		br.code = 200;
		br.success = true;
		br.data = JsonUtils.parseJsonElement("true");
		return br;
	}

	@Override
	public BaseResponse getAllFriends(String tag) {
		BaseResponse br = new BaseResponse();
		br.code = 200;
		br.success = true;
		br.data = JsonUtils
				.parseJsonElement("[{\"fid\":1,\"name\":\"player\",\"level\":1,\"photo\":1},{\"fid\":2,\"name\":\"player\",\"level\":1,\"photo\":1}]");
		return br;
	}

	@Override
	public BaseResponse searchFriends(String search, String tag) {
		BaseResponse br = new BaseResponse();
		br.code = 200;
		br.success = true;
		br.data = JsonUtils
				.parseJsonElement("[{\"fid\":1,\"name\":\"player\",\"level\":1,\"photo\":1},{\"fid\":2,\"name\":\"player\",\"level\":1,\"photo\":1}]");
		return br;
	}

	@Override
	public BaseResponse confirmFriend(int fid, String tag) {
		BaseResponse br = new BaseResponse();
		br.code = 200;
		br.success = true;
		br.data = JsonUtils.parseJsonElement("true");
		return br;
	}

	@Override
	public BaseResponse searchNearby(String tag) {
		// This returns null rather than a response object, so a caller reading code or success
		// from it gets a NullPointerException.
		return null;
	}

	@Override
	public BaseResponse visitIsland(String fid, String tag) {
		return null;
	}

	@Override
	public BaseResponse rejectFriend(int fid, String tag) {
		BaseResponse br = new BaseResponse();
		br.code = 200;
		br.success = true;
		br.data = JsonUtils.parseJsonElement("true");
		return br;
	}

	@Override
	public BaseResponse addFriendByEmail(String email, String tag) {
		return null;
	}

	@Override
	public BaseResponse removeFriend(int fid, String tag) {
		return null;
	}

}
