package com.jalvedex.view;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * An overlay dialog with a spinner before its message.
 */
public class OverlayProgressDialog extends OverlayCustomDialog {

	public OverlayProgressDialog(Context context) {
		super(context);
		messageRow.addView(new ProgressBar(context), 0);
		messageRow.setVisibility(VISIBLE);
	}
}
