package com.jalvedex.browser;

import com.jalvedex.social.PPYUser;

import java.util.ArrayList;

/**
 * The user's friends, as the server last sent them.
 */
public final class FriendList extends ArrayList<PPYUser> {
	public boolean isFriend(int uid) {
		for (int i = 0; i < size(); i++) {
			if (get(i).getUserID() == uid) {
				return true;
			}
		}
		return false;
	}
}
