package com.jalvedex.browser;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives a touched page the focus, so that its inputs take the keyboard.
 */
final class TouchListener implements View.OnTouchListener {
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
			v.requestFocus();
		}
		return false;
	}
}
