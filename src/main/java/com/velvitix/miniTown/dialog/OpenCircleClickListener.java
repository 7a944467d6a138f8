/*
 * Click handler that opens one fixed social circle, given by a constant id string, through
 * PPYSocial for the owning dialog's activity.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.jalvedex.social.PPYSocial;

final class OpenCircleClickListener implements View.OnClickListener {
	final ProfileDialog owner;

	OpenCircleClickListener(ProfileDialog profileDialog){
		this.owner = profileDialog;
	}
	@Override
	public final void onClick(View v) {
		PPYSocial.openCircle(owner.activity, "3348737");
	}
}
