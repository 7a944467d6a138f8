/*
 * A row of buttons built from JSON. refreshWithCtx removes the old buttons, adds one equal-width
 * button per entry and highlights the "active" index. A tap highlights the tapped button and, if a
 * delegate is set, passes it the index and that button's JSON entry. viewId is only stored for
 * callers to read.
 */
package com.jalvedex.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvedex.browser.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A row of buttons that the page lays over itself. The JSON gives "buttons" (each with "text" and
 * an optional "action") and an optional "active" index; a tap goes to the delegate.
 */
public class HorizontalBar extends LinearLayout implements JsonConfigurable {

	public static interface Delegate {
		void barButtonClicked(HorizontalBar bar, int index, JSONObject button);
	}

	private Delegate delegate;
	private String viewId;
	private JSONArray buttons;

	public HorizontalBar(Context context, AbsoluteLayout.LayoutParams params) {
		super(context);
		setOrientation(HORIZONTAL);
		setLayoutParams(params);
	}

	public String getViewId() {
		return viewId;
	}

	@Override
	public void refreshWithCtx(JSONObject ctx) {
		removeAllViews();
		// A null ctx or a missing "buttons" array leaves the bar empty.
		buttons = ctx == null ? null : ctx.optJSONArray("buttons");
		int count = buttons == null ? 0 : buttons.length();
		for (int i = 0; i < count; i++) {
			Button button = new Button(getContext());
			button.setText(JsonUtils.getJsonString(JsonUtils.getJsonObject(buttons, i), "text"));
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setActiveButton(index);
					if (delegate != null) {
						// buttons is read at tap time, so the delegate gets the entry from the
						// latest refresh.
						delegate.barButtonClicked(HorizontalBar.this, index, JsonUtils.getJsonObject(buttons, index));
					}
				}
			});
			// Width 0 with weight 1 splits the width evenly; with four buttons, each takes a
			// quarter.
			addView(button, new LayoutParams(0, LayoutParams.FILL_PARENT, 1));
		}
		// -1 matches no child, so every button shows as unselected.
		setActiveButton(ctx == null ? -1 : ctx.optInt("active", -1));
	}

	public void setActiveButton(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
			// The selected button gets opaque 0xff303f9f and every other button gets opaque
			// 0xffe8eaf6.
			getChildAt(i).setBackgroundColor(i == index ? 0xff303f9f : 0xffe8eaf6);
		}
	}

	public void setDelegate(Delegate delegate) {
		this.delegate = delegate;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}
}
