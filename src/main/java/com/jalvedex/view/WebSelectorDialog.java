/*
 * Shows a list in a CustomDialog that can be filled again. The constructor builds the ListView and
 * adapter once. refreshWithCtx replaces the title, action and items, resets the per-item drawables
 * and requests, starts one icon request per item and tells the adapter to redraw. Icon loads
 * report back through the connection callbacks, which hand the connection to tasks run via
 * AppUtils.runInHandlerThread. itemTapped is static so the picture and list dialogs in this
 * package share the same tap handling.
 */
package com.jalvedex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalvedex.browser.AppUtils;
import com.jalvedex.browser.Connection;
import com.jalvedex.browser.HttpRequest2;
import com.jalvedex.browser.JsonUtils;
import com.jalvedex.browser.PapayaWebView;
import com.jalvedex.browser.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list to choose from. The JSON gives "title", "items" (each with "text", an optional "icon"
 * URL, "selected" and an optional "action") and an optional "action" that gets the chosen index.
 */
public class WebSelectorDialog extends CustomDialog implements JsonConfigurable, Connection.ConnectionListener {

	BaseAdapter adapter;
	/**
	 * Kept parallel to items: slot i holds item i's icon, which stays null until loaded, and
	 * requests holds its request.
	 */
	ArrayList<Drawable> drawables = new ArrayList<Drawable>();
	JSONArray items;
	ArrayList<HttpRequest2> requests = new ArrayList<HttpRequest2>();
	private String viewId;
	private PapayaWebView webView;
	private String action;

	public WebSelectorDialog(Context context) {
		super(context);
		ListView list = new ListView(context);
		adapter = new SelectorListAdapter(this, getLayoutInflater(), (byte) 0);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				// items and action are read at tap time, so a tap after a refresh uses the new
				// list.
				itemTapped(webView, action, JsonUtils.getJsonObject(items, position), position);
			}
		});
		setView(list);
	}

	/**
	 * Runs the item's own action, or else the list's action with the index.
	 */
	static void itemTapped(PapayaWebView webView, String action, JSONObject item, int index) {
		String js = JsonUtils.getJsonString(item, "action");
		if (js == null && action != null) {
			// With action "pick" and index 2, the call is "pick(2)".
			js = StringUtils.format("%s(%d)", action, index);
		}
		// With no web view, or with neither the item nor the list giving an action, nothing is
		// called.
		if (js != null && webView != null) {
			webView.callJS(js);
		}
	}

	@Override
	public void connectionFailed(Connection conn, int errorCode) {
		AppUtils.runInHandlerThread(new SelectorCancelRunnable(this, conn));
	}

	@Override
	public void connectionFinished(Connection conn) {
		AppUtils.runInHandlerThread(new SelectorLoadRunnable(this, conn));
	}

	@Override
	public void refreshWithCtx(JSONObject ctx) {
		setTitle(JsonUtils.getJsonString(ctx, "title"));
		action = JsonUtils.getJsonString(ctx, "action");
		items = ctx == null ? null : ctx.optJSONArray("items");
		drawables.clear();
		// Both lists are cleared before refilling so their sizes match the new item count, which
		// is zero when ctx or "items" is missing.
		requests.clear();
		int count = items == null ? 0 : items.length();
		for (int i = 0; i < count; i++) {
			drawables.add(null);
			requests.add(LazyImageView.startImageRequest(JsonUtils.createURL(
					JsonUtils.getJsonString(JsonUtils.getJsonObject(items, i), "icon"),
					webView == null ? null : webView.getPapayaURL()), this));
		}
		adapter.notifyDataSetChanged();
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public void setWebView(PapayaWebView webView) {
		this.webView = webView;
	}
}
