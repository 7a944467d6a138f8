/*
 * Turns a list of Android accounts into a JSON array with one name-and-type object per account, in
 * list order.
 */
package com.jalvedex.service;

import android.accounts.Account;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device accounts as JSON for the pages.
 */
public final class AppAccount {
	private AppAccount() {
	}

	/**
	 * [{"name": ..., "type": ...}, ...]
	 */
	public static JSONArray toJSONArray(List<Account> accounts) throws JSONException {
		JSONArray array = new JSONArray();
		for (Account account : accounts) {
			// An empty list gives an empty array; each object holds only the two fields.
			array.put(new JSONObject().put("name", account.name).put("type", account.type));
		}
		return array;
	}
}
