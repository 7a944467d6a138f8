/*
 * Full-screen, non-cancelable loading popup: setCancelable(false) keeps the back key from closing
 * it, and the loading layout is attached in onCreate when the dialog is first created.
 */
package com.velvitix.miniTown.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

public final class LoadingDialog extends Dialog {
	
	public boolean shown;

	public LoadingDialog(GameActivity activity) {
		super(activity, R.style.fullscreen_dialog);
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.pop_loading);
	}
	
	
}
