/*
 * Handles a ProfileDialog's Facebook bind button: with a valid session it only posts an
 * already-bound toast to the UI thread, otherwise it starts a Facebook login.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class BindFacebookClickListener implements View.OnClickListener {
	final ProfileDialog owner;

	BindFacebookClickListener(ProfileDialog outer){
		this.owner = outer;
	}
	@Override
	public final void onClick(View v) {

		if (this.owner.activity.facebookService.isSessionValid()) {
			this.owner.activity.runOnUiThread(new BindFacebookToastTask(this));
			return;
		}
		this.owner.activity.facebookService.login();
	}
}
