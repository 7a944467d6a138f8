/*
 * Holds one lazily built Facebook session for the whole process, loaded from the
 * "facebook-session" preferences on first use. login opens the authorize dialog with no extra
 * permissions and a new listener. onComplete writes the session's token and expiry back, so a
 * later process starts with the stored login.
 */
package com.jalvedex.browser;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.velvitix.miniTown.facebook.source.DialogError;
import com.velvitix.miniTown.facebook.source.DialogListener;
import com.velvitix.miniTown.facebook.source.FacebookError;
import com.velvitix.miniTown.facebook.source.FacebookSession;

/**
 * The Facebook login of the pages, through the application's Facebook client. It keeps the token
 * in the same preferences as the application's own Facebook sharing, so both use one login.
 */
public final class LoginHelper implements DialogListener {
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Shared by every call, and built once under the class lock in session().
	 */
	private static FacebookSession session;

	private LoginHelper() {
	}

	private static SharedPreferences prefs() {
		return AppContextHolder.getApplicationContext().getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
	}

	private static synchronized FacebookSession session() {
		if (session == null) {
			session = new FacebookSession(APP_ID);
			session.setAccessToken(prefs().getString("access_token", null));
			// A missing preference gives a null token and an expiry of 0.
			session.setAccessExpires(prefs().getLong("expires_in", 0L));
		}
		return session;
	}

	public static String getAccessToken() {
		return session().getAccessToken();
	}

	public static String getAppId() {
		return APP_ID;
	}

	public static boolean isSessionValid() {
		return session().isSessionValid();
	}

	public static void login(Activity activity) {
		if (activity != null) {
			session().authorize(activity, new String[0], new LoginHelper());
		}
	}

	public final void onCancel() {
		Logger.i("facebook login canceled");
	}

	public final void onComplete(Bundle values) {
		FacebookSession s = session();
		// Reads the values from the shared session rather than from the bundle; commit writes them
		// synchronously before returning.
		prefs().edit().putString("access_token", s.getAccessToken()).putLong("expires_in", s.getAccessExpires()).commit();
	}

	public final void onDialogError(DialogError e) {
		Logger.w("facebook login failed: %s", e.getMessage());
	}

	public final void onFacebookError(FacebookError e) {
		Logger.w("facebook login failed: %s", e.getMessage());
	}
}
