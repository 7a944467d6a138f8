/*
 * Click handler that opens the PPYSocial social screen for the owning dialog's activity, passing 0
 * as the second argument.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

import com.jalvedex.social.PPYSocial;

final class ShowSocialClickListener implements View.OnClickListener {
	final ProfileDialog owner;

	ShowSocialClickListener(ProfileDialog profileDialog){
		this.owner = profileDialog;
	}
	@Override
	public final void onClick(View v) {
        PPYSocial.showSocial(owner.activity, 0);
	}
}
