/*
 * Builds user and account requests for apiClient. Each method fills a new LinkedHashMap with its
 * arguments and calls request with a USER_ endpoint. install, getAccount and login pass a null
 * tag, and the rest pass the caller's tag. updateAccount and updateProfile share USER_UPDATE but
 * send different keys.
 */
package com.velvitix.miniTown.proxyimpl;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.app.APP;
import com.velvitix.miniTown.app.ApiEndpoint;
import com.velvitix.miniTown.proxyfactory.BaseProxy;
import com.velvitix.miniTown.proxyfactory.UserProxy;

import java.util.LinkedHashMap;

/**
 * Boxing warnings are silenced because the ints, doubles and booleans put into the Object-valued
 * maps are autoboxed.
 */
@SuppressWarnings("boxing")
public final class ApiUserProxy extends BaseProxy implements UserProxy {

	public ApiUserProxy(APP app) {
		super(app);
	}

	@Override
	public final BaseResponse install() {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		return app.apiClient.request(ApiEndpoint.USER_INSTALL, params, null);
	}

	@Override
	public final BaseResponse getAccount(String deviceid) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("deviceid", deviceid);
		// The device id is sent as given, and the tag is null because getAccount takes none.
		return app.apiClient.request(ApiEndpoint.USER_GETACCOUNT, params, null);
	}

	@Override
	public final BaseResponse switchAccount(String email, String password,
			String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("email", email);
		params.put("password", password);
		return app.apiClient.request(ApiEndpoint.USER_SWITCH, params, tag);
	}

	@Override
	public final BaseResponse login(final String deviceid, final String email,
			final String name, final double latitude, final double longitude,
			final int culturetype) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("deviceid", deviceid);
		params.put("email", email);
		// Client version, device type and payment type are constants sent on every login rather
		// than arguments.
		params.put("clientver", 1.24);
		params.put("devicename", name);
		params.put("devicetype", 2);
		params.put("paymenttype", 2);
		params.put("lat", latitude);
		params.put("lng", longitude);
		params.put("culturetype", culturetype);
		return app.apiClient.request(ApiEndpoint.USER_LOGIN, params, null);
	}

	@Override
	public final BaseResponse createAccount(String email, String password,
			String nickname, int accounttype, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("email", email);
		params.put("password", password);
		params.put("nickname", nickname);
		params.put("accounttype", accounttype);
		// deviceid is filled from app.deviceName rather than from an argument, so account creation
		// sends the device name under that key.
		params.put("deviceid", app.deviceName);
		return app.apiClient.request(ApiEndpoint.USER_CREATEACCOUNT, params,
				tag);
	}

	@Override
	public final BaseResponse updateAccount(String nickname, String email,
			boolean gender, String password, int accounttype, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// updateAccount puts email before nickname in the map, the reverse of its parameter order.
		params.put("email", email);
		params.put("nickname", nickname);
		params.put("gender", gender);
		params.put("password", password);
		params.put("accounttype", accounttype);
		return app.apiClient.request(ApiEndpoint.USER_UPDATE, params, tag);
	}

	@Override
	public final BaseResponse updateProfile(String nickname, boolean gender,
			String password, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// The nickname goes under name here, while updateAccount sends it under nickname to the
		// same endpoint.
		params.put("name", nickname);
		params.put("gender", gender);
		params.put("password", password);
		return app.apiClient.request(ApiEndpoint.USER_UPDATE, params, tag);
	}

	@Override
	public final BaseResponse syncUser(boolean fullsync, String tag) {
		LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// The fullsync flag is sent under the key userdata, boxed to Boolean.
		params.put("userdata", fullsync);
		return app.apiClient.request(ApiEndpoint.USER_SYNC, params, tag);
	}

}
