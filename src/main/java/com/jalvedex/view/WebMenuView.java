package com.jalvedex.view;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalvedex.browser.PapayaWebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list menu that the page lays over itself. The JSON gives "items" (each with "text" and an
 * optional "action"), and optionally "itemheight" (pixels) and "textsize".
 */
public class WebMenuView extends ListView implements JsonConfigurable {

	int itemHeight;
	String menuId;
	JSONArray menuItems;
	float textSize = 16;
	PapayaWebView webView;
	private BaseAdapter adapter;

	public WebMenuView(Context context, String menuId, AbsoluteLayout.LayoutParams params) {
		super(context);
		this.menuId = menuId;
		itemHeight = (int) (44 * context.getResources().getDisplayMetrics().density);
		setBackgroundColor(0xffffffff);
		setLayoutParams(params);
		adapter = new WebMenuAdapter(this, (byte) 0);
		setAdapter(adapter);
		setOnItemClickListener(new WebMenuItemClickListener(this));
	}

	/**
	 * Fits the height to the items.
	 */
	public void pack() {
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) getLayoutParams();
		params.height = itemHeight * adapter.getCount();
		setLayoutParams(params);
	}

	@Override
	public void refreshWithCtx(JSONObject ctx) {
		if (ctx != null) {
			menuItems = ctx.optJSONArray("items");
			itemHeight = ctx.optInt("itemheight", itemHeight);
			textSize = (float) ctx.optDouble("textsize", textSize);
		}
		adapter.notifyDataSetChanged();
	}

	public void setWebView(PapayaWebView webView) {
		this.webView = webView;
	}
}
