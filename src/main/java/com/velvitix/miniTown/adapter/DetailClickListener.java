/*
 * Click handler for a friend row's detail button; it always passes its captured row index to the
 * adapter's listener.
 */
package com.velvitix.miniTown.adapter;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {

	final FriendListAdapter owner;
	private final int index;
	
	DetailClickListener(FriendListAdapter owner, int index) {
		this.owner = owner;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		this.owner.listener.onDetailClick(this.index);
	}
	
}
