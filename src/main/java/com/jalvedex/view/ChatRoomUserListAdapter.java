/*
 * Adapts the owner view's chat room user list into list_item_4 rows with card image, title and a
 * subtitle for the current user or a friend. The friend mark comes from each user's own friend
 * flag rather than the session friend list.
 */
package com.jalvedex.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvedex.browser.AppContextHolder;
import com.jalvedex.browser.ChatRoomUser;
import com.jalvedex.browser.ResourceUtils;
import com.jalvedex.browser.UserState;

final class ChatRoomUserListAdapter extends BaseAdapter {

	private ChatRoomUserListView owner;

	private ChatRoomUserListAdapter(ChatRoomUserListView owner) {
		this.owner = owner;
	}

	ChatRoomUserListAdapter(ChatRoomUserListView owner, byte b) {
		this(owner);
	}

	@Override
	public final int getCount() {
		// The count follows the owner's userList directly, so the adapter must be notified after
		// the list changes.
		return owner.userList.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position, not the ChatRoomUser.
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
		// New rows are inflated and tagged with their holder, and recycled rows reuse the tagged
		// holder.
		if (view == null) {
			view = View.inflate(owner.getContext(), ResourceUtils.layoutID("list_item_4"), null);
			viewHolder = new ListItem4ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ListItem4ViewHolder) view.getTag();
		}
		ChatRoomUser chatRoomUser = owner.userList.get(position);
		viewHolder.imageView.refreshWithCard(chatRoomUser);
		viewHolder.titleView.setText(chatRoomUser.getTitle());
		// Cleared on each bind so a reused row does not show the label of the user it showed
		// before.
		String subtitle = null;
		if (chatRoomUser.userId == UserState.currentUser.getUserID()) {
			subtitle = AppContextHolder.getString("label_chatroom_user_list_you");
		} else if (chatRoomUser.friend) {
			subtitle = AppContextHolder.getString("label_chatroom_user_list_friend");
		}
		viewHolder.subtitleView.setText(subtitle);
		// The accessory is hidden on every bind, including recycled rows.
		viewHolder.accessoryView.setVisibility(View.GONE);
		return view;
	}
}
