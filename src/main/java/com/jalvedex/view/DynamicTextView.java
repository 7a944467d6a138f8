package com.jalvedex.view;

import android.content.Context;
import android.widget.TextView;

/**
 * A text view that steps through string resources, one every interval.
 */
public class DynamicTextView extends TextView {

	int[] texts;
	int index;
	boolean updating;
	private int interval;
	private DynamicTextUpdateTask updateTask = new DynamicTextUpdateTask(this, (byte) 0);

	public DynamicTextView(Context context) {
		super(context);
	}

	/**
	 * Shows the first text now and the next ones one interval apart.
	 */
	public void setTexts(int intervalMs, int[] resIds) {
		interval = intervalMs;
		texts = resIds;
		index = 0;
		updating = true;
		setText2(resIds[0]);
	}

	/**
	 * Sets a text; while texts remain after the current index, the next step is scheduled.
	 */
	void setText2(int resId) {
		setText(resId);
		removeCallbacks(updateTask);
		if (texts != null && index < texts.length - 1) {
			postDelayed(updateTask, interval);
		}
	}
}
