/*
 * A ListView of the users in a chat room. Its adapter is given this view; setUserList swaps in a
 * new userList and tells the adapter that the data changed.
 */
package com.jalvedex.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalvedex.browser.ChatRoomUser;

import java.util.ArrayList;

/**
 * The users in a chat room.
 */
public class ChatRoomUserListView extends ListView {

	ArrayList<ChatRoomUser> userList = new ArrayList<ChatRoomUser>();

	public ChatRoomUserListView(Context context) {
		super(context);
		setAdapter(new ChatRoomUserListAdapter(this, (byte) 0));
	}

	public void setUserList(ArrayList<ChatRoomUser> users) {
		userList = users;
		((BaseAdapter) getAdapter()).notifyDataSetChanged();
	}
}
