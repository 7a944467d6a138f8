/*
 * Modes stored in SocialDialog.state; click handlers set them, and friend-row detail clicks switch
 * on them.
 */
package com.velvitix.miniTown.dialog;

enum FriendPanelMode {
	MAIL_LIST,
	CHOOSE_FRIEND,
	READ_MAIL,
	REPLY_EMAIL,
	NEW_MAIL,
	FRIEND_LIST,
	SEARCH_INVITE,
	FRIEND_SEARCH,
	FRIEND_SEARCH_NEARBY,
	FRIEND_PAPAYA
		
}
