package com.velvitix.miniTown.dialog;

import android.app.Dialog;

import com.velvitix.miniTown.main.papaya.GameActivity;
import com.velvitix.miniTown.main.papaya.R;

/**
 * The dialog type of DialogManager.fundConvertDialog. Nothing in the game creates or opens it.
 */
public final class FundConvertDialog extends Dialog {

	public FundConvertDialog(GameActivity activity) {
		super(activity, R.style.dialog);
	}
}
