package com.jalvedex.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * A translucent mask over the page with a loading view. While it shows, a timeout task waits to
 * replace the text with the "web_loading_timeout" message.
 */
public class MaskLoadingView extends FrameLayout {

	private static final int TIMEOUT = 30000;

	LoadingView loadingView;
	private LoadingTimeoutTask timeoutTask;

	/**
	 * Style 0 leaves the mask clear, any other style dims the page; position 0 centres the loading
	 * view, any other position puts it at the top.
	 */
	public MaskLoadingView(Context context, int style, int position) {
		super(context);
		if (style != 0) {
			setBackgroundColor(0x80000000);
		}
		setClickable(true);
		loadingView = new LoadingView(context);
		addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				position == 0 ? Gravity.CENTER : Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	public LoadingView getLoadingView() {
		return loadingView;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (timeoutTask != null) {
			timeoutTask.timedOut = true;
			removeCallbacks(timeoutTask);
			timeoutTask = null;
		}
		if (visibility == VISIBLE) {
			timeoutTask = new LoadingTimeoutTask(this, (byte) 0);
			postDelayed(timeoutTask, TIMEOUT);
		}
	}
}
