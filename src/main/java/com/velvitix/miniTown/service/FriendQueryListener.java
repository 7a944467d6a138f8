/*
 * Handles the result of the "list_friends" social query that FriendService.refreshFriends starts.
 * It decodes the returned users, keeps those flagged as players, and compares them with the stored
 * friends whose email carries the PAPAYA platform suffix. Player emails not yet known are joined
 * with semicolons and passed to FriendService.submitCode, which adds them and reloads the friend
 * list. Failed queries are dropped.
 */
package com.velvitix.miniTown.service;

import com.google.gson.Gson;
import com.jalvedex.social.PPYSocialQuery;
import com.velvitix.miniTown.api.response.PapayaUserInfo;
import com.velvitix.miniTown.app.LoginPlatform;
import com.velvitix.miniTown.data.entity.Friend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class FriendQueryListener implements PPYSocialQuery.QueryDelegate {

	private final List friends;

	FriendQueryListener(final FriendService owner, final List friends) {
		this.owner = owner;
		this.friends = friends;
	}

	/**
	 * @see com.jalvedex.social.PPYSocialQuery.QueryDelegate#onQueryFailed(com.jalvedex.social.PPYSocialQuery,
	 *      java.lang.String)
	 */
	@Override
	public final void onQueryFailed(final PPYSocialQuery ppySocialQuery,
			final String error) {
		// failures are ignored
	}

	/**
	 * @see com.jalvedex.social.PPYSocialQuery.QueryDelegate#onQueryResponse(com.jalvedex.social.PPYSocialQuery,
	 *      org.json.JSONObject)
	 */
	@Override
	public final void onQueryResponse(final PPYSocialQuery ppySocialQuery,
			final JSONObject response) {
		/**
		 * decode JSON
		 */
		try {
			final List<PapayaUserInfo> papayaList = new Gson().fromJson(
					response.getString("data"),
					new PapayaUserListType(this).getType());

			final List<PapayaUserInfo> playerList = new ArrayList<PapayaUserInfo>();
			for (PapayaUserInfo info : papayaList) {
				if (info.isplayer == 1) {
					playerList.add(info);
				}
			}
			
			if (playerList.size() > 0) {
				String emails = "";
				// How many papaya friends
				int fcount = 0;
				// Matching emails are joined into one semicolon-separated string so that a
				// substring search can test membership later.
				for (final Object f : this.friends) {
					if (((Friend) f).email.contains("@"
							+ LoginPlatform.PAPAYA.name())) {
						fcount++;
						emails += ((Friend) f).email + ";";
					}
				}
				// A player can only be missing when there are fewer matching friends than players:
				// 3 friends and 5 players runs the search, while 5 and 5 skips it.
				if (fcount < playerList.size()) {
					String emails2 = "";
					// This loop walks only the users who play.
					for (PapayaUserInfo user : playerList) {
						// indexOf is a substring test, so an email that appears inside a longer
						// stored email counts as present.
						if (emails.indexOf(user.getEmail()) < 0) {
							emails2 += user.getEmail() + ";";
						}
					}
					/**
					 * if there is new friends, refresh them in app.
					 */
					if (emails2.length() > 0) {
						// Drops the trailing separator, so "a;b;" becomes "a;b".
						emails2 = emails2.substring(0, emails2.length() - 1);
						owner.submitCode(emails2);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final FriendService owner;

}
