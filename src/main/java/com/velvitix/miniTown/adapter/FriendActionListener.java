/*
 * Callbacks from friend rows; each gets the row's position in the adapter, not a Friend.
 */
package com.velvitix.miniTown.adapter;

public interface FriendActionListener {

	void onDeleteClick(int index);

	void onDetailClick(int index);
}
