/*
 * Binds friend rows showing name, level, gender icon and an ImageLoader photo, plus a close icon
 * and detail button set up by the current FriendListMode. Each bind creates new click listeners
 * that capture the row's current index, so callbacks receive positions. deleteMode is flipped by
 * toggleDeleteMode and read by DeleteClickListener when it is clicked. Rows only reflect a mode or
 * delete-mode change once getView binds them again.
 */
package com.velvitix.miniTown.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitix.miniTown.app.ImageLoader;
import com.velvitix.miniTown.data.entity.Friend;
import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

public final class FriendListAdapter extends ItemListAdapter<Friend> {
	/**
	 * Static, so each construction replaces the inflater shared by all instances.
	 */
	private static LayoutInflater inflater; // inflater

	final FriendActionListener listener;	
	private GameActivity activity; // activity
	private FriendListMode mode;
	
	/**
	 * Package-visible so DeleteClickListener can read it at click time. A click on a still-visible
	 * close icon after delete mode is switched off does nothing.
	 */
	boolean deleteMode;
	/**
	 * Constructor
	 * 
	 * @param activity
	 *            activity
	 * @param listener
	 *            listener
	 */
	public FriendListAdapter(GameActivity activity, FriendActionListener listener) {
		inflater = LayoutInflater.from(activity);
		this.listener = listener;
		this.activity = activity;
		this.mode = FriendListMode.FRIEND_LIST;
	}

	public final void toggleDeleteMode() {
		this.deleteMode = !this.deleteMode;
	}
	
	public final void setMode(FriendListMode mode) {
		this.mode = mode;
	}
	
	/**
	 * Get Adapter item view by position
	 * 
	 * @param index
	 *            index
	 * @param convertView
	 *            convertView
	 * @param parent
	 *            parent
	 * @return item view
	 */
	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		Friend f = items.get(index);		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friendlist_item, parent,
					false);
			holder = new FriendViewHolder();
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.friendlist_item_photo);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.friendlist_item_name);
			holder.levelView = (TextView) convertView
					.findViewById(R.id.friendlist_item_level);
			holder.genderView = (ImageView) convertView
					.findViewById(R.id.friendlist_item_gender);
			holder.closeView = (ImageView) convertView
					.findViewById(R.id.friendlist_item_close);			
			holder.detailButton = (Button) convertView
					.findViewById(R.id.friendlist_item_detail);
			convertView.setTag(holder);			
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}

		holder.nameView.setText(f.name);
		holder.levelView.setText(activity.getResources().getString(
				R.string.level_desc)+ "-" + f.levelid);
		// The tag joins fid, ImageLoader.imageSize and photo; fid 42, size 100 and photo "a.jpg"
		// give "42_100_a.jpg".
		holder.photoView.setTag(f.fid + "_" + ImageLoader.imageSize+"_" + f.photo);

		if (f.gender) {
			holder.genderView.setImageResource(R.drawable.icon_girl);
		} else {
			holder.genderView.setImageResource(R.drawable.icon_boy);
		}
		ImageLoader.loadImage(f.fid, f.photo, holder.photoView);
		switch (this.mode) {
		case FRIEND_LIST:
			// Only delete mode attaches a close listener. Otherwise the icon is made INVISIBLE,
			// which keeps its layout space, and any listener left from a recycled row stays
			// attached.
			if (this.deleteMode) {
				holder.closeView.setVisibility(View.VISIBLE);
				holder.closeView.setOnClickListener(new DeleteClickListener(this, index));
			}
			else
				holder.closeView.setVisibility(View.INVISIBLE);
			holder.detailButton.setText(this.activity.getResources().getString(
				R.string.button_visite_user));			
		break;	
		case SEARCH_RESULT:
			holder.closeView.setVisibility(View.INVISIBLE);
			holder.detailButton.setText(this.activity.getResources().getString(
				R.string.button_addfriend));
		break;
		// SEARCH_SINA hides the close icon and leaves the button text as the recycled row or
		// layout had it.
		case SEARCH_SINA:
			holder.closeView.setVisibility(View.INVISIBLE);
			break;
		case SEND_MAIL:
			holder.closeView.setVisibility(View.INVISIBLE);
			holder.detailButton.setText(this.activity.getResources().getString(
					R.string.write_msg));
		    break;
		case RESEARCH_FRIEND_LIST:
			holder.closeView.setVisibility(View.INVISIBLE);
			holder.detailButton.setText(this.activity.getResources().getString(
					R.string.hire));
		}
		// A fresh listener on every bind keeps the index in step with the row's current position.
		holder.detailButton.setOnClickListener(new DetailClickListener(this, index));
		
		return convertView;
	}
	

	
}
