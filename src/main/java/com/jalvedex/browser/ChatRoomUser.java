package com.jalvedex.browser;

/**
 * A user in a chat room, and whether they are the user's friend.
 */
public class ChatRoomUser extends Card {
	public boolean friend;

	public ChatRoomUser(int userId, String title, boolean friend) {
		super(userId, title);
		this.friend = friend;
	}
}
