/*
 * Sends status 1 for a challenge through SocialManager, with itself as the query delegate. On
 * failure it shows the server's error as a short toast; on success it calls SocialManager.show
 * with 11 on the held activity.
 */
package com.jalvedex.browser;

import android.app.Activity;
import android.widget.Toast;

import com.jalvedex.social.PPYSocialQuery;

import org.json.JSONObject;

/**
 * Accepts a challenge on the server, then shows the challenges.
 */
public final class ChallengeHandler implements PPYSocialQuery.QueryDelegate {
	private final Activity activity;

	public ChallengeHandler(Activity activity) {
		this.activity = activity;
	}

	public void acceptChallenge(int challengeId) {
		SocialManager.getInstance().updateChallengeStatus(challengeId, 1, this);
	}

	public final void onQueryFailed(PPYSocialQuery query, String error) {
		AppUtils.showToast(error, Toast.LENGTH_SHORT);
	}

	public final void onQueryResponse(PPYSocialQuery query, JSONObject response) {
		SocialManager.getInstance().show(this.activity, 11);
	}
}
