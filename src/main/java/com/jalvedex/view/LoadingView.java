/*
 * A LinearLayout, horizontal by default, that centres a ProgressBar followed by a white TextView.
 * Callers set the text through getTextView.
 */
package com.jalvedex.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text beside it.
 */
public class LoadingView extends LinearLayout {

	private TextView textView;

	public LoadingView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		textView = new TextView(context);
		textView.setTextColor(0xffffffff);
		addView(textView);
	}

	public TextView getTextView() {
		return textView;
	}
}
