/*
 * Click handler whose onClick does nothing; the stored ProfileDialog reference is never read here.
 */
package com.velvitix.miniTown.dialog;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final ProfileDialog owner;

	NoOpClickListener(ProfileDialog outer){
		this.owner = outer;
	}

	@Override
	public final void onClick(View v) {
	}
}
