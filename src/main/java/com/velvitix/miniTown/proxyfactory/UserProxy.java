/*
 * Account calls for install, device lookup, login, creation, switching, updates and sync. Only
 * install, getAccount and login take no tag. Of the two update calls, only updateAccount takes an
 * email and an account type.
 */
package com.velvitix.miniTown.proxyfactory;

import com.velvitix.miniTown.api.response.BaseResponse;

public interface UserProxy {

	BaseResponse install();

	BaseResponse getAccount(String deviceid);

	BaseResponse switchAccount(String email, String password, String tag);

	/**
	 * The API implementation sends latitude and longitude under the keys lat and lng.
	 */
	BaseResponse login(String deviceid, String email, String name,
			double latitude, double longitude, int culturetype);

	BaseResponse createAccount(String email, String password, String nickname,
			int accounttype, String tag);

	BaseResponse updateAccount(String nickname, String email, boolean gender,
			String password, int accounttype, String tag);

	BaseResponse updateProfile(String nickname, boolean gender, String password,
			String tag);

	BaseResponse syncUser(boolean fullsync, String tag);

}
