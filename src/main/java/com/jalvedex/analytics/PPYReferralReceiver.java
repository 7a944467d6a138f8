/*
 * Stores the referrer string from an install broadcast in private shared preferences and reads it
 * back, either raw or split into a JSON object of decoded key/value pairs. Until onReceive has
 * stored a value, getReferrer returns null and getReferralJSON returns an empty object.
 */
package com.jalvedex.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the referrer that the market hands over at installation ("a=1&b=2").
 */
public class PPYReferralReceiver extends BroadcastReceiver {
	private static final String PREFS = "com.jalvedex.social.referral";

	public static JSONObject getReferralJSON(Context context) {
		JSONObject json = new JSONObject();
		String referrer = getReferrer(context);
		if (referrer != null) {
			for (String pair : referrer.split("&")) {
				int i = pair.indexOf('=');
				// A pair with no '=' or with an empty key (i == 0) is skipped. The value is
				// everything after the first '=', so "a=b=c" gives a → "b=c".
				if (i > 0) {
					try {
						// put replaces an existing key, so for a duplicate key such as "a=1&a=2"
						// the last pair wins and a becomes "2".
						json.put(Uri.decode(pair.substring(0, i)), Uri.decode(pair.substring(i + 1)));
					} catch (JSONException e) {
						// a key that JSON can't take is skipped
					}
				}
			}
		}
		return json;
	}

	public static String getReferrer(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("referrer", null);
	}

	public static String getReferrerValue(Context context, String key, String defaultValue) {
		return getReferralJSON(context).optString(key, defaultValue);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer != null) {
			// commit writes synchronously, so the value is saved before the receiver returns.
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("referrer", referrer).commit();
		}
	}
}
