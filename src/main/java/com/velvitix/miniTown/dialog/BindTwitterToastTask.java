/*
 * Runnable that shows a long toast saying Twitter is already bound, reaching the activity through
 * a TwitterLoginClickListener's owning dialog.
 */
package com.velvitix.miniTown.dialog;

import com.velvitix.miniTown.main.papaya.R;
import com.velvitix.miniTown.utils.ToastUtils;

final class BindTwitterToastTask implements Runnable {
	final TwitterLoginClickListener outer;
	BindTwitterToastTask(TwitterLoginClickListener outer){
		this.outer = outer;
	}
	@Override
	public final void run() {
		ToastUtils.showLongToast(outer.owner.activity, R.string.have_binded_twitter);
	}
}
