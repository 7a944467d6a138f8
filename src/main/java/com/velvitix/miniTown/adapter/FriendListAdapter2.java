/*
 * Binds friend entries into rows that show the friend's name and a button sending that friend a
 * notification through the social query service.
 */
package com.velvitix.miniTown.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvitix.miniTown.api.response.PapayaUserInfo;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

public final class FriendListAdapter2 extends ItemListAdapter<PapayaUserInfo> {
	
	private static LayoutInflater inflater;
	/**
	 * Package-visible so the invite listener and its callback can read resources and show toasts
	 * through this activity.
	 */
	GameActivity activity;

	public FriendListAdapter2 (GameActivity context) {
		inflater = LayoutInflater.from (context);
		activity = context;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		FriendViewHolder2 holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sina_friend_item, parent, false);
			holder = new FriendViewHolder2();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.detailButton = (Button) convertView.findViewById(R.id.friendlist_item_detail);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder2) convertView.getTag();
		}
		
		final PapayaUserInfo item = items.get(position);
		holder.name.setText(item.name);
		// A new listener is attached on each bind and replaces the one left by an earlier bind of
		// a recycled row, so a click always carries this row's item and position.
		holder.detailButton.setOnClickListener(new InviteClickListener(this, item, position));
		
		return convertView;
	}

}
