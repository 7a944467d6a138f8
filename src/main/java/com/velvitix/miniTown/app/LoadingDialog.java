/*
 * Loading dialog with R.style.dialog that shows the message given at construction in its
 * loading_text view and cannot be cancelled by the user.
 */
package com.velvitix.miniTown.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.velvitix.miniTown.main.papaya.R;

public final class LoadingDialog extends Dialog {

	private TextView loadingText;

	private String message;

	public LoadingDialog(Context context, String message) {
		super(context, R.style.dialog);
		this.message = message;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_loading);

		loadingText = (TextView) findViewById(R.id.loading_text);
		loadingText.setText(message);

		// Neither back presses nor touches outside the dialog dismiss it, so it stays until code
		// closes it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
}
