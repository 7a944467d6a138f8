/*
 * Click handler that closes its owning ProfileDialog by cancelling it, whatever view mode the
 * dialog is in.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
	final ProfileDialog owner;

	CancelClickListener2(ProfileDialog profileDialog){
		this.owner = profileDialog;
	}
	@Override
	public final void onClick(View v) {
		this.owner.cancel();
	}
}
