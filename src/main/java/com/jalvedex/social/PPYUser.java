/*
 * Pairs a friend's user ID with a nickname, both set once in the constructor.
 */
package com.jalvedex.social;

/**
 * A friend of the user.
 */
public class PPYUser {
	private final String nickname;
	private final int userID;

	public PPYUser(int userID, String nickname) {
		this.userID = userID;
		this.nickname = nickname;
	}

	public String getNickname() {
		return this.nickname;
	}

	public int getUserID() {
		return this.userID;
	}
}
