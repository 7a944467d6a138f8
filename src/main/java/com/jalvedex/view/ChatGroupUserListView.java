/*
 * A ListView of chat group members whose adapter is given this view. setUserList replaces the
 * userList reference and tells the adapter that its data changed.
 */
package com.jalvedex.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalvedex.browser.ChatGroupUser;

import java.util.ArrayList;

/**
 * The members of a chat group.
 */
public class ChatGroupUserListView extends ListView {

	ArrayList<ChatGroupUser> userList = new ArrayList<ChatGroupUser>();

	public ChatGroupUserListView(Context context) {
		super(context);
		setAdapter(new ChatGroupUserListAdapter(this, (byte) 0));
	}

	public void setUserList(ArrayList<ChatGroupUser> users) {
		userList = users;
		((BaseAdapter) getAdapter()).notifyDataSetChanged();
	}
}
