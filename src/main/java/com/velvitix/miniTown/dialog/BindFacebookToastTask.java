/*
 * Runnable posted to the UI thread by BindFacebookClickListener; it shows a long toast saying
 * Facebook is already bound, using the listener's dialog activity.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

final class BindFacebookToastTask implements Runnable {
	final BindFacebookClickListener outer;

	BindFacebookToastTask(BindFacebookClickListener outer){
		this.outer = outer;
	}

	@Override
	public final void run() {
		ToastUtils.showLongToast(this.outer.owner.activity, R.string.have_binded_facebook);
	}
}
