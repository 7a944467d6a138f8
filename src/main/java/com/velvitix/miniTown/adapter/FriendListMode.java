/*
 * Chooses how FriendListAdapter sets each row's close icon and detail button text.
 */
package com.velvitix.miniTown.adapter;

public enum FriendListMode {
	SEND_MAIL, FRIEND_LIST, SEARCH_RESULT, SEARCH_SINA, RESEARCH_FRIEND_LIST;
}
