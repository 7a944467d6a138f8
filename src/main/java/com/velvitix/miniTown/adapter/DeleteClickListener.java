/*
 * Click handler for a friend row's close icon; it passes its row index to the adapter's listener
 * only while the adapter is in delete mode.
 */
package com.velvitix.miniTown.adapter;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

	final FriendListAdapter owner;
	private final int index;
	
	DeleteClickListener(FriendListAdapter owner, int index) {
		this.owner = owner;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		if (this.owner.deleteMode) 
			this.owner.listener.onDeleteClick(this.index);
	}
	
}
