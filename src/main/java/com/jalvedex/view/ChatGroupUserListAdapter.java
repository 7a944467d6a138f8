/*
 * Adapts the owner view's chat group user list into rows of the list_item_4 layout. Each row shows
 * the user's card image and title, plus a subtitle that marks the current user or a friend.
 * Friendship is looked up in the session's friend list each time a row is bound.
 */
package com.jalvedex.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvedex.browser.AppContextHolder;
import com.jalvedex.browser.ChatGroupUser;
import com.jalvedex.browser.ResourceUtils;
import com.jalvedex.browser.UserState;

final class ChatGroupUserListAdapter extends BaseAdapter {

	private ChatGroupUserListView owner;

	private ChatGroupUserListAdapter(ChatGroupUserListView owner) {
		this.owner = owner;
	}

	ChatGroupUserListAdapter(ChatGroupUserListView owner, byte b) {
		this(owner);
	}

	@Override
	public final int getCount() {
		// The count reads the owner's userList directly, so the adapter must be notified whenever
		// that list changes.
		return owner.userList.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the user, so getItem gives back an Integer.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ListItem4ViewHolder viewHolder;
		// A recycled row keeps its holder in the view tag, so inflation and holder creation happen
		// only for new rows.
		if (view == null) {
			view = View.inflate(owner.getContext(), ResourceUtils.layoutID("list_item_4"), null);
			viewHolder = new ListItem4ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ListItem4ViewHolder) view.getTag();
		}
		ChatGroupUser chatGroupUser = owner.userList.get(position);
		viewHolder.imageView.refreshWithCard(chatGroupUser);
		viewHolder.titleView.setText(chatGroupUser.getTitle());
		// Reset to null on every bind so a recycled row never keeps the previous user's label. A
		// user who is neither the current user nor a friend gets no subtitle.
		String subtitle = null;
		if (chatGroupUser.userId == UserState.currentUser.getUserID()) {
			subtitle = AppContextHolder.getString("label_chatroom_user_list_you");
		} else if (AppContextHolder.getSession().getFriends().isFriend(chatGroupUser.userId)) {
			subtitle = AppContextHolder.getString("label_chatroom_user_list_friend");
		}
		viewHolder.subtitleView.setText(subtitle);
		viewHolder.accessoryView.setVisibility(View.GONE);
		return view;
	}

}
