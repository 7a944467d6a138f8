/*
 * A horizontal strip of avatars built from JSON. refreshWithCtx clears the old avatars and adds
 * one LazyImageView per item, each a square sized to the bar's height. It then selects the given
 * index without animation. A tap selects that avatar with animation and, when a web view is set,
 * runs the item's action string as JavaScript. items and selectedIndex are shared between the
 * refresh and the click listeners.
 */
package com.jalvedex.view;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.PapayaWebView;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A scrolling row of avatars. The JSON gives "items" (each with an "image" URL relative to the
 * page and an optional "action") and an optional "selected" index. A tap selects the avatar and
 * runs its action in the page.
 */
public class AvatarBar extends HorizontalScrollView {

	private LinearLayout row;
	private PapayaWebView webView;
	private JSONArray items;
	/**
	 * -1 means that no avatar is selected.
	 */
	private int selectedIndex = -1;

	public AvatarBar(Context context) {
		super(context);
		row = new LinearLayout(context);
		addView(row);
	}

	public void clearResources() {
		row.removeAllViews();
		items = null;
		selectedIndex = -1;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void refreshWithCtx(JSONObject ctx, URL base) {
		clearResources();
		items = ctx == null ? null : ctx.optJSONArray("items");
		int count = items == null ? 0 : items.length();
		// With no layout params or a height of 0 or less, the avatars wrap their content; a height
		// of 120 gives 120x120 avatars.
		int size = getLayoutParams() == null || getLayoutParams().height <= 0 ? LayoutParams.WRAP_CONTENT : getLayoutParams().height;
		for (int i = 0; i < count; i++) {
			LazyImageView avatar = new LazyImageView(getContext());
			URL url = JsonUtils.createURL(JsonUtils.getJsonString(JsonUtils.getJsonObject(items, i), "image"), base);
			// When no URL can be built, no image is requested and the avatar stays empty.
			if (url != null) {
				avatar.setImageUrl(url.toString());
			}
			final int index = i;
			avatar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectButton(index, true);
					// The items array is read at tap time, so the tap uses the array from the
					// latest refresh.
					String action = JsonUtils.getJsonString(JsonUtils.getJsonObject(items, index), "action");
					if (webView != null && action != null) {
						webView.callJS(action);
					}
				}
			});
			row.addView(avatar, new LinearLayout.LayoutParams(size, size));
		}
		if (ctx != null) {
			// A missing "selected" gives -1, which matches no child and clears every highlight.
			selectButton(ctx.optInt("selected", -1), false);
		}
	}

	public void scrollToItem(int index, boolean animated) {
		// getChildAt returns null for an index out of range, such as -1, so nothing scrolls.
		View item = row.getChildAt(index);
		if (item != null) {
			if (animated) {
				smoothScrollTo(item.getLeft(), 0);
			} else {
				scrollTo(item.getLeft(), 0);
			}
		}
	}

	public void selectButton(int index, boolean animated) {
		selectedIndex = index;
		for (int i = 0; i < row.getChildCount(); i++) {
			View item = row.getChildAt(i);
			item.setSelected(i == index);
			// The selected avatar gets the opaque 0xff303f9f background; every other avatar gets
			// 0, a transparent background.
			item.setBackgroundColor(i == index ? 0xff303f9f : 0);
		}
		scrollToItem(index, animated);
	}

	public void setWebView(PapayaWebView webView) {
		this.webView = webView;
	}
}
