package com.jalvedex.browser;

/**
 * A member of a chat group.
 */
public class ChatGroupUser extends Card {
	public ChatGroupUser(int userId, String title) {
		super(userId, title);
	}
}
